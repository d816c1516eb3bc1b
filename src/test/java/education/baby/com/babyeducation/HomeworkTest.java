/*
 * Drives the homework screens under Robolectric against a local SchoolServer, with the server
 * started once for the class and a teacher signed in before each test. Each test builds an
 * activity, waits with until or idle for its background loads, clicks through views, and follows
 * each started intent by building the next activity from nextStarted. Parent actions and
 * server-side checks skip the UI: post sends form requests to the server's api/kedu paths, login
 * and parent get session keys, and response and message unpack the JSON envelope. get fetches
 * stored uploads back to prove they exist.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.idle;
import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.settle;
import static education.baby.com.babyeducation.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.entry.ClassWorkInfo;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.models.VoiceRecorder;
import education.baby.com.babyeducation.ui.FeedbackDetailActivity;
import education.baby.com.babyeducation.ui.HWFeedBackDetaiActivity;
import education.baby.com.babyeducation.ui.HWRemindActivity;
import education.baby.com.babyeducation.ui.HomeWorkDetailActivity;
import education.baby.com.babyeducation.ui.HomeworkActivity;
import education.baby.com.babyeducation.ui.HwFinishActivity;
import education.baby.com.babyeducation.ui.NfScropeSelectActivity;
import education.baby.com.babyeducation.ui.SendHWActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.HomeworkApi;
import stubs.server.SchoolServer;

/**
 * Homework, from the home menu's HomeworkActivity, against the stand-in. Seeded: class 1 has 11
 * homework; no. 11 (王老师, four pictures) has 张小宝's feedback with a remark, no. 10 none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * The same instance serves every test in the class, so its data carries over between tests;
     * this is why the reminder test compares counts before and after instead of assuming an empty
     * log.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test. Every post and get below builds its URL from this server's
        // baseUrl.
        server = AppTestSupport.startServer();
    }

    /**
     * Runs before every test, so each one starts with a signed-in teacher session.
     */
    @Before
    public void signIn() {
        // a device id for the request headers (Robolectric has none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "homework-test");
        // Signs in with the teacher account whose homework the class and own lists show.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void listsRefreshLoadMoreAndTapOpensDetail() {
        // setup() runs the whole create-start-resume cycle, so both list fragments exist once
        // list() has idled.
        HomeworkActivity home = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        // false selects the class list. Its first page holds ten rows, and rows() leaves out the
        // load-more footer.
        ListView classList = list(home, false);
        until(() -> rows(classList) == 10);
        // The listener is kept in a private AbsListView field, so it is read by reflection to fake
        // a user scroll.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(classList, "mOnScrollListener");
        // First visible 0, ten visible, ten in total means the last row is on screen. The idle
        // state that follows then asks for the next page.
        scroll.onScroll(classList, 0, 10, 10);
        scroll.onScrollStateChanged(classList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> rows(classList) > 10);

        // Switches to the teacher's own tab, whose fragment list() tells apart by its arguments.
        home.findViewById(R.id.my_nf_view).performClick();
        ListView myList = list(home, true);
        until(() -> rows(myList) > 0);
        for (int i = 0; i < rows(myList); i++) {
            // Every row of the own list must carry user id 1.
            assertEquals(1, ((ClassWorkInfo) myList.getAdapter().getItem(i)).getUsrId());
        }

        // The item is taken before the click so that the read flag set by the click can be checked
        // on this same object.
        ClassWorkInfo first = (ClassWorkInfo) classList.getAdapter().getItem(0);
        // A null view is enough, because the listener here uses only the position.
        classList.performItemClick(null, 0, 0);
        assertTrue(first.isRead());
        // The detail must receive the tapped row's id under "home_work_id".
        Intent open = nextStarted(home);
        assertEquals(HomeWorkDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.getId(), open.getIntExtra("home_work_id", -1));
    }

    /**
     * Walks the publish form through each validation refusal in turn, then publishes and checks
     * that the new homework heads both lists and that its uploaded picture can be fetched.
     */
    @Test
    public void publishHomeworkHeadsBothListsAndEachEmptyFieldSaysSo() throws Exception {
        HomeworkActivity home = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        ListView classList = list(home, false);
        ListView myList = list(home, true);
        until(() -> rows(classList) > 0 && rows(myList) > 0);
        // Lets the home screen finish its pending work before the send button is tapped.
        settle(home);
        home.findViewById(R.id.send_nf_btn).performClick();
        SendHWActivity send = Robolectric.buildActivity(SendHWActivity.class, nextStarted(home)).setup().get();
        // A non-empty type button shows that the send screen has loaded its data. Confirming
        // earlier could fail for a different reason than the one expected.
        until(() -> ((TextView) send.findViewById(R.id.app_type_btn)).getText().length() > 0);

        // nanoTime makes the title unique, so the head-of-list checks cannot match homework left
        // by earlier tests.
        String title = "hw " + System.nanoTime();
        // The refusals come in this order: title, content, scope, end time. Each field is filled
        // only after its message has been checked, so every confirm stops at the next empty field.
        refusedWith(send, "请输入活动标题");
        ((EditText) send.findViewById(R.id.nf_title_view)).setText(title);
        refusedWith(send, "请输入活动内容");
        ((EditText) send.findViewById(R.id.nf_content_view)).setText("读一本绘本");
        refusedWith(send, "请选择通知范围");
        pickFirstScope(send);
        refusedWith(send, "请设定截止时间");
        send.findViewById(R.id.end_time_text_view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 0 is January. The field then shows the date as
        // yyyy-MM-dd.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
        assertEquals("2030-01-15", ((TextView) send.findViewById(R.id.end_time_text_view)).getText().toString());

        GridView grid = (GridView) send.findViewById(R.id.pic_grid_view);
        // Cell 0 of the picture grid starts the picture picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_view).performClick();
        // Answers the picker with a freshly written local PNG, as a picked picture would come
        // back.
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("hw.png")))));
        idle(20);
        send.findViewById(R.id.confirm_btn).performClick();
        // The screen finishing shows that validation passed and the publish call succeeded.
        until(send::isFinishing);

        // title() returns "" while a list is still empty, so this polling does not throw before
        // the refresh lands.
        until(() -> title(classList, 0).equals(title) && title(myList, 0).equals(title));
        // Page 1 with page size 1 gives the newest homework of class 1, fetched over HTTP with a
        // fresh teacher session.
        JsonObject sent = response(post("homework/getHomeworks", login("13800000001", "teacher1"),
                "classId", "1", "pageNo", "1", "pageSize", "1")).getAsJsonArray("rows").get(0).getAsJsonObject();
        String url = sent.getAsJsonArray("imgs").get(0).getAsJsonObject().get("imgUrl").getAsString();
        // The stored name keeps the local file name after an underscore, so the upload can be
        // matched to the picked file.
        assertTrue(url, url.endsWith("_hw.png"));
        // A 200 shows that the uploaded object is actually stored and can be served.
        assertEquals(200, get(url));
    }

    /**
     * Opens homework 11 directly by id and checks its text, the count of missing feedback, the
     * picture gallery's arrows, and the preview a tap on a picture starts.
     */
    @Test
    public void detailShowsTextPicturesWithArrowsAndHowManyHaveNotFedBack() {
        HomeWorkDetailActivity detail = Robolectric.buildActivity(HomeWorkDetailActivity.class,
                new Intent().putExtra("home_work_id", 11)).setup().get();
        // The title fills in only after the detail request returns.
        until(() -> text(detail, R.id.hd_title_view).length() > 0);
        assertEquals("亲子阅读绘本《猜猜我有多爱你》", text(detail, R.id.hd_title_view));
        assertEquals("我", text(detail, R.id.publisher_view));
        assertEquals("和孩子一起读绘本，读完聊一聊书里的故事。", text(detail, R.id.content_view));
        assertEquals("2人未反馈", text(detail, R.id.no_read_view));
        // The visible teach_view is the part of the screen that belongs to the publishing teacher.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.teach_view).getVisibility());

        HorizontalListView galley = (HorizontalListView) detail.findViewById(R.id.pic_galley);
        // Four pictures: the seeded homework's image count.
        assertEquals(4, galley.getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_right_arrow).getVisibility());
        // One arrow tap moves the first visible position by one picture.
        detail.findViewById(R.id.btn_right_arrow).performClick();
        assertEquals(1, galley.getFirstVisiblePosition());
        idle(200); // the binder's click debouncing
        detail.findViewById(R.id.btn_left_arrow).performClick();
        assertEquals(0, galley.getFirstVisiblePosition());

        // a tap on the second picture opens the preview there
        View second = galley.getChildAt(1);
        // The horizontal centre of the second child, so the tap lands inside that picture.
        float x = (second.getLeft() + second.getRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a single tap for the gallery's
        // gesture handling. y = 10 lies inside the row.
        galley.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        galley.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        Intent preview = nextStarted(detail);
        assertEquals(SharePicPrevewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at index 1, the tapped picture. Its list holds every picture, so entry
        // 0 is the first one.
        assertEquals(1, preview.getIntExtra("preview_pager_index", -1));
        assertEquals("http://oss.school.test/seed/green.png", preview.getStringArrayListExtra("news_pic_list").get(0));
    }

    /**
     * Opens the feedback overview of homework 11 and checks how it splits parents who have fed
     * back from those who have not, then follows the one fed-back row to the student's entries.
     */
    @Test
    public void overviewSplitsWhoHasFedBackAndRowOpensThatStudentsFeedback() {
        FeedbackDetailActivity overview = Robolectric.buildActivity(FeedbackDetailActivity.class,
                new Intent().putExtra("home_work_id", 11)).setup().get();
        ListView fed = (ListView) overview.findViewById(R.id.feedback_listview);
        // One row in the fed-back list means the overview's load has finished.
        until(() -> fed.getAdapter().getCount() == 1);
        // The grid holds the parents with no feedback yet, in the server's order.
        assertEquals(Arrays.asList("陈朵朵", "周乐乐"), names((GridView) overview.findViewById(R.id.person_view)));
        assertEquals("未反馈家长(2人)", text(overview, R.id.no_read_count_view));
        assertEquals("已反馈家长(1人)", text(overview, R.id.has_feedback_count_view));
        assertEquals("张小宝", ((ResponseBean.NoreadPerson) fed.getAdapter().getItem(0)).getFullName());

        // the row tells the student's screen it is already remarked on
        fed.performItemClick(null, 0, 0);
        Intent open = nextStarted(overview);
        assertEquals(HWFeedBackDetaiActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the tapped row's student id.
        assertEquals(101, open.getIntExtra("student_id", -1));
        // The remark flag travels in the intent, so the student's screen knows not to offer a new
        // remark.
        assertTrue(open.getBooleanExtra("hw_is_has_remark", false));
        HWFeedBackDetaiActivity one = Robolectric.buildActivity(HWFeedBackDetaiActivity.class, open).setup().get();
        ListView entries = (ListView) one.findViewById(R.id.hw_feed_back_list);
        // Two entries: the parent's feedback, followed by the remark already made on it.
        until(() -> entries.getAdapter().getCount() == 2);
        assertEquals("已经读完了，孩子很喜欢小兔子。", ((ResponseBean.NoreadPerson) entries.getAdapter().getItem(0)).getContent());
        // The remark panel stays hidden because the intent said the feedback is already remarked
        // on.
        assertEquals(View.GONE, one.findViewById(R.id.remark_parent_view).getVisibility());
    }

    /**
     * Sends a reminder from homework 11's detail screen and checks what the server recorded.
     */
    @Test
    public void remindParentsWhoHaveNotFedBack() {
        HomeWorkDetailActivity detail = Robolectric.buildActivity(HomeWorkDetailActivity.class,
                new Intent().putExtra("home_work_id", 11)).setup().get();
        // teach_view turning visible shows that the detail has loaded, so the notice button is
        // ready.
        until(() -> detail.findViewById(R.id.teach_view).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.notice_btn).performClick();
        HWRemindActivity remind = Robolectric.buildActivity(HWRemindActivity.class, nextStarted(detail)).setup().get();
        GridView grid = (GridView) remind.findViewById(R.id.person_view);
        // Both the two-person grid and the remind-way text must be loaded before confirming.
        until(() -> grid.getAdapter().getCount() == 2 && text(remind, R.id.app_type_btn).length() > 0);
        ((EditText) remind.findViewById(R.id.remind_content_view)).setText("请记得完成作业");
        // Taken before sending because earlier tests may already have logged reminders.
        int before = HomeworkApi.reminders(server).size();
        remind.findViewById(R.id.confirm_btn).performClick();
        until(remind::isFinishing);

        List<HomeworkApi.Reminder> all = HomeworkApi.reminders(server);
        assertEquals(before + 1, all.size());
        HomeworkApi.Reminder sent = all.get(all.size() - 1);
        assertEquals(11, sent.homeworkId);
        // The server records one parent id for this reminder, id 13.
        assertEquals(Arrays.asList(13), sent.parentIds);
        assertEquals("1", sent.remindWay);
    }

    /**
     * A parent feeds back on homework 10 through the server. The teacher then records a voice
     * remark, plays it back, and sends it. The student's screen and the overview must both show
     * the new remark.
     */
    @Test
    public void parentFeedsBackThenTeacherRemarksWithVoiceClip() throws Exception {
        // parent() returns "" when the server sends no message, which means the feedback was
        // accepted.
        assertEquals("", parent("13900000013", "parent13", "homework/feedback", "homeworkId", "10",
                "studentId", "102", "classId", "1", "content", "已经完成", "imgUrl", "", "audioUrl", ""));
        FeedbackDetailActivity overview = Robolectric.buildActivity(FeedbackDetailActivity.class,
                new Intent().putExtra("home_work_id", 10)).setup().get();
        ListView fed = (ListView) overview.findViewById(R.id.feedback_listview);
        until(() -> fed.getAdapter().getCount() == 1);
        fed.performItemClick(null, 0, 0);
        HWFeedBackDetaiActivity one = Robolectric.buildActivity(HWFeedBackDetaiActivity.class, nextStarted(overview)).setup().get();
        ListView entries = (ListView) one.findViewById(R.id.hw_feed_back_list);
        // Only the parent's entry exists so far, so the remark panel is offered.
        until(() -> entries.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, one.findViewById(R.id.remark_parent_view).getVisibility());

        one.findViewById(R.id.remark_btn).performClick();
        HwFinishActivity remark = Robolectric.buildActivity(HwFinishActivity.class, nextStarted(one)).setup().get();
        assertEquals("点评", text(remark, R.id.title_view));
        // Granting the permission up front means the audio button records at once instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        remark.findViewById(R.id.audio_btn).performClick();
        // Moves the clock forward 3 seconds, so the recording dialog's timer reads 00:03.
        idle(3000);
        assertEquals("录音中:00:03", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Confirming the dialog ends the recording and shows the clip panel with its length.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals(View.VISIBLE, remark.findViewById(R.id.voice_parent_view).getVisibility());
        assertEquals("00:03", text(remark, R.id.voice_length_view));

        // the microphone's bytes (the recorder is a shadow here), then play the clip back
        String path = ReflectionHelpers.getField(remark, "voicePath");
        // The recorder writes nothing under Robolectric, so a few bytes are put at the recorder's
        // path for the upload.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4});
        // ShadowMediaPlayer can prepare only sources it has been told about. This one is given a
        // 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        remark.findViewById(R.id.voice_view).performClick();
        assertTrue(((VoiceRecorder) ReflectionHelpers.getField(remark, "voiceRecorder")).isPlaying());

        ((EditText) remark.findViewById(R.id.content_view)).setText("完成得很好");
        // Lets the binder's click debouncing pass before confirming.
        idle(20);
        remark.findViewById(R.id.confirm_btn).performClick();
        until(remark::isFinishing);

        // The student's screen refreshes to two entries when the remark screen finishes.
        until(() -> entries.getAdapter().getCount() == 2);
        assertEquals(View.GONE, one.findViewById(R.id.remark_parent_view).getVisibility());
        ResponseBean.NoreadPerson entry = (ResponseBean.NoreadPerson) entries.getAdapter().getItem(1);
        // Operation type 1 marks the entry as the teacher's remark rather than the parent's
        // feedback.
        assertEquals(1, entry.getOperType());
        assertEquals("完成得很好", entry.getContent());
        // 3 seconds, matching the 00:03 shown before sending.
        assertEquals(3, entry.getAudioLength());
        assertEquals(200, get(entry.getAudioUrl()));
        // The overview built earlier in this test also refreshed, and its row now reports a
        // remark.
        assertTrue(((ResponseBean.NoreadPerson) fed.getAdapter().getItem(0)).isRemark());
    }

    /** The notices layout's header reads as homework's: its tabs, and no mark-all-read. */
    @Test
    public void headerShowsHomeworkTabsAndNoMarkAllRead() {
        // Checks only the header texts of the shared layout that HomeworkActivity reuses.
        HomeworkActivity home = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        // The parent of the own-tab button is the header row, and all of its visible texts are
        // gathered in order.
        List<String> header = AppTestSupport.visibleTexts((View) home.findViewById(R.id.my_nf_view).getParent());
        assertEquals(Arrays.asList("返回", "班级作业", "我的作业"), header);
        // Lets the screen's pending loads finish so they do not spill into the next test.
        settle(home);
    }

    // ---- refused ----

    @Test
    public void remarkBeforeFeedbackAndSecondFeedbackAreRefused() throws Exception {
        // Student 103 has not fed back on homework 11, so a remark on it must be refused.
        HwFinishActivity remark = Robolectric.buildActivity(HwFinishActivity.class, new Intent()
                .putExtra("is_remark_operation", true).putExtra("home_work_id", 11).putExtra("student_id", 103)).setup().get();
        ((EditText) remark.findViewById(R.id.content_view)).setText("很好");
        remark.findViewById(R.id.confirm_btn).performClick();
        until(() -> "该学生还没有反馈".equals(ShadowToast.getTextOfLatestToast()));
        // A refused remark leaves the screen open for another try.
        assertFalse(remark.isFinishing());

        // Student 101 already fed back on homework 11, so the server refuses a second feedback
        // with its message.
        assertEquals("该作业已反馈", parent("13900000012", "parent12", "homework/feedback", "homeworkId", "11",
                "studentId", "101", "classId", "1", "content", "再交一次"));
    }

    // ---- helpers ----

    private static void refusedWith(SendHWActivity send, String message) {
        // Without this pause the confirm click would be swallowed as a repeat of the previous one.
        idle(20); // the binder's click debouncing
        send.findViewById(R.id.confirm_btn).performClick();
        // Lets the toast be posted before it is read.
        idle(20);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused confirm must never close the form.
        assertFalse(send.isFinishing());
    }

    /** The scope picker (the notices' screen): first class, confirm; the bus carries it back. */
    private static void pickFirstScope(SendHWActivity send) {
        // Starts the scope picker. Its result comes back over the event bus, not through
        // onActivityResult.
        send.findViewById(R.id.nf_scope_btn).performClick();
        Activity pick = Robolectric.buildActivity(NfScropeSelectActivity.class, nextStarted(send)).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.class_list_view);
        until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.confirm_btn).performClick();
        // Waiting for the scope text shows that the bus event has reached the send screen.
        until(() -> "大一班".equals(text(send, R.id.scope_view)));
    }

    /** The class list (page 0) or the teacher's own (page 1). */
    private static ListView list(HomeworkActivity home, boolean mine) {
        // Gives the pager's fragments time to attach their views before they are searched.
        idle(200);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only the own-list fragment is given arguments, so a null check tells the two tabs
            // apart.
            if ((f.getArguments() != null) == mine) {
                return (ListView) f.getView().findViewById(R.id.notification_list_view);
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Returns "" for a missing row, so until() can poll before the list is filled.
     */
    private static String title(ListView list, int row) {
        return rows(list) > row ? ((ClassWorkInfo) list.getAdapter().getItem(row)).getTitle() : "";
    }

    /** The list's rows, without the load-more footer. */
    private static int rows(ListView list) {
        // For example, an adapter count of 11 with no headers and one footer gives 10 real rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a NoreadPerson, and only its full name is compared.
            names.add(((ResponseBean.NoreadPerson) grid.getAdapter().getItem(i)).getFullName());
        }
        return names;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 40×30 PNG at quality 100 into the cache directory. The absolute path is what a
     * picker result carries.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // ---- the stand-in, called directly (parents, checks) ----

    /** The HTTP status of a stored object; the SDK's public URL has no port. */
    private static int get(String url) throws Exception {
        String onServer = server.baseUrl() + url.substring(url.indexOf('/', "http://".length()) + 1);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(onServer).build()).execute()) {
            return r.code();
        }
    }

    /** A call as a parent (clientType 1); answers the refusal message, "" on success. */
    private static String parent(String mobile, String pwd, String path, String... form) throws Exception {
        // Parents log in with clientType 1, and the session key is read from the response.
        String key = response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", "1"))
                .get("sessionKey").getAsString();
        // Makes the form two slots longer and fills them with the clientType=1 pair. A 14-entry
        // form becomes 16.
        String[] all = Arrays.copyOf(form, form.length + 2);
        all[form.length] = "clientType";
        all[form.length + 1] = "1";
        // Returns the refusal text, or "" when there is none, so callers assert on the message
        // itself.
        return message(post(path, key, all));
    }

    private static String login(String mobile, String pwd) throws Exception {
        // Teachers log in with clientType 2.
        return response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", "2"))
                .get("sessionKey").getAsString();
    }

    /**
     * form alternates names and values: even indexes are names, each followed by its value.
     */
    private static String post(String path, String sessionKey, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The session key goes into the form body, not into a header.
        if (sessionKey != null) {
            body.add("sessionKey", sessionKey);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(body.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            // The body is read inside the try so the response is closed after reading.
            return r.body().string();
        }
    }

    private static JsonObject response(String json) {
        // Fails with the raw JSON as the assertion text whenever the server sent a message.
        assertEquals(json, "", message(json));
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("response");
    }

    private static String message(String json) {
        JsonArray messages = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("messages");
        // Only the first message is returned. An empty messages array means success.
        return messages.size() == 0 ? "" : messages.get(0).getAsJsonObject().get("message").getAsString();
    }
}
