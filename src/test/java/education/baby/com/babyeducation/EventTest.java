/*
 * Drives the class-event screens under Robolectric against a local SchoolServer that is started
 * once for the class, with the first teacher signed in before each test. Tests seed data either by
 * posting forms straight to the server's api/kedu endpoints or by working the screens, then check
 * list rows, detail views, started intents, toasts and the server's stored rows. The UI helpers
 * build activities, find a fragment's list and poll with until while pages load asynchronously.
 * The HTTP helpers log in afresh for a session key on each call and read the data.response or
 * messages part of the JSON reply. All tests share one server, so nanoTime-tagged titles let each
 * test find its own rows.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.entry.ClassActivityInfo;
import education.baby.com.babyeducation.models.ApiService;
import education.baby.com.babyeducation.ui.ClassEventActivity;
import education.baby.com.babyeducation.ui.ClassEventDetalActivity;
import education.baby.com.babyeducation.ui.NfScropeSelectActivity;
import education.baby.com.babyeducation.ui.SendEventActivity;
import education.baby.com.babyeducation.ui.SharePicPrevewActivity;
import education.baby.com.babyeducation.ui.fragment.ActivityFragment;
import education.baby.com.babyeducation.ui.fragment.MyAciticityFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.server.SchoolServer;

/** Class events, from the home menu's ClassEventActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @Before
    public void signIn() {
        // Events posted here as the second teacher therefore count as someone else's, while the
        // first teacher's own events fill the "my" list.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void browseLoadMoreAndOpenEvent() throws Exception {
        // The nanoTime suffix keeps these titles distinct from events that other tests have left
        // on the shared server.
        String tag = "browse " + System.nanoTime();
        // Eleven events are more than one page of ten, so the first load fills a page and loading
        // more has rows to add.
        for (int i = 0; i < 10; i++) {
            addEvent("13800000002", "teacher2", tag + " " + i, "");
        }
        // Seeded last, so it is the newest; the list is newest first, which the check on row 0
        // below relies on.
        addEvent("13800000002", "teacher2", tag + " pics", "http://127.0.0.1/e1.png,http://127.0.0.1/e2.png");
        ClassEventActivity home = Robolectric.buildActivity(ClassEventActivity.class).setup().get();
        ListView list = listOf(fragment(home, ActivityFragment.class));
        until(() -> rows(list) > 0);
        assertEquals(10, rows(list));
        loadMore(list);
        // The class also holds other tests' events, so the second page can hold fewer than ten;
        // e.g. 15 events in the class give 15 rows, and 40 give 20.
        int total = classCount();
        until(() -> rows(list) == Math.min(20, total));

        ClassActivityInfo first = (ClassActivityInfo) list.getAdapter().getItem(0);
        assertEquals(tag + " pics", first.getTitle());
        // The row is unread before the click and read just after it, so the item is marked locally
        // as it is opened.
        assertFalse(first.isHasRead());
        settle(home);
        list.performItemClick(null, 0, 0);
        assertTrue(first.isHasRead());
        Intent open = nextStarted(home);
        // The detail screen is built from the very intent the click started, so the event id
        // travels through the extra "class_event_id".
        assertEquals(first.getId(), open.getIntExtra("class_event_id", -1));
        ClassEventDetalActivity detail = Robolectric.buildActivity(ClassEventDetalActivity.class, open).setup().get();
        until(() -> text(detail, R.id.hd_title_view).length() > 0);
        assertEquals("李老师", text(detail, R.id.publisher_view));
        assertEquals(tag + " pics 内容", text(detail, R.id.content_view));
        // The event was created during this test, so its time view shows today's date in
        // yyyy-MM-dd form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(detail, R.id.time_view));
        AdapterView<?> pics = (AdapterView<?>) detail.findViewById(R.id.pic_galley);
        assertEquals(2, pics.getAdapter().getCount());
        // Clicking the second picture (position 1) should open the preview on that picture with
        // the full URL list.
        pics.performItemClick(null, 1, 1);
        Intent preview = nextStarted(detail);
        assertEquals(SharePicPrevewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1/e1.png", "http://127.0.0.1/e2.png"), preview.getStringArrayListExtra("news_pic_list"));
        assertEquals(1, preview.getIntExtra("preview_pager_index", -1));
        // The read is also stored on the server: the signed-in teacher's row reports isRead 1.
        assertEquals(1, eventRow("13800000001", "teacher1", first.getId()).get("isRead").getAsInt());
    }

    @Test
    public void publishWithOnePictureHeadsBothLists() throws Exception {
        ClassEventActivity home = Robolectric.buildActivity(ClassEventActivity.class).setup().get();
        ListView classList = listOf(fragment(home, ActivityFragment.class));
        ListView myList = listOf(fragment(home, MyAciticityFragment.class));
        settle(home);
        home.findViewById(R.id.send_event_btn).performClick();
        SendEventActivity send = Robolectric.buildActivity(SendEventActivity.class, nextStarted(home)).setup().get();
        // The type button starts with no text and is filled asynchronously, so the form is used
        // only once it shows something.
        until(() -> ((TextView) send.findViewById(R.id.app_type_btn)).getText().length() > 0);
        String title = "publish " + System.nanoTime();
        ((EditText) send.findViewById(R.id.nf_title_view)).setText(title);
        ((EditText) send.findViewById(R.id.nf_content_view)).setText("周五去公园");

        // exactly one picture from the selector
        GridView grid = (GridView) send.findViewById(R.id.pic_grid_view);
        // Clicking the picture view in the first grid cell opens the image selector, which is
        // allowed up to nine pictures.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_view).performClick();
        Intent select = nextStarted(send);
        assertEquals(9, select.getIntExtra("max_select_count", 0));
        // The selector's result is fed back by hand with one real PNG path; afterwards the grid
        // has two cells.
        shadowOf(send).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("only.png")))));
        assertEquals(2, grid.getAdapter().getCount());

        send.findViewById(R.id.nf_scope_btn).performClick();
        Activity pick = Robolectric.buildActivity(NfScropeSelectActivity.class, nextStarted(send)).setup().get();
        ListView classes = (ListView) pick.findViewById(R.id.class_list_view);
        until(() -> classes.getAdapter().getCount() > 0);
        classes.performItemClick(null, 0, 0);
        pick.findViewById(R.id.confirm_btn).performClick();
        // Gives the result of the scope screen time to reach the send screen before its scope text
        // is read.
        idle(200);
        assertEquals("大一班", text(send, R.id.scope_view));
        send.findViewById(R.id.confirm_btn).performClick();
        until(send::isFinishing);

        // events with mine 1 returns the teacher's own events newest first, so index 0 is the one
        // just published.
        JsonObject sent = events("13800000001", "teacher1", 1).get(0).getAsJsonObject();
        assertEquals(title, sent.get("title").getAsString());
        JsonArray imgs = sent.getAsJsonArray("imgs");
        assertEquals(1, imgs.size());
        String url = imgs.get(0).getAsJsonObject().get("imgUrl").getAsString();
        // The uploaded picture's name ends with the selected file's name after an underscore.
        assertTrue(url, url.endsWith("_only.png"));
        String onServer = server.baseUrl() + url.substring(url.indexOf('/', "http://".length()) + 1);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(onServer).build()).execute()) {
            assertEquals(200, r.code());
        }
        // Both lists must reload and show the new event as their first row.
        until(() -> rowOf(classList, title, 0) == 0 && rowOf(myList, title, 0) == 0);
        // Row 0 is rendered through the adapter so its name view can be read.
        View row = myList.getAdapter().getView(0, null, myList);
        assertEquals("我", ((TextView) row.findViewById(R.id.name_view)).getText().toString());
    }

    @Test
    public void emptyFieldsShowTheirMessages() {
        SendEventActivity send = Robolectric.buildActivity(SendEventActivity.class).setup().get();
        until(() -> ((TextView) send.findViewById(R.id.app_type_btn)).getText().length() > 0);
        // Each confirm shows the message for the first empty field in the order title, content,
        // scope; filling one field moves the message on to the next.
        assertEquals("请输入活动标题", confirm(send));
        ((EditText) send.findViewById(R.id.nf_title_view)).setText("标题");
        assertEquals("请输入活动内容", confirm(send));
        ((EditText) send.findViewById(R.id.nf_content_view)).setText("内容");
        assertEquals("请选择通知范围", confirm(send));
        // Failed checks must leave the screen open.
        assertFalse(send.isFinishing());
    }

    @Test
    public void deleteOwnEventByLongPress() throws Exception {
        String title = "delete " + System.nanoTime();
        // Posted as the signed-in teacher, so it shows in the "my" list and may be deleted from
        // there.
        int id = addEvent("13800000001", "teacher1", title, "");
        ClassEventActivity home = Robolectric.buildActivity(ClassEventActivity.class).setup().get();
        ListView myList = listOf(fragment(home, MyAciticityFragment.class));
        until(() -> rowOf(myList, title, 0) == 0);
        settle(home);
        // The long-press listener is called directly at position 0, where the new event sits; no
        // row view is passed.
        myList.getOnItemLongClickListener().onItemLongClick(myList, null, 0, 0);
        // Confirms the delete in the dialog that the long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        until(() -> rowOf(myList, title, 0) == -1);
        // eventRow returns null once the server no longer lists the event.
        assertEquals(null, eventRow("13800000001", "teacher1", id));
    }

    // ---- rules and slips ----

    @Test
    public void onlyThePublisherRemovesAnEvent() throws Exception {
        int id = addEvent("13800000001", "teacher1", "keep " + System.nanoTime(), "");
        // A delete sent with the second teacher's session is refused with a message.
        assertEquals("只能删除自己发布的活动",
                message(post("activity/removeActivity", login("13800000002", "teacher2"), "activityId", "" + id)));
        // The refused delete must leave the event stored.
        assertTrue(eventRow("13800000001", "teacher1", id) != null);
    }

    @Test
    public void failedLoadMoreIsALoadFailureAndEndsItsFooter() throws Exception {
        String tag = "retry " + System.nanoTime();
        // The tagged events are the class's newest, so page one holds tags 10 down to 1 and tag 0
        // opens page two.
        for (int i = 0; i < 11; i++) {
            addEvent("13800000001", "teacher1", tag + " " + i, "");
        }
        ClassEventActivity home = Robolectric.buildActivity(ClassEventActivity.class).setup().get();
        Fragment fragment = fragment(home, ActivityFragment.class);
        ListView list = listOf(fragment);
        until(() -> rows(list) == 10);
        // The presenter's service is reached by reflection and kept, so it can be put back after
        // the failed request.
        Object presenter = ReflectionHelpers.getField(fragment, "activityPresenter");
        Object apiService = ReflectionHelpers.getField(presenter, "apiService");
        // the server answers 404 for every path under another root
        ReflectionHelpers.setField(presenter, "apiService", new Retrofit.Builder().baseUrl(server.baseUrl() + "gone/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class));
        // Clears earlier toasts so the wait below sees only a toast raised by this load.
        ShadowToast.reset();
        loadMore(list);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // the footer no longer shows its loading line
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        // loading more again asks for the page that failed, which starts with the oldest event
        ReflectionHelpers.setField(presenter, "apiService", apiService);
        loadMore(list);
        until(() -> rows(list) > 10);
        // Row 10 is the first row of page two, i.e. tag 0, the oldest tagged event; this shows the
        // failed page was asked for again.
        assertEquals(tag + " 0", ((ClassActivityInfo) list.getAdapter().getItem(10)).getTitle());
    }

    // ---- helpers ----

    /** Scrolls the list to its end and lets it rest, as a person does to load the next page. */
    private static void loadMore(ListView list) {
        // The listener is read from AbsListView's private field, because ListView has no getter
        // for it.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        int total = list.getAdapter().getCount();
        // Reports every item as visible, up to the total, so the listener sees the end reached;
        // the idle state that follows starts the load.
        listener.onScroll(list, 0, total, total);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String confirm(SendEventActivity send) {
        // Lets pending work finish first; if the click raises no toast, the previous toast's text
        // is returned.
        idle(200);
        send.findViewById(R.id.confirm_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Fragment> T fragment(ClassEventActivity activity, Class<T> type) {
        // Gives the activity time to attach its fragments before they are searched.
        idle(200);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no fragment of the type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView listOf(Fragment fragment) {
        // Both fragments use the same list id, so one helper serves either list.
        return (ListView) fragment.getView().findViewById(R.id.notification_list_view);
    }

    /** The rows of the list's own adapter (without the load-more footer). */
    private static int rows(ListView list) {
        // The footer makes the list wrap its adapter in a HeaderViewListAdapter; the wrapped
        // adapter's count leaves the footer out.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The first row at or after from whose title is the title, or -1. */
    private static int rowOf(ListView list, String title, int from) {
        // Looks only at indices below rows, so the footer item is never cast to ClassActivityInfo.
        for (int i = from; i < rows(list); i++) {
            if (title.equals(((ClassActivityInfo) list.getAdapter().getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String picture(String name) throws Exception {
        // Writes a real 40x30 PNG into the app cache and returns its absolute path, the form in
        // which the selector returns pictures.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // ---- the stand-in, called directly ----

    /** A new event to class 1 by the teacher; its id. */
    private static int addEvent(String mobile, String pwd, String title, String imgUrls) throws Exception {
        // An empty message means the server accepted the event; its content is the title plus "
        // 内容", which the detail check expects.
        assertEquals("", message(post("activity/addActivity", login(mobile, pwd), "title", title,
                "content", title + " 内容", "type", "0", "way", "1", "scopes", "1", "imgUrls", imgUrls, "schoolId", "1")));
        // The id is taken from the teacher's newest own event, assumed to be the one just added.
        return events(mobile, pwd, 1).get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Class 1's events as the teacher sees them; only their own when mine is 1. */
    private static JsonArray events(String mobile, String pwd, int mine) throws Exception {
        // Logs in again on each call, because the user's id is needed as well as the session key.
        JsonObject user = response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", "2"));
        // createUsrId "0" asks for every event in the class; with mine 1 it is the user's own id,
        // which limits the rows to that teacher.
        String createUsrId = mine == 1 ? "" + user.getAsJsonObject("user").get("usrId").getAsInt() : "0";
        // A page size of 1000 brings every event back on one page.
        return response(post("activity/getActivitys", user.get("sessionKey").getAsString(), "classId", "1",
                "createUsrId", createUsrId, "pageNo", "1", "pageSize", "1000")).getAsJsonArray("rows");
    }

    /**
     * Looks the id up among all of class 1's events and returns null when it is absent, which the
     * delete test relies on.
     */
    private static JsonObject eventRow(String mobile, String pwd, int id) throws Exception {
        for (JsonElement e : events(mobile, pwd, 0)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int classCount() throws Exception {
        // Counts every event in class 1 as the first teacher sees them, including other tests'
        // events.
        return events("13800000001", "teacher1", 0).size();
    }

    private static String login(String mobile, String pwd) throws Exception {
        return response(post("uc/login", null, "mobile", mobile, "password", pwd, "clientType", "2"))
                .get("sessionKey").getAsString();
    }

    private static JsonObject response(String json) {
        // Successful replies nest their payload under data.response.
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("response");
    }

    /** The refusal message, "" on success. */
    private static String message(String json) {
        JsonArray messages = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("messages");
        // Only the first message is returned; an empty messages array means success.
        return messages.size() == 0 ? "" : messages.get(0).getAsJsonObject().get("message").getAsString();
    }

    private static String post(String path, String sessionKey, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form is read as name/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Login passes no session key, so the field is added only for calls that have one.
        if (sessionKey != null) {
            body.add("sessionKey", sessionKey);
        }
        // The server's base URL must end in a slash for this to form a path.
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(body.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            // The body is read before try-with-resources closes the response.
            return r.body().string();
        }
    }
}
