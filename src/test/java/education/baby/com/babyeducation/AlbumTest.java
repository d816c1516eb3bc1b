/*
 * Drives the app's album screens under Robolectric against a local school server started once for
 * the class, and checks each result both on the screen and through direct form posts to the
 * server's album API. Each test signs in a teacher and opens screens through open(), which records
 * each controller so closeScreens can tear them down after the looper is quieted. Background work
 * is awaited with settle, which steps the main looper and the shadow clock until a condition holds
 * or 15 seconds of real time pass. Started activities are taken from AppTestSupport.nextStarted
 * and opened by hand, and dialogs are answered by finding the last showing CustomDialog. The
 * createAlbum and pics helpers post straight to the server with the signed-in session key, so
 * setup and checks need no screen.
 */
package education.baby.com.babyeducation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import education.baby.com.babyeducation.dialog.CustomDialog;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.PhotoTaskInfo;
import education.baby.com.babyeducation.ui.AddAlbumActivity;
import education.baby.com.babyeducation.ui.ClassAlbumActivity;
import education.baby.com.babyeducation.ui.ClassPhotoActivity;
import education.baby.com.babyeducation.ui.PhotoTaskActivity;
import education.baby.com.babyeducation.ui.TeacherPhotoActivity;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.view.SpringProgressView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.SchoolServer;

