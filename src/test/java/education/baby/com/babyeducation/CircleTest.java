/*
 * Exercises the class circle screens under Robolectric against the school server: the feed,
 * praise, comments, cover, posting, the detail screen, the message list, collecting and sharing.
 * Tests open screens through open, which records each controller so closeScreens can pause, stop
 * and destroy them after the test, and settle advances the paused main-looper clock 200 ms per
 * poll so delayed UI work and server answers land. Fixtures and checks also go straight to the
 * server through answer, call and refusal, sending the signed-in user's session key, so setup and
 * verification do not depend on screens. clicksAllowed resets ButterKnife's shared debounce flag
 * before each test.
 */
package education.baby.com.babyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.adapter.ClassCircleAdapter;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.presenter.NewsPresenter;
import education.baby.com.babyeducation.ui.CircleDetailActivity;
import education.baby.com.babyeducation.ui.ClassCircleActivity;
import education.baby.com.babyeducation.ui.CollectCircleActivity;
import education.baby.com.babyeducation.ui.GrowUpActivity;
import education.baby.com.babyeducation.ui.NewsListActivity;
import education.baby.com.babyeducation.ui.SendNewsActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.ui.ShareNewsActivity;
import education.baby.com.babyeducation.ui.video.RecordActivity;
import education.baby.com.babyeducation.utils.ShareUtils;
import education.baby.com.babyeducation.view.classcircle.CommentListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SchoolServer;

