/*
 * Exercises the growth-record screens under Robolectric against a server started once for the
 * class. Records are created first, either through CircleTest's helpers or a direct sns/add call
 * with pictures that upload puts into the server's OSS store. The tests then open GrowUpActivity
 * or GrowUpDetailActivity through open(), which keeps every controller so closeScreens can tear
 * each one down after the test. The list helpers unwrap the ListView's adapter and find a record
 * by its text from row 1 on, because row 0 is the camera cell.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.CircleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import education.baby.com.babyeducation.adapter.GrowUpAdapter;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.ui.CircleDetailActivity;
import education.baby.com.babyeducation.ui.GrowUpActivity;
import education.baby.com.babyeducation.ui.GrowUpDetailActivity;
import education.baby.com.babyeducation.ui.ShareNewsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Growth records: one's own records and a record's detail, through the app's
 * screens against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowUpTest {

    /**
     * Controllers opened during the current test; JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Stored in CircleTest's static field so CircleTest's helpers and upload below reach this
        // same server.
        CircleTest.server = AppTestSupport.startServer();
    }

    @Before
    public void allowClicks() throws Exception {
        CircleTest.clicksAllowed();
    }

    @After
    public void closeScreens() {
        // Runs tasks still queued on the main looper first, so they finish while their activities
        // are alive.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            // Each screen goes through pause, stop and destroy in Android's teardown order.
            c.pause().stop().destroy();
        }
    }

    /** Only one's own records, kept for the next opening; the camera cell adds one. */
    @Test
    public void growthListShowsOwnRecordsAndKeepsThem() {
        AppTestSupport.signIn("13800000002", "teacher2");
        String text = CircleTest.unique("成长");
        CircleTest.post("hidden", text);
        GrowUpActivity list = open(GrowUpActivity.class, null);
        // rowOf answers -1 while the record is absent and never 0, so a value above 0 means the
        // posted record has arrived.
        settle(() -> rowOf(list, text) > 0);
        // Starts at 1 to skip the camera cell; every real row must carry parent id 2 for this
        // signed-in account.
        for (int i = 1; i < adapter(list).getCount(); i++) {
            assertEquals(2, adapter(list).getItem(i).getParentId());
        }
        // Draws the record's row and requires its day label to be filled in.
        assertFalse(CircleTest.text(adapter(list).getView(rowOf(list, text), null, listView(list)), R.id.day_view).isEmpty());

        // The second opening is checked without waiting, so the record must already be there when
        // setup returns.
        GrowUpActivity again = open(GrowUpActivity.class, null);
        assertTrue(rowOf(again, text) > 0);
        // Row 0 is the camera cell, whose button must start ShareNewsActivity.
        adapter(again).getView(0, null, listView(again)).findViewById(R.id.camerat_btn).performClick();
        assertEquals(ShareNewsActivity.class.getName(), AppTestSupport.nextStarted(again).getComponent().getClassName());
    }

    /** Pictures in a pager with counts; the shown picture is saved; a deleted record leaves the list. */
    @Test
    public void recordDetailSavesPictureAndDeletes() throws Exception {
        AppTestSupport.signIn("13800000002", "teacher2");
        String text = CircleTest.unique("两张图");
        // Two uploaded addresses joined by a comma form recordPic, so the record has two pictures.
        String pics = upload("g1.png") + "," + upload("g2.png");
        CircleTest.call("sns/add", "classId", "1", "type", "1", "recordText", text, "recordPic", pics, "isHidden", "0");
        GrowUpActivity list = open(GrowUpActivity.class, null);
        settle(() -> rowOf(list, text) > 0);
        // The row's item is passed whole to the detail screen under the grow_up_info extra.
        ClassCircleItem record = adapter(list).getItem(rowOf(list, text));

        GrowUpDetailActivity screen = open(GrowUpDetailActivity.class, new Intent().putExtra("grow_up_info", record));
        // Two pictures with the first shown give the indicator "1/2" and a pager of two pages.
        assertEquals("1/2", CircleTest.text(screen.getWindow().getDecorView(), R.id.indicator_view));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("0", CircleTest.text(screen.getWindow().getDecorView(), R.id.comment_count_view));
        // The comment count opens CircleDetailActivity, which must receive the record's id; the
        // default -1 would mean the extra is missing.
        screen.findViewById(R.id.comment_count_view).performClick();
        Intent detail = AppTestSupport.nextStarted(screen);
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(record.getId(), detail.getIntExtra("class_circle_id", -1));

        // The save is only checked after external storage is marked mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        editDialog(screen).getDialog().findViewById(R.id.save_pic_btn).performClick();
        // String.valueOf turns a missing toast into "null", so the wait simply continues until the
        // success toast appears.
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功:"));
        // The saved file's path follows the success prefix in the toast text; the file must exist
        // with some content.
        String path = ShadowToast.getTextOfLatestToast().substring("保存成功:".length());
        assertTrue(path.contains("picture") && new File(path).length() > 0);

        // editDialog clicks the right button again, so a fresh edit dialog is opened for the
        // delete.
        editDialog(screen).getDialog().findViewById(R.id.delete_btn).performClick();
        CircleTest.confirmDialog("真的要删除该条成长记录吗？");
        settle(screen::isFinishing);
        // Once the detail screen finishes, the still-open list must drop the record, and the
        // server's class list must no longer contain its text.
        settle(() -> rowOf(list, text) < 0);
        assertFalse(CircleTest.listJson("1").toString().contains(text));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through creation to a resumed, visible state; a null intent
        // is allowed.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Clicks the right button, idles the looper so the dialog fragment is added, then returns the
     * first dialog fragment whose dialog is showing.
     */
    private static DialogFragment editDialog(GrowUpDetailActivity screen) {
        screen.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no edit dialog");
    }

    private static ListView listView(Activity list) {
        return (ListView) list.findViewById(R.id.grow_up_list_view);
    }

    private static GrowUpAdapter adapter(Activity list) {
        android.widget.ListAdapter a = listView(list).getAdapter();
        // ListView wraps its adapter when header or footer views are added, so the wrapper is
        // unwrapped to reach GrowUpAdapter.
        return (GrowUpAdapter) (a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a);
    }

    /**
     * Returns the first matching row from 1 on, or -1 when no record has that text.
     */
    private static int rowOf(Activity list, String text) {
        GrowUpAdapter a = adapter(list);
        for (int i = 1; i < a.getCount(); i++) {
            if (text.equals(a.getItem(i).getRecordText())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts a picture into the stand-in's OSS store (reached through the proxy setting); answers its address. */
    private static String upload(String name) throws Exception {
        File file = CircleTest.picture(name);
        String url = CircleTest.server.ossEndpoint() + "/" + file.getName();
        // PUTs the picture's bytes as image/png to the OSS endpoint under the file's name; the
        // returned address is what records reference.
        Request put = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(file.toPath()))).build();
        try (Response r = new OkHttpClient().newCall(put).execute()) {
            assertTrue(r.isSuccessful());
        }
        return url;
    }
}