/**
 * Class albums: the list, creating, renaming, a class album's photos, uploading, and
 * another teacher's album, each through the app's screens against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Shared by all tests and set once in startServer; its baseUrl prefixes both the direct API
     * calls and the read-back of uploaded files.
     */
    private static SchoolServer server;
    /**
     * One client serves every direct call, and each response is closed by try-with-resources.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Every controller built by open or upload, in the order built; JUnit makes a new instance per
     * test, so the list starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so albums created by earlier tests stay on the server for
        // later ones.
        server = AppTestSupport.startServer();
    }

    /**
     * Robolectric has no device id (the devKey header) and names no network type: the device here
     * is on mobile data.
     */
    @Before
    public void device() {
        AppTestSupport.forgetEarlierScreens();
        // A fixed ANDROID_ID gives the app a device id to send.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "album-test-device");
        // Connected and of TYPE_MOBILE, so the upload flow raises its mobile-data confirm, which
        // upload() answers.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because NetworkInfo offers no public setter for it,
        // and getTypeName reads this field.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        // Installs it as the active network, so the app's connectivity checks see it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
    }

    @After
    public void closeScreens() {
        // Drains pending looper work and lets shadow time pass first, so teardown starts from an
        // idle main looper.
        quiet();
        for (ActivityController<?> c : opened) {
            // Each screen goes through pause, stop and destroy, in the order it was opened.
            c.pause().stop().destroy();
        }
    }

    // ---- jobs ----

    /** Albums with covers, count and time; a director opens another's album to edit. */
    @Test
    public void albumListShowsAlbumsAndOpensByRole() {
        AppTestSupport.signIn("13800000001", "teacher1");
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        // Blocks until the list has loaded from the server and answers the row's index within the
        // unwrapped adapter.
        int row = waitForRow(list, "六一儿童节");
        // The row is rendered through the inner adapter, so the index is not shifted by any header
        // view.
        View item = inner(albums(list)).getView(row, null, albums(list));
        assertEquals("共2张", text(item, R.id.count_view));
        assertTrue(text(item, R.id.update_time_view).startsWith("更新于 2024/06/01"));
        assertEquals(View.VISIBLE, item.findViewById(R.id.cover_two_parent_view).getVisibility());

        // Created by the second teacher; the class director still gets the editing screen.
        Intent next = clickRow(list, row);
        assertEquals(ClassPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("六一儿童节", ((Album) next.getParcelableExtra("album_info")).getName());
    }

    /** A new album joins the list. */
    @Test
    public void createdAlbumJoinsTheList() {
        AppTestSupport.signIn("13800000001", "teacher1");
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        waitForRow(list, "春游");
        click(list.findViewById(R.id.btn_menu));
        // Robolectric does not start the next activity, so the intent the menu button started is
        // opened by hand.
        AddAlbumActivity add = open(AddAlbumActivity.class, AppTestSupport.nextStarted(list));
        // A time-based suffix keeps this album apart from those made by other tests on the same
        // server.
        String name = unique("秋游");
        ((EditText) add.findViewById(R.id.album_name_view)).setText(name);
        click(add.findViewById(R.id.confirm_btn));
        // Confirming posts the name to the server; the test waits until the add screen finishes
        // itself.
        settle(add::isFinishing);
        assertEquals("创建成功", toast());
        // The list reloads on its own after the add screen closes, so the new row shows up without
        // further action.
        waitForRow(list, name);
    }

    /** Renaming from the photo screen; the list shows the new name. */
    @Test
    public void renamedAlbumShowsNewName() {
        AppTestSupport.signIn("13800000001", "teacher1");
        String name = unique("改名");
        // Made through the server, so only the rename goes through the screens.
        createAlbum(name);
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        ClassPhotoActivity photos = open(ClassPhotoActivity.class, clickRow(list, waitForRow(list, name)));
        click(photos.findViewById(R.id.album_name_btn));
        AddAlbumActivity edit = open(AddAlbumActivity.class, AppTestSupport.nextStarted(photos));
        assertEquals("修改相册名", text(edit.getWindow().getDecorView(), R.id.title_view));

        // Confirming with the name unchanged is refused with a message, and the screen stays open.
        click(edit.findViewById(R.id.confirm_btn));
        assertEquals("请输入不同相册名", toast());
        assertFalse(edit.isFinishing());

        String renamed = unique("新名");
        ((EditText) edit.findViewById(R.id.album_name_view)).setText(renamed);
        click(edit.findViewById(R.id.confirm_btn));
        settle(edit::isFinishing);
        // The photo screen picks up the new name as soon as the edit screen finishes.
        assertEquals(renamed, text(photos.getWindow().getDecorView(), R.id.album_name_view));
        waitForRow(list, renamed);
        // waitForRow has already seen the reloaded list, so the old name's absence is checked
        // after the refresh.
        assertEquals(-1, rowOf(list, name));
    }

    /** Edit mode, deleting a photo after its confirm, then deleting the album. */
    @Test
    public void photosDeletedThenAlbumDeleted() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        String name = unique("删除");
        // Two pictures at loopback URLs; the album's id is kept for the server-side check.
        int albumId = createAlbum(name, "http://127.0.0.1/t/a.jpg", "http://127.0.0.1/t/b.jpg");
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        ClassPhotoActivity photos = open(ClassPhotoActivity.class, clickRow(list, waitForRow(list, name)));
        AbsListView grid = (AbsListView) photos.findViewById(R.id.photo_grid_view);
        // An empty album's grid holds one cell, so two pictures give 3: the add cell at position 0
        // and then the photos.
        settle(() -> inner(grid).getCount() == 3);

        click(photos.findViewById(R.id.edit_btn));
        assertEquals("确定", text(photos.getWindow().getDecorView(), R.id.edit_btn));
        // Position 1 is the first photo, after the add cell.
        View cell = inner(grid).getView(1, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.del_image_view).getVisibility());
        click(cell.findViewById(R.id.del_image_view));
        confirmDialog("确认删除该图片?");
        settle(() -> inner(grid).getCount() == 2);
        assertEquals("照片删除成功", toast());
        // The server's own list confirms that the delete reached it: one of the two pictures is
        // left.
        assertEquals(1, pics(albumId).size());
        // Pressing the button again leaves edit mode and restores its label.
        click(photos.findViewById(R.id.edit_btn));
        assertEquals("编辑", text(photos.getWindow().getDecorView(), R.id.edit_btn));

        click(photos.findViewById(R.id.delete_album_btn));
        confirmDialog("该相册里所有照片都会被删除");
        // Deleting the album finishes the photo screen, and the list then drops its row.
        settle(photos::isFinishing);
        assertEquals(-1, rowOf(list, name));
    }

    /** The add cell, the picker, the upload with progress, addPic; the album shows them. */
    @Test
    public void uploadedPhotosJoinTheAlbum() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        String name = unique("上传");
        int albumId = createAlbum(name);
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        ClassPhotoActivity photos = open(ClassPhotoActivity.class, clickRow(list, waitForRow(list, name)));
        AbsListView grid = (AbsListView) photos.findViewById(R.id.photo_grid_view);
        // Only the add cell is present while the album is empty.
        settle(() -> inner(grid).getCount() == 1);

        upload(photos, grid, albumId);
        // The two uploaded pictures plus the add cell make 3.
        settle(() -> inner(grid).getCount() == 3);
    }

    /** Another teacher's album opens read-only, and the teacher can still upload to it. */
    @Test
    public void otherTeachersAlbumIsReadOnlyWithUpload() throws Exception {
        AppTestSupport.signIn("13800000002", "teacher2");
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        Intent next = clickRow(list, waitForRow(list, "春游"));
        assertEquals(TeacherPhotoActivity.class.getName(), next.getComponent().getClassName());
        TeacherPhotoActivity photos = open(TeacherPhotoActivity.class, next);
        AbsListView grid = (AbsListView) photos.findViewById(R.id.photo_grid_view);
        // Waits for the seeded album to load more than five cells, then records the count after
        // that load.
        settle(() -> inner(grid).getCount() > 5);
        int before = inner(grid).getCount();
        // The edit button is hidden, and a photo cell's checkbox is gone.
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, inner(grid).getView(1, null, grid).findViewById(R.id.checkbox).getVisibility());

        // The album id comes from the intent's parcelable extra, since this album was not made by
        // the test.
        upload(photos, grid, ((Album) next.getParcelableExtra("album_info")).getId());
        // Exactly the two new pictures are added to whatever was there.
        settle(() -> inner(grid).getCount() == before + 2);
    }

    // ---- rules and refusals ----

    /** A class with no album shows the empty view instead of the list. */
    @Test
    public void emptyClassShowsEmptyView() {
        AppTestSupport.signIn("13800000002", "teacher2");
        // The second teacher also teaches class 2, which has no album: work in it as after a class switch.
        BabyApplication.getInstance().getUserInfo().getData().getResponse().setClassId(2);
        SharedPreferences.getInstance().putString("app_user_info",
                new com.google.gson.Gson().toJson(BabyApplication.getInstance().getUserInfo()));
        ClassAlbumActivity list = open(ClassAlbumActivity.class, null);
        View empty = list.findViewById(R.id.empty_parent_view);
        // The empty view turns visible once the load for class 2 has answered.
        settle(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.xiangce_list_view).getVisibility());
    }

    /** An empty name and one over 15 characters are refused on the screen, and nothing is sent. */
    @Test
    public void badAlbumNamesShowTheirMessages() {
        AppTestSupport.signIn("13800000001", "teacher1");
        AddAlbumActivity add = open(AddAlbumActivity.class, null);
        click(add.findViewById(R.id.confirm_btn));
        assertEquals("请输入相册名", toast());
        ((EditText) add.findViewById(R.id.album_name_view)).setText("一二三四五六七八九十一二三四五六");
        click(add.findViewById(R.id.confirm_btn));
        assertEquals("相册名不能超过15个字", toast());
        // Neither refusal closes the screen.
        assertFalse(add.isFinishing());
    }

    /** A picture gone before its upload is dropped with a message, and the other one lands. */
    @Test
    public void failedUploadIsDroppedWithItsMessage() throws Exception {
        AppTestSupport.signIn("13800000001", "teacher1");
        int albumId = createAlbum(unique("失败"));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Only this file is written; the second path is never created, so its upload must fail.
        File kept = new File(dir, unique("kept") + ".jpg");
        Files.write(kept.toPath(), "picture".getBytes("UTF-8"));
        File gone = new File(dir, unique("gone") + ".jpg");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(kept.getPath());
        paths.add(gone.getPath());
        // Opened straight with the extras the photo screen would send, skipping the picker.
        PhotoTaskActivity task = open(PhotoTaskActivity.class,
                new Intent().putExtra("album_id", albumId).putStringArrayListExtra("photo_files", paths));
        ListView rows = (ListView) task.findViewById(R.id.task_list_view);
        // Done when the task list is empty and the server holds exactly the one picture that did
        // exist.
        settle(() -> rows.getAdapter().getCount() == 0 && pics(albumId).size() == 1);
        assertEquals(gone.getName() + "上传失败", toast());
    }

    // ---- helpers ----

    /** Picks two new pictures through the add cell and the picker, then runs the upload screen. */
    private void upload(Activity photos, AbsListView grid, int albumId) throws Exception {
        // Robolectric's external pictures directory may not exist yet, hence mkdirs.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (String n : new String[]{"a", "b"}) {
            // Unique names let the picker rows be matched by name and let the stored picUrl be
            // matched by its suffix.
            File f = new File(dir, unique(n) + ".jpg");
            Files.write(f.toPath(), ("picture " + f.getName()).getBytes("UTF-8"));
            files.add(f);
        }
        // Cell 0's operation view is the add cell's button, and tapping it starts the picker.
        inner(grid).getView(0, null, grid).findViewById(R.id.operation_view).performClick();
        Intent pick = AppTestSupport.nextStarted(photos);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is started with a limit of 50 pictures.
        assertEquals(50, pick.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = open(MultiImageSelectorActivity.class, pick);
        // With a null text, find answers the first ListView of the picker's window, depth first.
        ListView choices = find(picker.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < choices.getCount(); i++) {
            for (File f : files) {
                // Only rows whose item equals one of the two new file names are clicked, so other
                // pictures already in the directory stay unchosen.
                if (f.getName().equals(choices.getItemAtPosition(i))) {
                    choices.performItemClick(null, i, i);
                }
            }
        }
        // The done button is found by its exact text.
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        // Robolectric does not route results back on its own, so the picker's result code and
        // intent are handed to the photo screen by hand.
        shadowOf(photos).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The mobile network set in device() makes the photo screen ask before uploading.
        confirmDialog("非Wifi情况下上传会使用你的移动流量，请确认是否继续?");

        Intent taskIntent = AppTestSupport.nextStarted(photos);
        assertEquals(albumId, taskIntent.getIntExtra("album_id", -1));
        assertEquals(2, taskIntent.getStringArrayListExtra("photo_files").size());
        // Pending work is drained before the upload screen is built.
        quiet();
        // Built by hand rather than with open(), so that only create runs and the task rows can be
        // read before the later lifecycle steps.
        ActivityController<PhotoTaskActivity> controller = Robolectric.buildActivity(PhotoTaskActivity.class, taskIntent);
        opened.add(controller);
        PhotoTaskActivity task = controller.create().get();
        ListView rows = (ListView) task.findViewById(R.id.task_list_view);
        List<PhotoTaskInfo> infos = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            infos.add((PhotoTaskInfo) rows.getAdapter().getItem(i));
            // Each task row carries a progress view.
            assertNotNull(find(rows.getAdapter().getView(i, null, rows), SpringProgressView.class, null));
        }
        assertEquals(2, infos.size());
        // The rest of the lifecycle runs; the screen finishes itself once every task is done.
        controller.start().postCreate(null).resume().visible();
        settle(task::isFinishing);
        // The message names the count, so a failure shows how many toasts appeared.
        assertEquals(ShadowToast.shownToastCount() + " toasts", 0, ShadowToast.shownToastCount());

        // Each file's bytes reached the OSS store with its progress, and addPic got its URL
        // (the SDK's public URL has no port: the object is read back from the store by its path).
        JsonArray stored = pics(albumId);
        for (File f : files) {
            // Task order need not follow file order, so each file's task is picked by comparing
            // its path with task 0.
            PhotoTaskInfo info = infos.get(infos.get(0).getPath().equals(f.getPath()) ? 0 : 1);
            // Size and final progress both equal the file length, so each upload reached 100%.
            assertEquals(f.length(), info.getSize());
            assertEquals(f.length(), info.getProgress());
            String url = null;
            for (JsonElement p : stored) {
                // Stored URLs end with an underscore and the file name, so the suffix identifies
                // each picture.
                if (p.getAsJsonObject().get("picUrl").getAsString().endsWith("_" + f.getName())) {
                    url = p.getAsJsonObject().get("picUrl").getAsString();
                }
            }
            assertNotNull(url);
            String path = new java.net.URL(url).getPath().substring(1);
            try (Response r = HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
                // The bytes served back must match the local file exactly.
                assertArrayEquals(Files.readAllBytes(f.toPath()), r.body().bytes());
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        quiet();
        // setup() runs create, start, postCreate, resume and visible in turn.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Runs the main looper with its clock moving, 20 ms at a time, until the condition holds
     * (background work lands). The pull-to-refresh header re-posts its scroll step at once until
     * its Scroller's time is up, so a plain idle would never end.
     */
    private static void settle(Callable<Boolean> condition) {
        // A wall-clock limit, so a condition that never holds fails after 15 seconds instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Tasks run before each check, so work already posted counts at once.
                runTasks();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Moving the shadow clock makes delayed posts come due, while the short real sleep
                // gives background threads such as network calls time to deliver.
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets pending pull-to-refresh work end (its least loading time, its scroll back), as a person
     * would wait, so the next refresh can start and the controllers' own idling can finish.
     */
    private static void quiet() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps at most 3000 ms of shadow time, 20 ms at a time (150 steps), and stops early once
        // the looper is idle with nothing scheduled.
        for (int t = 0; t < 3000 && !(main.isIdle() && main.getNextScheduledTaskTime().isZero()); t += 20) {
            runTasks();
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        runTasks();
    }

    private static void runTasks() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Capped at 200 tasks per call, so a task that re-posts itself cannot hold the loop
        // forever.
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    private static ListView albums(Activity list) {
        return (ListView) list.findViewById(R.id.xiangce_list_view);
    }

    private static Adapter inner(AbsListView view) {
        Adapter a = view.getAdapter();
        // Unwraps a header or footer wrapper, so positions and counts cover only the data rows.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rowOf(Activity list, String name) {
        Adapter a = inner(albums(list));
        for (int i = 0; i < a.getCount(); i++) {
            // Every item is taken as an Album; the first row with an equal name wins.
            if (name.equals(((Album) a.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static int waitForRow(Activity list, String name) {
        // The index is looked up again after the wait, since the condition yields only a boolean.
        settle(() -> rowOf(list, name) >= 0);
        return rowOf(list, name);
    }

    private static Intent clickRow(Activity list, int row) {
        ListView view = albums(list);
        // Passes the rendered row view, with both position and id equal to row.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        return AppTestSupport.nextStarted(list);
    }

    /** Presses the positive button of the last confirm dialog shown (progress dialogs come between). */
    private static void confirmDialog(String message) {
        android.app.Dialog dialog = null;
        // The loop keeps overwriting, so the last shown CustomDialog still showing is chosen, and
        // progress dialogs are skipped by their type.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                dialog = d;
            }
        }
        // The message must match exactly before the positive button is pressed.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(dialog.findViewById(R.id.positive_btn));
    }

    /** A tap; then the looper runs, which also re-opens ButterKnife's guard against double taps. */
    private static void click(View view) {
        // performClick is false when no click listener is attached, so the assert catches a view
        // that ignores taps.
        assertTrue(view.performClick());
        runTasks();
    }

    private static String toast() {
        // Runs pending tasks first, so a toast posted from one of them is counted as the latest.
        runTasks();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <V extends View> V find(View root, Class<V> type, String text) {
        // When a text is given, the match is read through TextView, so a text is passed only with
        // TextView kinds such as Button; the search is depth first and answers the first match.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String unique(String prefix) {
        // Microseconds modulo one million, e.g. nanoTime 12,345,678,901,234 gives 12,345,678,901
        // and then 678,901, appended to the prefix.
        return prefix + (System.nanoTime() / 1000 % 1000000);
    }

    // ---- direct calls to the server, as the signed-in teacher ----

    private static JsonObject call(String path, String... fields) throws Exception {
        // Every call carries the signed-in user's session key and client type 2.
        FormBody.Builder form = new FormBody.Builder()
                .add("sessionKey", BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey())
                .add("clientType", "2");
        // Fields come as name, value pairs, so the count must be even.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(form.build()).build();
        try (Response r = HTTP.newCall(request).execute()) {
            JsonObject o = new JsonParser().parse(r.body().string()).getAsJsonObject();
            // An empty messages array is the success condition; the body's data.response object is
            // answered.
            assertEquals(0, o.getAsJsonArray("messages").size());
            return o.getAsJsonObject("data").getAsJsonObject("response");
        }
    }

    /** Creates an album in the teacher's class with the given pictures; answers its id. */
    private static int createAlbum(String name, String... picUrls) {
        try {
            // The album goes into the class of the user signed in at that moment.
            String classId = String.valueOf(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId());
            call("album/addAlbum", "classId", classId, "name", name);
            int id = -1;
            // The new id is found by listing up to 100 albums of the class; the last album with an
            // equal name wins, and -1 stays if none matches.
            for (JsonElement a : call("album/lists", "classId", classId, "pageNo", "1", "pageSize", "100").getAsJsonArray("albums")) {
                if (name.equals(a.getAsJsonObject().get("name").getAsString())) {
                    id = a.getAsJsonObject().get("id").getAsInt();
                }
            }
            for (String url : picUrls) {
                call("album/addPic", "albumId", String.valueOf(id), "picUrl", url);
            }
            return id;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray pics(int albumId) throws Exception {
        // The first page of up to 100 pictures, read from its rows array.
        return call("album/pics", "albumId", String.valueOf(albumId), "pageNo", "1", "pageSize", "100").getAsJsonArray("rows");
    }
}
