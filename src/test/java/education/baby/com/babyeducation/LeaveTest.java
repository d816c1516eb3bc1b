/*
 * Drives the leave-request screens under Robolectric against a SchoolServer obtained before each
 * test, with a teacher signed in. Parent applications, a second teacher's answers and lookups of
 * requests go straight to the server through post, using session keys from login. The tests then
 * check that the UI reflects those changes. Each request made here carries a unique reason text
 * from apply, which find and open use to pick it out from the seeded rows. The list helpers unwrap
 * the HeaderViewListAdapter so that positions and counts ignore the load-more footer.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.idle;
import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.ui.AddLeaveActivity;
import education.baby.com.babyeducation.ui.LeaveActivity;
import education.baby.com.babyeducation.ui.QingjiaDetaiActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.SchoolServer;

/**
 * Leave requests, from the home menu's LeaveActivity (王老师, class 1), against the stand-in.
 * Seeded: 21 requests beginning in March 2024, 3 in February. Parents apply through leave/addLeave.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private static SchoolServer server;

    /** In @Before: it also clears what earlier screens left on the bus, which needs the main looper. */
    @Before
    public void signIn() {
        server = AppTestSupport.startServer();
        // The teacher signed in here is the one whose class lists the requests.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void monthListStepsPicksLoadsMoreAndRowOpensDetail() throws Exception {
        // Phone numbers ending in 13 apply for student 102. The new request is dated now, so it
        // lands in the current month.
        String content = apply("13900000013", "parent13", "");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        ListView list = (ListView) leave.findViewById(R.id.qingjia_list_view);
        // The list must stop refreshing before rows are read, or a later reload could replace
        // them.
        until(() -> settled(leave) && rows(list).getCount() > 0);
        // The request just made heads the list of the current month.
        assertEquals(content, ((QingjiaInfo) rows(list).getItem(0)).getContent());
        assertEquals("陈朵朵 请假 2 天", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.content_view)).getText().toString());
        // The header starts at the current month, in the same yyyy年MM月 pattern.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(leave, R.id.time_view));

        // A pause before each month change, like the ones before the other steps below.
        idle(2000);
        leave.findViewById(R.id.btn_menu).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at zero, so 2 is March. The header and list then switch to that month.
        picker.updateDate(2024, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertEquals("2024年03月", text(leave, R.id.time_view));
        // The month's first page holds 20 of its 21 requests.
        until(() -> settled(leave) && rows(list).getCount() == 20);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reports that the last of 20 rows is visible. The idle state then asks for the next page,
        // which holds the 21st.
        scroll.onScroll(list, 0, 20, 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> rows(list).getCount() == 21);

        idle(2000);
        // Moves back one month.
        leave.findViewById(R.id.pre_btn).performClick();
        assertEquals("2024年02月", text(leave, R.id.time_view));
        until(() -> settled(leave) && rows(list).getCount() == 3);
        idle(2000);
        leave.findViewById(R.id.next_btn).performClick();
        assertEquals("2024年03月", text(leave, R.id.time_view));
        // Coming back reloads from the first page, so the list shows 20 rows again, not 21.
        until(() -> settled(leave) && rows(list).getCount() == 20);

        QingjiaInfo first = (QingjiaInfo) rows(list).getItem(0);
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(leave);
        assertEquals(QingjiaDetaiActivity.class.getName(), open.getComponent().getClassName());
        // The detail receives the whole QingjiaInfo as a Parcelable, and the ids must match.
        assertEquals(first.getId(), ((QingjiaInfo) open.getParcelableExtra("qingjia_info")).getId());
    }

    @Test
    public void approveWithOpinionClosesDetailAndListShowsNewState() throws Exception {
        // A fresh request that no one has answered is still pending.
        String content = apply("13900000011", "parent11", "");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        ListView list = (ListView) leave.findViewById(R.id.qingjia_list_view);
        until(() -> settled(leave) && rows(list).getCount() > 0);
        assertEquals("待审核", state(list, 0));
        // Finds the row by its reason text, because other requests are also pending.
        QingjiaDetaiActivity detail = open(leave, list, content);
        ((EditText) detail.findViewById(R.id.yijian_text_view)).setText("好的，注意休息");
        // Approves with the opinion typed above.
        detail.findViewById(R.id.ok_btn).performClick();
        until(detail::isFinishing);

        // the row's object is the detail's (an extra stays unparcelled here): wait for the refresh
        until(() -> settled(leave) && "好的，注意休息".equals(((QingjiaInfo) rows(list).getItem(0)).getOpinions()));
        // The state column follows the approval once the refresh has landed.
        assertEquals("已同意", state(list, 0));
    }

    @Test
    public void endApprovedLeaveRowShowsItEnded() throws Exception {
        // A second teacher approves the request first, because only then is the end-leave button
        // offered.
        String content = apply("13900000012", "parent12", "");
        answer(content, "1");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        ListView list = (ListView) leave.findViewById(R.id.qingjia_list_view);
        until(() -> settled(leave) && rows(list).getCount() > 0);
        QingjiaDetaiActivity detail = open(leave, list, content);
        // The end-leave button is offered for this approved request.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.end_leave_btn).getVisibility());
        detail.findViewById(R.id.end_leave_btn).performClick();
        until(detail::isFinishing);
        // The row's state column changes after ending the leave.
        until(() -> "已撤销".equals(state(list, 0)));
    }

    // ---- rules and the parent build ----

    @Test
    public void answeringARequestAnsweredMeanwhileIsRefused() throws Exception {
        // The detail is opened while the request is still waiting.
        String content = apply("13900000013", "parent13", "");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        ListView list = (ListView) leave.findViewById(R.id.qingjia_list_view);
        until(() -> settled(leave) && rows(list).getCount() > 0);
        QingjiaDetaiActivity detail = open(leave, list, content);
        // Another teacher answers on the server after the detail has loaded, so the screen's copy
        // is out of date.
        answer(content, "2");
        // Refusing the already handled request makes the server answer with a message shown as a
        // toast.
        detail.findViewById(R.id.not_ok_btn).performClick();
        until(() -> "该请假已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // A teacher session (clientType 2) cannot apply for leave, whatever the form holds.
        assertEquals("只有家长可以请假", message(post("leave/addLeave", login("13800000001", "teacher1", "2"),
                "leaveId", "-1", "studentId", "102", "classId", "1")));
    }

    /** As the parent build would: withdraw a waiting request, then submit it again with a new local picture. */
    @Test
    public void parentWithdrawsThenResubmitsUploadingOnlyTheLocalPicture() throws Exception {
        String seedPic = "http://oss.school.test/seed/orange.png";
        // Submits with an already stored picture URL, which must later pass through without being
        // uploaded again.
        String content = apply("13900000013", "parent13", seedPic);
        QingjiaInfo info = find(content);
        // The raw login reply is kept whole, because AppUserInfo is parsed from the full envelope.
        String reply = post("uc/login", null, "mobile", "13900000013", "password", "parent13", "clientType", "1");
        // Makes the app act as the parent, so the detail offers withdrawal and the add screen
        // submits as the parent.
        BabyApplication.getInstance().setUserInfo(new Gson().fromJson(reply, AppUserInfo.class));
        // Saves the parent's info, so the screens below act as that parent.
        BabyApplication.getInstance().saveAppUserInfo();

        QingjiaDetaiActivity detail = Robolectric.buildActivity(QingjiaDetaiActivity.class,
                new Intent().putExtra("qingjia_info", info)).setup().get();
        // Withdrawing a waiting request sets its status back to 0.
        detail.findViewById(R.id.back_leave_btn).performClick();
        until(detail::isFinishing);
        assertEquals(0, find(content).getStatus());

        // Re-reads the request after withdrawal, so the edit screen starts from its current server
        // state.
        AddLeaveActivity add = Robolectric.buildActivity(AddLeaveActivity.class,
                new Intent().putExtra("qingjia_info", find(content))).setup().get();
        add.findViewById(R.id.qingjia_type_btn).performClick();
        // The type chooser is a DialogFragment, looked up by the tag it is shown under once it
        // attaches.
        until(() -> add.getSupportFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        DialogFragment types = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("");
        // The sick-leave choice, which is stored as type 2 on resubmission.
        types.getDialog().findViewById(R.id.bingjia_btn).performClick();
        assertEquals("病假", text(add, R.id.qingjia_type_text_view));
        ((TextView) add.findViewById(R.id.end_time_text_view)).setText(text(add, R.id.start_time_text_view));
        // An end equal to the start is refused with a toast, and the screen stays open.
        add.findViewById(R.id.confirm_btn).performClick();
        until(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) add.findViewById(R.id.end_time_text_view)).setText(time(3));
        GridView grid = (GridView) add.findViewById(R.id.pic_grid_view);
        // The last cell of the picture grid is the one that starts the picker.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.pic_view).performClick();
        // The result mixes the remote URL with a local file. Only the local file needs uploading.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(seedPic, picture("note.png")))));
        add.findViewById(R.id.confirm_btn).performClick();
        until(add::isFinishing);
        QingjiaInfo again = find(content);
        // Resubmitting sets the status back to 1.
        assertEquals(1, again.getStatus());
        assertEquals(2, again.getType());
        // The remote picture keeps its URL and its place first in the list.
        assertEquals(seedPic, again.getImgs().get(0).getImgUrl());
        String uploaded = again.getImgs().get(1).getImgUrl();
        // The upload keeps the local file name after an underscore.
        assertTrue(uploaded, uploaded.endsWith("_note.png"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()
                + uploaded.substring(uploaded.indexOf('/', 7) + 1)).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    // ---- helpers ----

    /** The list's refresh is over (the screen ignores month steps during one; the header then still slides back). */
    private static boolean settled(LeaveActivity leave) {
        // The refresh indicator's state is the only completion signal, since the screen has no
        // load callback.
        return !((PtrFrameLayout) leave.findViewById(R.id.pull_update_view)).isRefreshing();
    }

    /** Taps the row of the request and opens the detail it starts. */
    private static QingjiaDetaiActivity open(LeaveActivity leave, ListView list, String content) {
        // Scans rows until the reason matches. If it never does, getItem runs past the end and
        // throws.
        int row = 0;
        while (!content.equals(((QingjiaInfo) rows(list).getItem(row)).getContent())) {
            row++;
        }
        // Position and id are both the row index, which the click listener reads.
        list.performItemClick(null, row, row);
        idle(2000);
        // The detail is built from the intent the list tap started.
        return Robolectric.buildActivity(QingjiaDetaiActivity.class, nextStarted(leave)).setup().get();
    }

    /** The list's rows, without the load-more footer. */
    private static ListAdapter rows(ListView list) {
        // The cast holds because the load-more footer makes ListView wrap its adapter in a
        // HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String state(ListView list, int row) {
        // Builds a fresh row view from the adapter, so the text reflects the item's current data.
        return ((TextView) rows(list).getView(row, null, list).findViewById(R.id.state_view)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String time(int hoursFromNow) {
        // 3 hours gives now plus 10,800,000 ms. The long literal keeps the product from
        // overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hoursFromNow * 3600000L));
    }

    /**
     * Writes a 40×30 PNG into the cache directory and returns its absolute path, as a picker
     * result carries it.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // ---- the stand-in, called directly ----

    /** The parent applies (now, for two days) for their child; answers the unique reason text. */
    private static String apply(String mobile, String pwd, String imgUrls) throws Exception {
        // nanoTime makes each reason unique, so find and open can tell this request from every
        // other.
        String content = "reason " + System.nanoTime();
        String key = login(mobile, pwd, "1");
        // The parent account ending in 13 is the one for student 102. The others here are for
        // student 101.
        int studentId = mobile.endsWith("13") ? 102 : 101;
        // leaveId -1 asks for a new request. Begin is now and end one hour later, while count
        // states 2 days. An empty imgUrls means no pictures.
        assertEquals("", message(post("leave/addLeave", key, "leaveId", "-1", "type", "1", "beginTime", time(0),
                "endTime", time(1), "count", "2", "content", content, "imgUrls", imgUrls, "classId", "1",
                "schoolId", "1", "studentId", "" + studentId, "clientType", "1")));
        return content;
    }

    /** The second teacher of the class answers the request: 1 approves, 2 refuses. */
    private static void answer(String content, String result) throws Exception {
        // Uses the class's second teacher, so the signed-in teacher's screens see the change only
        // through the server.
        assertEquals("", message(post("leave/approve", login("13800000002", "teacher2", "2"),
                "leaveId", "" + find(content).getId(), "result", result, "opinions", "")));
    }

    /** The request with this reason, as the teacher's list of this month gives it. */
    private static QingjiaInfo find(String content) throws Exception {
        // Page size 1000 brings the whole current month into one page. Requests from apply are
        // dated now, so they fall in this month.
        JsonObject response = response(post("leave/getLeaves", login("13800000002", "teacher2", "2"), "classId", "1",
                "pageNo", "1", "pageSize", "1000", "monthDate", new SimpleDateFormat("yyyy-MM").format(new Date())));
        // Gson maps each row straight onto QingjiaInfo. The first one with the matching reason is
        // returned.
        for (QingjiaInfo info : new Gson().fromJson(response.get("rows"), QingjiaInfo[].class)) {
            if (content.equals(info.getContent())) {
                return info;
            }
        }
        throw new AssertionError("no request " + content);
    }

    private static String login(String mobile, String pwd, String clientType) throws Exception {
        return response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", clientType))
                .get("sessionKey").getAsString();
    }

    /**
     * Same form layout as in HomeworkTest: alternating names and values, with the session key
     * appended last when given.
     */
    private static String post(String path, String sessionKey, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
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
        // Any server message fails the test, with the raw JSON shown.
        assertEquals(json, "", message(json));
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("response");
    }

    private static String message(String json) {
        JsonArray messages = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("messages");
        // Returns the first message's text, or "" when the array is empty.
        return messages.size() == 0 ? "" : messages.get(0).getAsJsonObject().get("message").getAsString();
    }
}
