/*
 * Drives the score screens through the running app and checks the test server's rules over raw
 * HTTP. The UI tests run in order: the sheet list, then a sheet's student list, then a student's
 * score pages. Each UI test starts from a fresh server and a signed-in 王老师. sheet() reads the real
 * sheet back from the server, so the intents built in the tests carry the same ids the screens
 * would pass. The rules test bypasses the screens: login() gets session keys for a parent and for
 * the teacher, and post() calls the endpoints with those keys.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.idle;
import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseContactList;

import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.StudentInfo;
import education.baby.com.babyeducation.ui.ScoreDetailActivity;
import education.baby.com.babyeducation.ui.ScoreListActivity;
import education.baby.com.babyeducation.ui.StudentListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.SchoolServer;

/**
 * Scores, from the home menu's ScoreListActivity (王老师, class 1), against the stand-in. Seeded:
 * 11 sheets by 王老师 (the newest, 春季期末测评, hides the lowest mark) and one by 李老师.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    /**
     * Reassigned before every test. post() builds its URLs from this instance, so the helpers only
     * work after signIn() has run.
     */
    private static SchoolServer server;

    /** In @Before: it also clears what earlier screens left on the bus, which needs the main looper. */
    @Before
    public void signIn() {
        // Started before signing in, because signIn presumably reaches this server for its
        // session.
        server = AppTestSupport.startServer();
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    /** The teacher's list is the teacher's own sheets. */
    @Test
    public void teachersOwnSheetsLoadMoreAndSheetOpensStudentList() {
        // setup() runs the whole create, start and resume sequence, so the first page request is
        // already on its way.
        ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class).setup().get();
        ListView list = (ListView) scores.findViewById(R.id.grow_up_list_view);
        // Waits until the pull-to-refresh spinner has stopped and the first page has filled. The
        // first page holds 10 of the teacher's 11 sheets.
        until(() -> !((PtrFrameLayout) scores.findViewById(R.id.pull_update_view)).isRefreshing()
                && rows(list).getCount() == 10);
        // Robolectric does no real scrolling, so the list's own scroll listener is read from the
        // private ListView field and called directly.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // firstVisible 0, visibleCount 10, totalCount 10: the last row is on screen. The idle
        // state that follows is what asks for the next page, which adds the 11th sheet.
        scroll.onScroll(list, 0, 10, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> rows(list).getCount() == 11);
        for (int i = 0; i < 11; i++) {
            // Every row, including the one loaded later, belongs to user 1. This shows that 李老师's
            // sheet is kept out.
            assertEquals(1, ((ClassScoreInfo) list.getAdapter().getItem(i)).getUsrId());
        }
        // Row 0 is the newest sheet. A fresh view is built with no view to recycle, so it is bound
        // from the data alone.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("春季期末测评", ((TextView) row.findViewById(R.id.title_view)).getText().toString());
        assertEquals("王老师", ((TextView) row.findViewById(R.id.name_view)).getText().toString());

        // The view argument is null because nothing reads it. Position 0 and id 0 select the
        // newest sheet.
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(scores);
        assertEquals(StudentListActivity.class.getName(), open.getComponent().getClassName());
        idle(2000);
        // The started intent is replayed into a real StudentListActivity, so the extras are
        // checked as the next screen receives them.
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class, open).setup().get();
        Fragment fragment = students.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The activity hands the sheet to its fragment as an argument. Sheet 11, the newest, is
        // the one that was tapped.
        assertEquals(11, ((ClassScoreInfo) fragment.getArguments().getParcelable("class_score_info")).getId());
    }

    /**
     * The intent carries the server's own copy of the newest sheet.
     */
    @Test
    public void studentListByLetterAndTapOpensThatStudent() throws Exception {
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class,
                new Intent().putExtra("class_score_info", sheet("春季期末测评"))).setup().get();
        // The contact list widget sits in a private field of the fragment. Its inner ListView
        // holds the sorted students.
        ListView list = ((EaseContactList) ReflectionHelpers.getField(students.getSupportFragmentManager().findFragmentById(android.R.id.content), "contactListLayout")).getListView();
        until(() -> list.getAdapter().getCount() == 3);
        assertTrue(AppTestSupport.visibleTexts(students.findViewById(android.R.id.content)).contains("选择学生(3人)"));
        // Sorted by the letter of the surname, 陈 comes before 张 and 周, so 陈朵朵 is at position 0.
        // The nickname joins the name and the student number.
        assertEquals("陈朵朵 — S102", ((EaseUser) list.getAdapter().getItem(0)).getNick());

        // Position 1 is 张小宝, the second student in letter order.
        list.performItemClick(null, 1, 1);
        Intent open = nextStarted(students);
        assertEquals(ScoreDetailActivity.class.getName(), open.getComponent().getClassName());
        List<StudentInfo> ids = open.getParcelableArrayListExtra("student_ids");
        int position = open.getIntExtra("student_position", -1);
        // The chat user name of the tapped row is the student id as text. It must match the entry
        // that student_position points at in the id list that is passed on.
        assertEquals("" + ids.get(position).getId(), ((EaseUser) list.getAdapter().getItem(1)).getUsername());
        assertEquals("张小宝", ids.get(position).getFullName());
        assertEquals(11, ((ClassScoreInfo) open.getParcelableExtra("class_score_info")).getId());
    }

    /**
     * Builds ScoreDetailActivity directly, with the ids in letter order (102, 101, 103) and
     * position 1, so 张小宝's page opens first.
     */
    @Test
    public void studentsScoresWithAllowedFiguresAndRemarkThenNextStudent() throws Exception {
        ArrayList<StudentInfo> ids = new ArrayList<>(Arrays.asList(student(102, "陈朵朵"), student(101, "张小宝"), student(103, "周乐乐")));
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, new Intent()
                .putExtra("class_score_info", sheet("春季期末测评")).putParcelableArrayListExtra("student_ids", ids)
                .putExtra("student_position", 1)).setup().get();
        // The title joins the student's name and the sheet title.
        assertEquals("张小宝春季期末测评", ((TextView) detail.findViewById(R.id.title_view)).getText().toString());
        // Index 1 in the pager is the same student as position 1 in the id list.
        View page = page(detail, 1);
        ListView marks = (ListView) page.findViewById(R.id.score_list_view);
        // Four rows: one header and three subjects.
        until(() -> marks.getAdapter().getCount() == 4);
        // header, then 语文 数学 英语: mark, average, highest, (lowest hidden), rank
        assertEquals(Arrays.asList("数学", "88.5", "87.2", "97", "2"), AppTestSupport.visibleTexts(row(marks, 2)));
        // Row 0 is the header. Its lowest-mark column is hidden as well, so the columns line up
        // with the subject rows.
        assertEquals(View.GONE, row(marks, 0).findViewById(R.id.min_view).getVisibility());
        assertEquals("评语:上课认真，乐于助人。", ((TextView) page.findViewById(R.id.score_remark_view)).getText().toString());

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Changing the pager page also changes the title, here to the student at index 2, 周乐乐.
        assertEquals("周乐乐春季期末测评", ((TextView) detail.findViewById(R.id.title_view)).getText().toString());
        View next = page(detail, 2);
        ListView nextMarks = (ListView) next.findViewById(R.id.score_list_view);
        until(() -> nextMarks.getAdapter().getCount() == 4);
        // The mark 92 equals the highest mark, 92, and the rank is 1.
        assertEquals(Arrays.asList("语文", "92", "89.7", "92", "1"), AppTestSupport.visibleTexts(row(nextMarks, 1)));
        // With no English mark, both the mark and the rank show "/". The average and highest still
        // come from the class.
        assertEquals(Arrays.asList("英语", "/", "92.5", "95", "/"), AppTestSupport.visibleTexts(row(nextMarks, 3)));
        // 周乐乐 has no remark, so the remark view is hidden rather than left empty.
        assertEquals(View.GONE, next.findViewById(R.id.score_remark_view).getVisibility());
    }

    // ---- rules ----

    @Test
    public void parentSeesOnlyOwnChildsScoresAndOtherClassesAreRefused() throws Exception {
        // clientType "1" signs in as a parent and clientType "2" as a teacher, as sheet() does.
        // This parent may read student 102 only.
        String parent = login("13900000013", "parent13", "1");
        // An empty message means the call succeeded, as message() returns "" when the messages
        // array is empty.
        assertEquals("", message(post("results/getResultsDetail", parent, "resultsId", "11", "studentId", "102")));
        assertEquals("不是您的孩子", message(post("results/getResultsDetail", parent, "resultsId", "11", "studentId", "101")));
        // teacher1 is in class 1, so asking for class 2's students is refused.
        assertEquals("您不在该班级", message(post("results/getStudents", login("13800000001", "teacher1", "2"),
                "classId", "2", "pageNo", "1", "pageSize", "10")));
    }

    // ---- helpers ----

    /** The list's rows, without the load-more footer. */
    private static ListAdapter rows(ListView list) {
        // The load-more footer wraps the adapter, so counts are taken on the inner adapter. That
        // way the footer never counts as a sheet.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The page's view of the pager's fragment at position. */
    private static View page(ScoreDetailActivity detail, int position) {
        // Lets the ViewPager's pending fragment transactions run on the main looper. Without this
        // the page's fragment or its view may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's naming: "android:switcher:", then the pager's
        // view id, then the position.
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static View row(ListView list, int position) {
        // Binds a new row view for position, with no view to recycle.
        return list.getAdapter().getView(position, null, list);
    }

    private static StudentInfo student(int id, String name) {
        // Only the id and the full name are set. That is all the detail screen's title and the
        // tests read.
        StudentInfo info = new StudentInfo();
        info.setId(id);
        info.setFullName(name);
        return info;
    }

    // ---- the stand-in, called directly ----

    /** The class's sheet with this title, as the server lists it. */
    private static ClassScoreInfo sheet(String title) throws Exception {
        // Teacher login with pageSize 100 fetches all 12 seeded sheets of class 1 in one page. The
        // first sheet whose title matches is returned.
        JsonObject response = response(post("results/getResults", login("13800000001", "teacher1", "2"),
                "classId", "1", "pageNo", "1", "pageSize", "100"));
        for (ClassScoreInfo info : new Gson().fromJson(response.get("rows"), ClassScoreInfo[].class)) {
            if (title.equals(info.getTitle())) {
                return info;
            }
        }
        // Fails the test instead of returning null, so a renamed seed shows up here.
        throw new AssertionError("no sheet " + title);
    }

    private static String login(String mobile, String pwd, String clientType) throws Exception {
        // Sent without a session key. The key comes back under data.response.sessionKey.
        return response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", clientType))
                .get("sessionKey").getAsString();
    }

    /**
     * form holds alternating names and values, for example "classId", "1", "pageNo", "1". An odd
     * count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static String post(String path, String sessionKey, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // A null key means a call made before login. The key is added after the other fields.
        if (sessionKey != null) {
            body.add("sessionKey", sessionKey);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(body.build()).build();
        // try-with-resources closes the response. The raw body is returned so that callers can
        // read either its messages or its data.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    private static JsonObject response(String json) {
        // Passing the whole body as the assertion message shows the server's reply when the call
        // has failed.
        assertEquals(json, "", message(json));
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("response");
    }

    private static String message(String json) {
        // Only the first message is read. An empty array gives "", which callers treat as success.
        JsonArray messages = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("messages");
        return messages.size() == 0 ? "" : messages.get(0).getAsJsonObject().get("message").getAsString();
    }
}