/**
 * Class circle: the feed, praise and comments, the cover, posting, the detail, messages,
 * collecting and sharing, through the app's screens against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Started once for the class and shared by every test; answer reads its base URL.
     */
    static SchoolServer server;
    /**
     * One client reused for all direct server calls.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Per test: JUnit makes a new instance for each test, so each run starts with an empty list.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    /** ButterKnife's static click debounce: a re-enable lost with a test's looper blocks bound clicks. */
    @Before
    public void allowClicks() throws Exception {
        // The debounce flag is static, so a test that ends while it is off would block bound
        // clicks in every later test.
        clicksAllowed();
    }

    static void clicksAllowed() throws Exception {
        // Reaches ButterKnife's private static field by reflection; setBoolean takes null as the
        // target because the field is static.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() {
        // Runs queued main-looper work while the screens are still alive, before they are torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    // ---- jobs ----

    /** The feed newest first with the cover; what it loaded shows before the server answers. */
    @Test
    public void feedShowsPostsNewestFirstAndKeepsThem() {
        AppTestSupport.signIn("13800000001", "teacher1");
        // The suffix keeps this post's text distinct from posts other tests or earlier runs left
        // on the server.
        String text = unique("今天的早操");
        post("teacher", text);
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        int row = waitForPost(feed, text);
        // The newest post must head the feed at row 0.
        assertEquals(0, row);
        List<ClassCircleItem> items = feedAdapter(feed).getDatas();
        // Each item's add time is no earlier than the next one's, so the whole list is newest
        // first.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).getAddTime() >= items.get(i).getAddTime());
        }
        View item = rowView(feed, row);
        assertTrue(AppTestSupport.visibleTexts(item).contains(text));
        assertTrue(AppTestSupport.visibleTexts(item).contains("王老师"));
        // The cover's content description is set to the loaded picture's URL, so waiting for it
        // waits for the cover.
        settle(() -> feed.findViewById(R.id.cover_view).getContentDescription() != null);
        assertTrue(feed.findViewById(R.id.cover_view).getContentDescription().toString().startsWith("http"));

        // Opened again: the kept posts, with their pictures, are there before any answer.
        ClassCircleActivity again = open(ClassCircleActivity.class, null);
        // Read right after opening, with no wait, so it can only pass if posts kept from the first
        // visit are shown before any answer.
        assertEquals(text, feedAdapter(again).getDatas().get(0).getRecordText());
        // The kite post comes from the server's initial data, with two pictures and two comments.
        ClassCircleItem kite = feedAdapter(again).getItem(rowOf(again, "今天和宝宝一起去公园放风筝"));
        assertEquals(2, kite.getPics().size());
        assertEquals(2, kite.getComments().size());
    }

    /** Praise, then take it back. */
    @Test
    public void praiseAndUnpraise() {
        AppTestSupport.signIn("13800000002", "teacher2");
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        int row = waitForPost(feed, "朵朵今天自己穿好了衣服");
        ClassCircleItem item = feedAdapter(feed).getItem(row);
        rowView(feed, row).findViewById(R.id.zan_btn).performClick();
        // The same item object is updated in place by the praise answer, so polling it works.
        settle(item::isHadFraise);
        // The new praise is appended at the end, under the praising teacher's name.
        assertEquals("李老师", item.getPraise().get(item.getPraise().size() - 1).getUsrName());
        // The button now reads "取消" for taking the praise back.
        assertEquals("取消", text(rowView(feed, row), R.id.zan_btn));
        rowView(feed, row).findViewById(R.id.zan_btn).performClick();
        settle(() -> !item.isHadFraise());
        // Zero after taking it back, so this post had no praise before the test.
        assertEquals(0, item.getPraise().size());
    }

    /** A reply names whom it answers; one's own comment is deleted through its dialog. */
    @Test
    public void replyThenDeleteOwnComment() {
        AppTestSupport.signIn("13800000001", "teacher1");
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        int row = waitForPost(feed, "今天和宝宝一起去公园放风筝");
        ClassCircleItem item = feedAdapter(feed).getItem(row);
        // The new reply is expected at this index, appended after the existing comments.
        int before = item.getComments().size();
        CommentListView comments = (CommentListView) rowView(feed, row).findViewById(R.id.comment_list_view);
        comments.getChildAt(1).performClick();   // 张伟's "谢谢王老师"
        EditText box = (EditText) feed.findViewById(R.id.comment_edit_view);
        assertEquals("回复:张伟", box.getHint().toString());
        String reply = unique("不客气");
        box.setText(reply);
        feed.findViewById(R.id.send_comment_btn).performClick();
        settle(() -> item.getComments().size() == before + 1);
        // The reply names the commenter it answers.
        assertEquals("张伟", item.getComments().get(before).getReplyName());

        // Fetched again because rowView builds a fresh row, which now includes the new reply.
        comments = rowView(feed, row).findViewById(R.id.comment_list_view);
        // Clicking one's own comment opens the delete dialog instead of starting a reply.
        comments.getChildAt(before).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_comment_btn).performClick();
        settle(() -> item.getComments().size() == before);
        // The reply must also be gone from the server's feed, not only from the screen.
        assertFalse(listJson("0").toString().contains(reply));
    }

    /** One's own post goes after its confirm; a director shields another's, a teacher may not. */
    @Test
    public void deleteOwnPostAndDirectorShields() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        String text = unique("要删除的");
        post("teacher", text);
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        rowView(feed, waitForPost(feed, text)).findViewById(R.id.delete_item_btn).performClick();
        // confirmDialog also checks the dialog asks the delete question, not the shield one.
        confirmDialog("确定删除该条记录?");
        settle(() -> rowOf(feed, text) < 0);
        assertFalse(listJson("0").toString().contains(text));

        int row = waitForPost(feed, "明天上午有户外活动，请给孩子穿运动鞋");
        ClassCircleItem other = feedAdapter(feed).getItem(row);
        // On another teacher's post the same button reads "屏蔽此条", shielding instead of deleting.
        assertEquals("屏蔽此条", text(rowView(feed, row), R.id.delete_item_btn));
        rowView(feed, row).findViewById(R.id.delete_item_btn).performClick();
        confirmDialog("确认屏蔽该条记录?");
        settle(other::isShield);
        assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());

        AppTestSupport.signIn("13800000002", "teacher2");
        // The second teacher asks the server directly and is refused, since she is not the class's
        // head teacher.
        assertEquals("只有班主任可以屏蔽他人的动态", refusal("sns/shieldSns", "isShield", "1", "recordId", "4"));
        AppTestSupport.signIn("13800000001", "teacher1");
        // Back as the first teacher, the same button now lifts the shield.
        rowView(feed, row).findViewById(R.id.delete_item_btn).performClick();
        confirmDialog("确认屏蔽该条记录?");
        settle(() -> !other.isShield());
    }

    /** A picked picture is uploaded and becomes the cover. */
    @Test
    public void changeCover() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        feed.findViewById(R.id.cover_view).performClick();
        Intent pick = AppTestSupport.nextStarted(feed);
        // Picking a cover goes through the multi image selector screen.
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", pick.getComponent().getClassName());
        File picture = picture("cover");
        // Delivers the picked file as the selector's result to the feed's onActivityResult.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, pickResult(picture));
        // String.valueOf turns a not-yet-set description into "null" instead of throwing.
        settle(() -> String.valueOf(feed.findViewById(R.id.cover_view).getContentDescription()).endsWith(picture.getName()));
        // The server's class record must hold the uploaded picture's URL too.
        String url = call("sns/base", "classId", "1").get("pic").getAsString();
        assertTrue(url.endsWith(picture.getName()));
    }

    /** Album pictures and a recorded video are posted and head the feed; nothing is not sent. */
    @Test
    public void postPicturesAndVideo() {
        AppTestSupport.signIn("13800000001", "teacher1");
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        feed.findViewById(R.id.send_news_btn).performClick();
        ShareNewsActivity chooser = open(ShareNewsActivity.class, AppTestSupport.nextStarted(feed));
        chooser.findViewById(R.id.btn_xc).performClick();
        Intent pick = AppTestSupport.nextStarted(chooser);
        // Three pictures are picked from the album.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, pickResult(picture("a"), picture("b"), picture("c")));
        SendNewsActivity send = open(SendNewsActivity.class, AppTestSupport.nextStarted(chooser));
        // the preview deletes the third picture
        GridView grid = (GridView) send.findViewById(R.id.pic_grid_view);
        // Building the third cell and tapping its picture opens the preview for that picture.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.pic_view).performClick();
        open(SharePicPrevewActivity.class, AppTestSupport.nextStarted(send)).findViewById(R.id.delete_btn).performClick();
        // Three cells with two pictures left, as the post below carries 2, so the grid holds one
        // cell beyond the pictures.
        settle(() -> grid.getAdapter().getCount() == 3);
        String text = unique("图片动态");
        ((EditText) send.findViewById(R.id.news_content_view)).setText(text);
        send.findViewById(R.id.confirm_btn).performClick();
        settle(send::isFinishing);
        // The post must head the feed once the send screen has finished.
        waitForPost(feed, text);
        ClassCircleItem posted = feedAdapter(feed).getItem(0);
        assertEquals(text, posted.getRecordText());
        assertEquals(2, posted.getPics().size());

        ShareNewsActivity chooser2 = open(ShareNewsActivity.class, null);
        chooser2.findViewById(R.id.btn_video).performClick();
        Intent record = AppTestSupport.nextStarted(chooser2);
        RecordActivity recorder = open(RecordActivity.class, record);
        // The first click starts recording and the second stops it.
        recorder.findViewById(R.id.record_btn).performClick();
        recorder.findViewById(R.id.record_btn).performClick();
        recorder.findViewById(R.id.record_finish_btn).performClick();
        // Robolectric does not pass the recorder's result back by itself, so it is read here and
        // handed to the chooser below.
        Intent video = shadowOf(recorder).getResultIntent();
        assertTrue(new File(video.getStringExtra("video_path")).length() > 0);
        assertTrue(new File(video.getStringExtra("video_thum")).length() > 0);
        shadowOf(chooser2).receiveResult(record, Activity.RESULT_OK, video);
        Intent next = AppTestSupport.nextStarted(chooser2);
        assertTrue(next.getBooleanExtra("is_video_res", false));
        SendNewsActivity sendVideo = open(SendNewsActivity.class, next);
        sendVideo.findViewById(R.id.confirm_btn).performClick();
        settle(sendVideo::isFinishing);
        // Type 3 marks a video post.
        settle(() -> feedAdapter(feed).getItem(0).getType() == 3);
        assertTrue(feedAdapter(feed).getItem(0).getRecordVideo().endsWith(".mp4"));

        // Opened with no intent and no text or pictures, so sending is refused with a toast.
        SendNewsActivity empty = open(SendNewsActivity.class, null);
        empty.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
    }

    /** The detail replies by name, shares, and deleting one's post leaves the feed. */
    @Test
    public void detailRepliesSharesAndDeletes() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        String text = unique("详情里删除");
        int id = post("teacher", text);
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        waitForPost(feed, text);
        CircleDetailActivity detail = open(CircleDetailActivity.class,
                new Intent().putExtra("class_circle_id", 1));
        settle(() -> "张伟".equals(text(detail.getWindow().getDecorView(), R.id.name_item_view)));
        // The second comment, 张伟's, is answered by name.
        ((CommentListView) detail.findViewById(R.id.comment_list_view)).getChildAt(1).performClick();
        assertEquals("回复:张伟", ((EditText) detail.findViewById(R.id.comment_edit_view)).getHint().toString());

        detail.findViewById(R.id.share_tbn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wechat_btn).performClick();
        // ShareSDK.shared() lists the shares made so far; the last one must carry the post's share
        // page.
        assertEquals(ShareUtils.getCircleShareUrl(1), ShareSDK.shared().get(ShareSDK.shared().size() - 1).getUrl());

        CircleDetailActivity own = open(CircleDetailActivity.class, new Intent().putExtra("class_circle_id", id));
        // The delete button shows only on one's own post, so its showing marks the detail as
        // loaded.
        settle(() -> own.findViewById(R.id.delete_item_btn).getVisibility() == View.VISIBLE);
        // Enter sends a comment once, though the key comes as a press and a release.
        own.findViewById(R.id.comment_btn).performClick();
        EditText box = (EditText) own.findViewById(R.id.comment_edit_view);
        box.setText(unique("回车评论"));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits at least one second before accepting any count, so a second comment sent by the
        // release would arrive and make the count 2.
        long quiet = System.currentTimeMillis() + 1000;
        settle(() -> System.currentTimeMillis() > quiet && comments(id) > 0);
        assertEquals(1, comments(id));
        own.findViewById(R.id.delete_item_btn).performClick();
        settle(own::isFinishing);
        // The feed drops the deleted post by the time the detail finishes, without another
        // refresh.
        assertTrue(rowOf(feed, text) < 0);
    }

    /** Comments and praise on one's posts; a row opens the post. */
    @Test
    public void newMessagesOpenThePost() {
        AppTestSupport.signIn("13800000001", "teacher1");
        NewsListActivity news = open(NewsListActivity.class, null);
        ListView list = (ListView) news.findViewById(R.id.news_list_view);
        android.widget.ListAdapter rows = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // Its auto refresh's animation never ends on the paused clock (not moved here): the load is asked directly.
        new NewsPresenter(news).getNewsList(1, 1, 10, 0, true);
        AppTestSupport.waitFor(() -> rows.getCount() > 0);
        int at = -1;
        // Stops at the first row showing the comment, since the loop condition ends once at is
        // set.
        for (int i = 0; i < rows.getCount() && at < 0; i++) {
            if (AppTestSupport.visibleTexts(rows.getView(i, null, list)).contains("孩子回家一直在说")) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // The position goes through the list's own adapter, the header wrapper, and is also passed
        // as the id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent open = AppTestSupport.nextStarted(news);
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row must open the post it belongs to, post 3.
        assertEquals(3, open.getIntExtra("class_circle_id", -1));
    }

    /** Collecting copies a post into one's growth record, keeping a video's mark. */
    @Test
    public void collectIntoGrowthRecord() {
        AppTestSupport.signIn("13800000002", "teacher2");
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        int row = waitForPost(feed, "本周的手工作品已经贴在教室后墙上");
        rowView(feed, row).findViewById(R.id.collection_btn).performClick();
        Intent intent = AppTestSupport.nextStarted(feed);
        CollectCircleActivity collect = open(CollectCircleActivity.class, intent);
        collect.findViewById(R.id.confirm_btn).performClick();
        settle(collect::isFinishing);
        assertEquals(GrowUpActivity.class.getName(), AppTestSupport.nextStarted(collect).getComponent().getClassName());
        // The feed's collect button shows as selected after collecting.
        assertTrue(rowView(feed, row).findViewById(R.id.collection_btn).isSelected());
        // Own records ("1") must now include the collected post's text.
        assertTrue(listJson("1").toString().contains("本周的手工作品已经贴在教室后墙上"));

        // A video item built locally, so no server post is needed to check the video mark.
        ClassCircleItem video = new ClassCircleItem();
        video.setType(3);
        video.setRecordPic("http://127.0.0.1/v.jpg");
        video.setRecordVideo("http://127.0.0.1/v.mp4");
        CollectCircleActivity collectVideo = open(CollectCircleActivity.class,
                new Intent().putExtra("class_circle_item", video));
        GridView grid = (GridView) collectVideo.findViewById(R.id.pic_grid_view);
        // Type 3 switches the picture grid's adapter into video mode.
        assertTrue(((NewsPicAdatper) grid.getAdapter()).isVideo());
    }

    /** Sharing one's post from the feed hands its page to the sharing service. */
    @Test
    public void shareFromFeed() {
        AppTestSupport.signIn("13800000001", "teacher1");
        String text = unique("分享的");
        int id = post("teacher", text);
        ClassCircleActivity feed = open(ClassCircleActivity.class, null);
        rowView(feed, waitForPost(feed, text)).findViewById(R.id.share_tbn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_moments_btn).performClick();
        // The shared URL is the share page for this post's id, and its text is the post's text.
        assertEquals(ShareUtils.getCircleShareUrl(id), ShareSDK.shared().get(ShareSDK.shared().size() - 1).getUrl());
        assertEquals(text, ShareSDK.shared().get(ShareSDK.shared().size() - 1).getText());
    }

    /** Refused: a hidden post stays out of others' feeds, and others may not delete posts. */
    @Test
    public void hiddenPostsAndOthersPostsAreGuarded() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        String text = unique("仅自己可见");
        // A hidden post is in its author's own feed.
        int id = post("hidden", text);
        assertTrue(listJson("0").toString().contains(text));
        AppTestSupport.signIn("13800000002", "teacher2");
        // The other teacher sees neither it in her feed nor its detail.
        assertFalse(listJson("0").toString().contains(text));
        assertEquals("该动态不存在或已删除", refusal("sns/info", "recordId", String.valueOf(id)));
        // Deleting a post she did not write is refused.
        assertEquals("只能删除自己的动态", refusal("sns/del", "recordId", "1"));
    }

    // ---- helpers ----

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; recording the controller lets closeScreens destroy
        // it after the test.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    static void settle(Callable<Boolean> condition) {
        AppTestSupport.waitFor(() -> {
            // Moving the paused clock 200 ms each poll runs posted and delayed main-thread work,
            // such as animations and answers handed to the UI.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    private static ClassCircleAdapter feedAdapter(Activity feed) {
        ListView list = (ListView) feed.findViewById(R.id.circle_list_view);
        // The list's adapter wraps the feed adapter to add headers, so it is unwrapped.
        return (ClassCircleAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View rowView(Activity feed, int row) {
        // Builds a fresh row view from the adapter's current data instead of reading a list child,
        // so it works whether or not the row is laid out.
        return feedAdapter(feed).getView(row, null, (ListView) feed.findViewById(R.id.circle_list_view));
    }

    private static int rowOf(Activity feed, String text) {
        List<ClassCircleItem> items = feedAdapter(feed).getDatas();
        for (int i = 0; i < items.size(); i++) {
            // Matches the whole record text; the first match wins and -1 means not listed.
            if (text.equals(items.get(i).getRecordText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The post's row once the feed has held still for half a second: the feed first shows the
     * posts it kept from an earlier visit, and its refresh's answer then replaces them.
     */
    private static int waitForPost(Activity feed, String text) {
        // seen[0] holds the last item object found and seen[1] when it was first seen.
        Object[] seen = {null, 0L};
        settle(() -> {
            int row = rowOf(feed, text);
            Object item = row < 0 ? null : feedAdapter(feed).getItem(row);
            // Compared by identity, so a refresh that replaces the item with an equal but new
            // object restarts the clock: found at 1000 ms, replaced at 1200 ms, accepted only from
            // 1700 ms.
            if (item == null || item != seen[0]) {
                seen[0] = item;
                seen[1] = System.currentTimeMillis();
            }
            return item != null && System.currentTimeMillis() - (long) seen[1] >= 500;
        });
        // Looked up again, since the row is not carried out of the lambda.
        return rowOf(feed, text);
    }

    static void confirmDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String unique(String prefix) {
        // Microseconds modulo a million, at most six digits: a nanoTime of 123456789000 gives
        // 123456789 µs and the suffix 456789.
        return prefix + (System.nanoTime() / 1000 % 1000000);
    }

    /** A small PNG in the app's files, as the picker would return it. */
    static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), unique(name) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed to PNG at quality 100, enough for the upload and
            // preview code to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Wrapped so callers need not handle checked exceptions.
            throw new AssertionError(e);
        }
        return file;
    }

    static Intent pickResult(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        // Paths go under "select_result", the extra the screens read the picked pictures from.
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    // ---- direct calls to the server, as the signed-in user ----

    private static JsonObject answer(String path, String... fields) throws Exception {
        // The session key comes from the app's current user, so each call acts as whoever signed
        // in last.
        FormBody.Builder form = new FormBody.Builder()
                .add("sessionKey", BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey())
                .add("clientType", "2");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(form.build()).build();
        // try-with-resources closes the response once its body is read.
        try (Response r = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    static JsonObject call(String path, String... fields) throws Exception {
        JsonObject o = answer(path, fields);
        // An empty messages array means success; otherwise the whole reply is the failure message.
        assertEquals(o.toString(), 0, o.getAsJsonArray("messages").size());
        return o.getAsJsonObject("data").getAsJsonObject("response");
    }

    static String refusal(String path, String... fields) throws Exception {
        JsonArray messages = answer(path, fields).getAsJsonArray("messages");
        // Exactly one refusal message is expected, and its text is returned for comparison.
        assertEquals(1, messages.size());
        return messages.get(0).getAsJsonObject().get("message").getAsString();
    }

    /** A text post of the signed-in teacher in class 1 ("hidden": only for oneself); answers its id. */
    static int post(String kind, String text) {
        try {
            // Type "2" is sent for these text posts, and isHidden is "1" only for kind "hidden".
            return call("sns/add", "classId", "1", "type", "2", "recordText", text,
                    "isHidden", "hidden".equals(kind) ? "1" : "0").get("id").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many comments the post has on the server. */
    static int comments(int id) throws Exception {
        // Counts the comments in the post's detail as the server holds it.
        return call("sns/info", "recordId", String.valueOf(id)).getAsJsonArray("comments").size();
    }

    /** The signed-in user's class 1 feed (isSelf "0") or own records ("1"). */
    static JsonArray listJson(String isSelf) {
        try {
            // One page of up to 100 rows, so a post later than that would be missed.
            return call("sns/lists", "classId", "1", "isSelf", isSelf, "pageNo", "1", "pageSize", "100").getAsJsonArray("rows");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
