/*
 * Drives the notice screens end to end under Robolectric against a local SchoolServer, mixing UI
 * taps with direct HTTP form posts made as other teachers and parents. Tests seed data through
 * post, which sends form pairs to api/kedu/<path>, and read the reply with response and message.
 * On the UI side, start opens activities, nextStarted follows the intents they launch, and until
 * waits by pumping the main looper through idle while advancing the fake clock. Generated titles
 * carry System.nanoTime so rows left by earlier tests do not match, and destroy tears down every
 * activity a test started.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.entry.NetworkEntry.NotificationInfo;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.ui.NfNoReadPersonActivity;
import education.baby.com.babyeducation.ui.NfRemindActivity;
import education.baby.com.babyeducation.ui.NfScropeSelectActivity;
import education.baby.com.babyeducation.ui.NfTypeSelectActivity;
import education.baby.com.babyeducation.ui.NotificationActivity;
import education.baby.com.babyeducation.ui.NotificationDetailActivity;
import education.baby.com.babyeducation.ui.OptionPersonActivity;
import education.baby.com.babyeducation.ui.SendNfActivity;
import education.baby.com.babyeducation.ui.SendSurveyActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.ui.SubmitSurveyActivity;
import education.baby.com.babyeducation.ui.fragment.MyNotificationFragment;
import education.baby.com.babyeducation.ui.fragment.NotificationFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.NoticeApi;
import stubs.server.SchoolServer;

/** Class notices and surveys, from the home menu's NotificationActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Started once for the class and shared by every test, so notices and reminders pile up across
     * tests; assertions find rows by unique title or compare counts taken before and after.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @Before
    public void signIn() {
        // Signs the app in as a teacher before each test; the direct server helpers log in on
        // their own and send their own session key.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void browseRefreshLoadMoreAndOpenNoticeWithPictures() throws Exception {
        String title = "browse " + System.nanoTime();
        // The other teacher's notice has type 1 and two picture URLs joined by a comma; the detail
        // screen is expected to show its second picture slot.
        int id = addNotice("13800000002", "teacher2", title, 1, "http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg", null);
        NotificationActivity activity = start(NotificationActivity.class, null);
        NotificationFragment fragment = fragment(activity, NotificationFragment.class);
        ListView list = listOf(fragment);
        // count is the class total the server reports; the first load shows min(20, count) rows,
        // so with 35 notices it waits for 20.
        int count = page("1").get("count").getAsInt();
        until(() -> rows(list).getCount() == Math.min(20, count));
        assertTrue("seed data pages", count > 20);

        // load more: the list reaches its end
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Arguments are first visible 0, visible count 20, total 20, so the last visible row is
        // the last loaded one; after the idle state change the list should reach min(40, count),
        // 35 for a total of 35.
        scroll.onScroll(list, 0, 20, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> rows(list).getCount() == Math.min(40, count));

        int row = rowOf(list, title);
        // The view is null and the position doubles as the id; the click should launch the detail
        // screen, which nextStarted captures without running it.
        list.performItemClick(null, row, row);
        Intent open = nextStarted(activity);
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail = start(NotificationDetailActivity.class, open);
        // Opening the detail should mark the notice read on the server, checked through the
        // teacher's own page and not the UI.
        until(() -> isRead(id));
        assertEquals(title, text(detail, R.id.nf_title_view));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pic_two_view).getVisibility());

        // Tapping the second picture opens the pager at index 1 with both URLs, so its title reads
        // 2/2; the delete button stays hidden for a received notice.
        detail.findViewById(R.id.pic_two_view).performClick();
        Intent preview = nextStarted(detail);
        assertEquals(SharePicPrevewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), preview.getStringArrayListExtra("news_pic_list"));
        assertEquals(1, preview.getIntExtra("preview_pager_index", -1));
        SharePicPrevewActivity pager = start(SharePicPrevewActivity.class, preview);
        assertEquals("2/2", text(pager, R.id.title_view));
        assertEquals(View.GONE, pager.findViewById(R.id.delete_btn).getVisibility());
    }

    @Test
    public void deleteMyNoticeByLongPress() throws Exception {
        String title = "mine " + System.nanoTime();
        // Type 2 with no pictures, posted as the signed-in teacher so it appears under that
        // teacher's own list.
        addNotice("13800000001", "teacher1", title, 2, "", null);
        NotificationActivity activity = start(NotificationActivity.class, null);
        // Switches to the own-notice tab; fragment then finds MyNotificationFragment among the
        // attached fragments.
        activity.findViewById(R.id.my_nf_view).performClick();
        ListView list = listOf(fragment(activity, MyNotificationFragment.class));
        until(() -> rowOf(list, title) >= 0);

        int row = rowOf(list, title);
        // Long press on the row, then the dialog's positive button confirms deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The count guard means an empty list alone does not pass the wait; the loop then confirms
        // the server's first page no longer holds the title.
        until(() -> rows(list).getCount() > 0 && rowOf(list, title) < 0);
        for (JsonElement e : mine("13800000001", "teacher1")) {
            assertFalse(title.equals(e.getAsJsonObject().get("title").getAsString()));
        }
    }

    @Test
    public void markAllReadShowsEveryLoadedRowRead() throws Exception {
        // A fresh unread notice, which the assertion below expects as the first row, since notices
        // from earlier tests may already be read.
        addNotice("13800000002", "teacher2", "unread " + System.nanoTime(), 3, "", null);
        NotificationActivity activity = start(NotificationActivity.class, null);
        ListView list = listOf(fragment(activity, NotificationFragment.class));
        until(() -> rows(list).getCount() > 0);
        assertFalse(((Notification) rows(list).getItem(0)).isRead());

        // The menu button asks for confirmation; the wait keys on row 0 only, after which every
        // loaded row is checked.
        activity.findViewById(R.id.btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        until(() -> ((Notification) rows(list).getItem(0)).isRead());
        for (int i = 0; i < rows(list).getCount(); i++) {
            assertTrue(((Notification) rows(list).getItem(i)).isRead());
        }
        // The server must agree for the first 20 rows as the teacher sees them.
        for (JsonElement e : page("20").getAsJsonArray("rows")) {
            assertEquals(1, e.getAsJsonObject().get("isRead").getAsInt());
        }
    }

    @Test
    public void publishNoticeWithPicturesHeadsBothLists() throws Exception {
        // Both fragments are looked up on the same home screen so both lists can be checked after
        // publishing.
        NotificationActivity home = start(NotificationActivity.class, null);
        ListView classList = listOf(fragment(home, NotificationFragment.class));
        ListView myList = listOf(fragment(home, MyNotificationFragment.class));
        until(() -> rows(classList).getCount() > 0);
        home.findViewById(R.id.send_nf_btn).performClick();
        SendNfActivity send = start(SendNfActivity.class, nextStarted(home));
        // Waits until the screen has filled its type button text before typing.
        until(() -> text(send, R.id.app_type_btn).length() > 0);
        String title = "publish " + System.nanoTime();
        type(send, R.id.nf_title_view, title);
        type(send, R.id.nf_content_view, "明天带水彩笔");

        // two pictures from the selector; the preview deletes one
        GridView grid = (GridView) send.findViewById(R.id.pic_grid_view);
        // With no pictures the first cell opens the picture selector; the test answers its request
        // with two PNG paths as if they were picked.
        clickCell(grid, 0);
        Intent select = nextStarted(send);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture("one.png"), picture("two.png")));
        shadowOf(send).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Two picture cells plus one more cell; cell 1 is the second picture, which opens in the
        // pager.
        assertEquals(3, grid.getAdapter().getCount());
        clickCell(grid, 1);
        Intent preview = nextStarted(send);
        SharePicPrevewActivity pager = start(SharePicPrevewActivity.class, preview);
        // Deleting in the pager removes the picture from the editor's grid, 3 cells to 2, and the
        // pager shows 1/1 for the one left.
        pager.findViewById(R.id.delete_btn).performClick();
        until(() -> grid.getAdapter().getCount() == 2);
        assertEquals("1/1", text(pager, R.id.title_view));

        // Picks the first class as scope and then the first way; pickFirst checks each picker
        // finished.
        pickFirst(send, R.id.nf_scope_btn, NfScropeSelectActivity.class);
        assertEquals("大一班", text(send, R.id.scope_view));
        pickFirst(send, R.id.nf_way_btn, NfTypeSelectActivity.class);
        send.findViewById(R.id.confirm_btn).performClick();
        until(send::isFinishing);

        // The newest of the teacher's notices is expected first, so it is the one just sent.
        JsonObject sent = mine("13800000001", "teacher1").get(0).getAsJsonObject();
        assertEquals(title, sent.get("title").getAsString());
        String url = sent.getAsJsonArray("imgs").get(0).getAsJsonObject().get("imgUrl").getAsString();
        // The uploaded picture keeps its file name as a suffix after an underscore.
        assertTrue(url, url.endsWith("_one.png"));
        // the SDK's public URL has no port: the object is on the stand-in under the same path
        String onServer = server.baseUrl() + url.substring(url.indexOf('/', "http://".length()) + 1);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(onServer).build()).execute()) {
            assertEquals(200, r.code());
        }
        // Index 0 in both lists: the new notice must head the class list and the own list.
        until(() -> rowOf(classList, title) == 0 && rowOf(myList, title) == 0);
    }

    @Test
    public void notReadPersonsAndRemindThem() throws Exception {
        // A fresh notice to class 1; one parent then opens it through getNotice, which counts as
        // reading it.
        int id = addNotice("13800000001", "teacher1", "remind " + System.nanoTime(), 1, "", null);
        parent("13900000011", "parent11", "notice/getNotice", "noticeId", "" + id);
        NotificationDetailActivity detail = openDetail(id);
        // The no-read label should then show 2, the parents who have not opened it.
        until(() -> "2人未读".equals(text(detail, R.id.no_read_view)));

        detail.findViewById(R.id.look_btn).performClick();
        NfNoReadPersonActivity persons = start(NfNoReadPersonActivity.class, nextStarted(detail));
        GridView grid = (GridView) persons.findViewById(R.id.person_view);
        until(() -> grid.getAdapter().getCount() == 2);
        // Names come back in the grid's order, built from fresh cell views.
        assertEquals(Arrays.asList("张小宝妈妈", "陈朵朵妈妈"), names(grid));

        persons.findViewById(R.id.remind_btn).performClick();
        // The remind screen should list the same two parents, ids 12 and 13.
        remindAll(persons, id, Arrays.asList(12, 13));
    }

    @Test
    public void surveyFromEditorToOptionSharesAndChoosers() throws Exception {
        SendSurveyActivity editor = start(SendSurveyActivity.class, null);
        String title = "survey " + System.nanoTime();
        type(editor, R.id.survey_title_view, title);
        type(editor, R.id.survey_content_view, "六一想表演什么？");
        ListView options = (ListView) editor.findViewById(R.id.choose_list_view);
        // The editor must start with at least two option rows; optionText idles first so the list
        // has laid them out.
        optionText(options, 0).setText("唱歌");
        optionText(options, 1).setText("跳舞");
        // Confirm launches the submit screen with the survey; the survey is only sent from there.
        editor.findViewById(R.id.confirm_btn).performClick();
        Intent next = nextStarted(editor);

        SubmitSurveyActivity submit = start(SubmitSurveyActivity.class, next);
        until(() -> text(submit, R.id.app_type_btn).length() > 0);
        pickFirst(submit, R.id.nf_scope_btn, NfScropeSelectActivity.class);
        submit.findViewById(R.id.confirm_btn).performClick();
        until(submit::isFinishing);

        JsonObject survey = mine("13800000001", "teacher1").get(0).getAsJsonObject();
        assertEquals(title, survey.get("title").getAsString());
        // Type 6 marks a survey; options are ranked A, B in the order typed.
        assertEquals(6, survey.get("type").getAsInt());
        int id = survey.get("id").getAsInt();
        JsonArray opts = survey.getAsJsonArray("options");
        assertEquals("A", opts.get(0).getAsJsonObject().get("rank").getAsString());
        // Two parents answer, one per option, each for a different student id.
        parent("13900000011", "parent11", "notice/feedback", "noticeId", "" + id, "studentId", "101",
                "optionIds", opts.get(0).getAsJsonObject().get("id").getAsString());
        parent("13900000013", "parent13", "notice/feedback", "noticeId", "" + id, "studentId", "102",
                "optionIds", opts.get(1).getAsJsonObject().get("id").getAsString());

        NotificationDetailActivity detail = openDetail(id);
        until(() -> text(detail, R.id.select_result_tip_view).length() > 0);
        // Three expected responses with two answered, one for A and one for B, gives 50% each and
        // leaves one without feedback.
        assertEquals("(3份问卷已反馈2份,A 50%,B 50%)", text(detail, R.id.select_result_tip_view));
        assertEquals("1人未反馈", text(detail, R.id.no_read_view));

        ListView choices = (ListView) detail.findViewById(R.id.choose_list_view);
        // Tapping option A opens the list of parents who chose it; only one did.
        choices.performItemClick(null, 0, 0);
        Intent chosen = nextStarted(detail);
        assertEquals("A", chosen.getStringExtra("option_name"));
        OptionPersonActivity people = start(OptionPersonActivity.class, chosen);
        GridView grid = (GridView) people.findViewById(R.id.person_view);
        until(() -> grid.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("张小宝爸爸"), names(grid));
    }

    @Test
    public void remindThoseWhoHaveNotAnsweredASurvey() throws Exception {
        // Seeds a type-6 survey directly, with two options as JSON.
        int id = addNotice("13800000001", "teacher1", "answer " + System.nanoTime(), 6, "",
                "[{\"rank\":\"A\",\"content\":\"是\"},{\"rank\":\"B\",\"content\":\"否\"}]");
        // The newest own notice is the one just added, so its options hold the server's option
        // ids.
        JsonObject survey = mine("13800000001", "teacher1").get(0).getAsJsonObject();
        String optionA = survey.getAsJsonArray("options").get(0).getAsJsonObject().get("id").getAsString();
        parent("13900000011", "parent11", "notice/feedback", "noticeId", "" + id, "studentId", "101", "optionIds", optionA);
        // parent 12 has read it but not answered
        parent("13900000012", "parent12", "notice/getNotice", "noticeId", "" + id);

        NotificationDetailActivity detail = openDetail(id);
        // Parent 11 answered and parent 12 only read it, so two remain without feedback; the
        // notify button opens the remind screen, which should list parents 12 and 13.
        until(() -> "2人未反馈".equals(text(detail, R.id.no_read_view)));
        detail.findViewById(R.id.notice_btn).performClick();
        remindAll(detail, id, Arrays.asList(12, 13));
    }

    // ---- refused cases ----

    @Test
    public void sendNoticeNamesTheFirstEmptyField() {
        // Started without an intent; the wait lets the screen finish its first load before
        // validation is tried.
        SendNfActivity send = start(SendNfActivity.class, null);
        until(() -> text(send, R.id.app_type_btn).length() > 0);
        View confirm = send.findViewById(R.id.confirm_btn);
        confirm.performClick();
        // idle lets the toast post before ShadowToast reads the latest one; each click should name
        // the next missing field: title, then content, then scope.
        idle();
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        type(send, R.id.nf_title_view, "标题");
        confirm.performClick();
        idle();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        type(send, R.id.nf_content_view, "内容");
        confirm.performClick();
        idle();
        assertEquals("请选择通知范围", ShadowToast.getTextOfLatestToast());
        // The screen stays open since no scope was chosen.
        assertFalse(send.isFinishing());
    }

    // ---- helpers ----

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens (their lists stay on the bus otherwise, in later tests too). */
    @After
    public void destroy() {
        // Each controller goes through pause, stop and destroy in lifecycle order; JUnit makes a
        // new test instance per test, so the list holds only this test's screens.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume so its views exist on return;
        // the controller is kept for destroy.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Remind screen opened from `from`: it lists the given parents and a sent reminder names them. */
    private void remindAll(Activity from, int noticeId, List<Integer> parentIds) {
        // The remind screen comes from the intent from launched last, so from must have just
        // opened it.
        NfRemindActivity remind = start(NfRemindActivity.class, nextStarted(from));
        GridView grid = (GridView) remind.findViewById(R.id.person_view);
        // Waits for both the parent grid and the header text, so confirm runs on a loaded screen.
        until(() -> grid.getAdapter().getCount() == parentIds.size()
                && text(remind, R.id.app_type_btn).length() > 0);
        type(remind, R.id.remind_content_view, "请尽快处理");
        // Counts before sending, since reminders from other tests stay on the server; the newest
        // reminder must carry the notice id, the parents in this order and way 1.
        int before = NoticeApi.reminders(server).size();
        remind.findViewById(R.id.confirm_btn).performClick();
        until(remind::isFinishing);
        List<NoticeApi.Reminder> all = NoticeApi.reminders(server);
        assertEquals(before + 1, all.size());
        NoticeApi.Reminder r = all.get(all.size() - 1);
        assertEquals(noticeId, r.noticeId);
        assertEquals(parentIds, r.parentIds);
        assertEquals(Arrays.asList(1), r.wayIds);
    }

    /** Opens the picker by the row, taps its first row, confirms: the bus carries the choice back. */
    private void pickFirst(Activity editor, int button, Class<? extends Activity> picker) {
        // The button should open the picker; the intent's target is checked before the picker is
        // started.
        editor.findViewById(button).performClick();
        Intent intent = nextStarted(editor);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity pick = start(picker, intent);
        ListView list = (ListView) pick.findViewById(R.id.class_list_view);
        until(() -> rows(list).getCount() > 0);
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.confirm_btn).performClick();
        // idle lets the confirm handler run so the picker has called finish by the assertion.
        idle();
        assertTrue(pick.isFinishing());
    }

    private NotificationDetailActivity openDetail(int id) throws Exception {
        // Looks the notice up through the teacher's list with createUsrId 1; the loop keeps the
        // last row whose id matches, and notice stays null when none of the first 20 match.
        Notification notice = null;
        NotificationInfo info = new Gson().fromJson(post("notice/getNotices", login("13800000001", "teacher1"),
                "classId", "1", "createUsrId", "1", "pageNo", "1", "pageSize", "20"), NotificationInfo.class);
        for (Notification n : info.getData().getResponse().getRows()) {
            notice = n.getId() == id ? n : notice;
        }
        // is_my_notification true opens the detail in author mode, where the tests read the
        // no-read and feedback labels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class)
                .putExtra("notice_info", notice).putExtra("is_my_notification", true);
        return start(NotificationDetailActivity.class, intent);
    }

    private static <T extends Fragment> T fragment(NotificationActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions have run; fails with an AssertionError
        // naming the type when none is attached.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView listOf(Fragment fragment) {
        // Both fragments use the same list view id.
        return (ListView) fragment.getView().findViewById(R.id.notification_list_view);
    }

    private static android.widget.ListAdapter rows(ListView list) {
        // Header or footer views make the list wrap its adapter in HeaderViewListAdapter;
        // unwrapping gives counts and positions of notice rows only, so the Notification casts
        // hold.
        android.widget.ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rowOf(ListView list, String title) {
        // Returns the first row with the exact title, or -1; callers wait on -1 to tell a row is
        // gone.
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (title.equals(((Notification) rows(list).getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static void clickCell(GridView grid, int position) {
        // Builds a fresh cell with no convert view and clicks its picture view, which relies on
        // the adapter setting the click listener in getView.
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.pic_view).performClick();
    }

    private static EditText optionText(ListView list, int position) {
        idle();
        // getChildAt counts visible children, so the position works only while the row is on
        // screen.
        return (EditText) list.getChildAt(position).findViewById(R.id.choose_msg_view);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Same fresh-view approach as clickCell; the result keeps adapter order.
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.name_view)).getText().toString());
        }
        return names;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String picture(String name) throws Exception {
        // Writes a 40 by 30 PNG into the app cache directory, replacing any file of the same name,
        // and returns its absolute path for the selector result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper (10 ms of clock per task: the pull-to-refresh re-posts itself) until the condition holds. */
    private static void until(Callable<Boolean> condition) {
        // The 15 second deadline is wall-clock time, separate from the fake clock that idle
        // advances; rounds are 20 ms of real sleep apart.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 200 tasks per call, advancing the clock 10 ms before each, and stops once
        // the looper reports a zero next-task time; the cap keeps a self-reposting task from
        // looping forever.
        for (int i = 0; i < 200 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            looper.runOneTask();
        }
    }

    // ---- the stand-in, called directly (other users, parents) ----

    /** A new notice to class 1 by the teacher; its id. */
    private static int addNotice(String mobile, String pwd, String title, int type, String imgUrls, String optionsJson) throws Exception {
        // Posts as the given user to class 1 with scope 1, way 1 and school 1; the server must
        // answer with no message.
        String key = login(mobile, pwd);
        assertEquals("", message(post("notice/addNotice", key, "title", title, "content", title + " 内容",
                "type", "" + type, "scopes", "1", "way", "1", "schoolId", "1", "imgUrls", imgUrls,
                "optionsJson", optionsJson == null ? "" : optionsJson)));
        // Finds the id by matching the title among the user's first 20 notices; titles are unique
        // per call through nanoTime.
        for (JsonElement e : mine(mobile, pwd)) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("not added");
    }

    /** The first page of the user's own notices in class 1. */
    private static JsonArray mine(String mobile, String pwd) throws Exception {
        // Logs in here and not through login because the usrId from the same reply filters the
        // list to that creator.
        JsonObject user = response(post("uc/login", null, "mobile", mobile, "password", pwd));
        return response(post("notice/getNotices", user.get("sessionKey").getAsString(), "classId", "1", "createUsrId",
                user.getAsJsonObject("user").get("usrId").getAsString(), "pageNo", "1", "pageSize", "20")).getAsJsonArray("rows");
    }

    private static boolean isRead(int id) throws Exception {
        // Scans up to 100 rows of teacher 1's class page; a notice beyond them counts as unread.
        for (JsonElement e : page("100").getAsJsonArray("rows")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("isRead").getAsInt() == 1;
            }
        }
        return false;
    }

    /** Class 1's first page as teacher 1 sees it. */
    private static JsonObject page(String pageSize) throws Exception {
        return response(post("notice/getNotices", login("13800000001", "teacher1"), "classId", "1", "pageNo", "1", "pageSize", pageSize));
    }

    /** A call as a parent (clientType 1); answers the refusal message, "" on success. */
    private static String parent(String mobile, String pwd, String path, String... form) throws Exception {
        // Arrays.copyOf pads two null slots that then take clientType 1, so a form of two values
        // becomes four.
        String[] all = Arrays.copyOf(form, form.length + 2);
        all[form.length] = "clientType";
        all[form.length + 1] = "1";
        return message(post(path, login(mobile, pwd, "1"), all));
    }

    private static String login(String mobile, String pwd, String... clientType) throws Exception {
        // clientType defaults to 2; parent passes 1.
        return response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType",
                clientType.length > 0 ? clientType[0] : "2")).get("sessionKey").getAsString();
    }

    private static String post(String path, String sessionKey, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds key, value pairs, and an odd length throws on the last key; the session key
        // is added last when given.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        if (sessionKey != null) {
            body.add("sessionKey", sessionKey);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(body.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    private static JsonObject response(String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        // Passes the whole body as the failure text so a refused call shows the server's reply;
        // success means no messages.
        assertEquals(json, "", message(json));
        // The payload sits under data.response.
        return o.getAsJsonObject("data").getAsJsonObject("response");
    }

    private static String message(String json) {
        JsonArray messages = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("messages");
        // An empty messages array means success and yields ""; otherwise the first message's text
        // is returned.
        return messages.size() == 0 ? "" : messages.get(0).getAsJsonObject().get("message").getAsString();
    }
}
