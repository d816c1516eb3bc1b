/*
 * Exercises the handouts screen's two tabs, documents and videos, under Robolectric, driving the
 * main looper by hand. list() waits for a tab's fragment and then runs 200 ms of looper time so
 * its first load has started. until() polls a condition in real time, running looper time between
 * polls, because replies arrive on background threads. Each test waits for the expected row count
 * and for the pull-to-refresh to end, then runs 1.5 s more before touching rows. Clicks then lead
 * to PdfPreviewActivity or OssVideoPlayer, whose intents are checked and whose screens are built
 * from them.
 */
package education.baby.com.babyeducation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import education.baby.com.babyeducation.entry.JiangyiInfo;
import education.baby.com.babyeducation.ui.JiangyiActivity;
import education.baby.com.babyeducation.ui.PdfPreviewActivity;
import education.baby.com.babyeducation.ui.fragment.DocListFragment;
import education.baby.com.babyeducation.ui.fragment.VideoListFragment;
import education.baby.com.babyeducation.ui.video.OssVideoPlayer;
import education.baby.com.babyeducation.ui.video.VideoProgressBar;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class handouts, from the home menu's JiangyiActivity (王老师, class 1), against the stand-ins.
 * Seeded for class 1: 20 PDF lessons and, newest, 家长会纪要 (a Word file); videos 儿歌《你好》
 * (6 s), 七步洗手法 and, newest, 手工课：折纸 with no file yet.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; the helpers used here reach it through AppTestSupport.
        AppTestSupport.startServer();
    }

    @Before
    public void signIn() {
        // Each test starts signed in to the same account, whose class 1 holds the seeded handouts.
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void documentsAndVideosPagesLoadAndLoadMore() {
        JiangyiActivity handouts = Robolectric.buildActivity(JiangyiActivity.class).setup().get();
        SlidingTabLayout tabs = (SlidingTabLayout) handouts.findViewById(R.id.slide_tab_layout);
        // The tab layout's first two children are the tab titles, documents then videos.
        assertEquals("文档", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());

        AbsListView docs = list(handouts, DocListFragment.class, R.id.notification_list_view);
        // The first page holds 20 of the 21 seeded documents.
        until(() -> rows(docs).getCount() == 20 && !refreshing(handouts, DocListFragment.class));
        // Gives the page 1.5 s of looper time after the refresh ends before rows are read or
        // clicked.
        run(1500);
        // Newest first, so the Word file leads the list.
        assertEquals("家长会纪要", ((JiangyiInfo) rows(docs).getItem(0)).getTitle());
        // The list's scroll listener is read from AbsListView's private field; reporting rows 0 to
        // 19 of 20 visible and then going idle asks for the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(docs, "mOnScrollListener");
        scroll.onScroll(docs, 0, 20, 20);
        scroll.onScrollStateChanged(docs, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds the one remaining document, the oldest lesson, at position 20.
        until(() -> rows(docs).getCount() == 21);
        assertEquals("第1课 认识颜色", ((JiangyiInfo) rows(docs).getItem(20)).getTitle());

        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) handouts.findViewById(R.id.coutent_viewpager)).getCurrentItem());
        AbsListView videos = list(handouts, VideoListFragment.class, R.id.photo_grid_view);
        // Videos are newest first, so the 6 s song sits at position 2.
        until(() -> rows(videos).getCount() == 3 && !refreshing(handouts, VideoListFragment.class));
        run(1500);
        assertEquals("儿歌《你好》", ((JiangyiInfo) rows(videos).getItem(2)).getTitle());
    }

    @Test
    public void documentIsFetchedAndOpensInThePdfView() {
        JiangyiActivity handouts = Robolectric.buildActivity(JiangyiActivity.class).setup().get();
        AbsListView docs = list(handouts, DocListFragment.class, R.id.notification_list_view);
        until(() -> rows(docs).getCount() == 20 && !refreshing(handouts, DocListFragment.class));
        run(1500);
        // Position 1 is the newest PDF lesson, since position 0 is the Word file.
        docs.performItemClick(null, 1, 1);
        // The intent is polled for because the document is fetched before PdfPreviewActivity is
        // started.
        Intent open = waitForStarted(handouts);
        assertEquals(PdfPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("第20课 好好睡觉", open.getStringExtra("activity_title"));
        // The fetched file must exist with some content at the path handed over.
        assertTrue(new File(open.getStringExtra("pdf_file_path")).length() > 0);

        PdfPreviewActivity pdf = Robolectric.buildActivity(PdfPreviewActivity.class, open).setup().get();
        assertEquals("第20课 好好睡觉", ((TextView) pdf.findViewById(R.id.title_view)).getText().toString());
        // No toast and no finishing means the PDF view opened the file.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.isFinishing());
    }

    @Test
    public void videoPlaysWithTimeLengthSeekAndRotateButtons() {
        JiangyiActivity handouts = Robolectric.buildActivity(JiangyiActivity.class).setup().get();
        ((ViewPager) handouts.findViewById(R.id.coutent_viewpager)).setCurrentItem(1);
        AbsListView videos = list(handouts, VideoListFragment.class, R.id.photo_grid_view);
        until(() -> rows(videos).getCount() == 3 && !refreshing(handouts, VideoListFragment.class));
        run(1500);
        videos.performItemClick(null, 2, 2);
        // Read at once, so the player must be started during the click itself.
        Intent open = nextStarted(handouts);
        assertEquals(OssVideoPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals("儿歌《你好》", open.getStringExtra("itemTitle"));

        ActivityController<OssVideoPlayer> screen = Robolectric.buildActivity(OssVideoPlayer.class, open).setup();
        OssVideoPlayer player = screen.get();
        VideoProgressBar bar = (VideoProgressBar) player.findViewById(R.id.video_progressbar);
        // The bar's maximum is the video length in ms, 6000 for the 6 s video.
        until(() -> bar.getMaxValue() == 6000);
        assertEquals(View.GONE, player.findViewById(R.id.loading_parent_view).getVisibility());
        long played = bar.getProgressValue();
        run(2000);
        // Progress follows the looper's clock, so 2000 ms of looper time adds exactly 2000.
        assertEquals(played + 2000, bar.getProgressValue());

        // drag the thumb 1/6 of the bar to the right: one second on
        bar.layout(0, 0, 600, 40);
        bar.setMaxValue(6000);
        // A 600 px bar over 6000 ms gives 10 ms per pixel, so at 2000 ms the thumb sits at x =
        // 200, and dragging 100 px adds 1000 ms.
        float thumb = bar.getProgressValue() / 10f;
        // Each event is sent at y = 10, inside the bar's 40 px height.
        touch(bar, MotionEvent.ACTION_DOWN, thumb);
        touch(bar, MotionEvent.ACTION_MOVE, thumb + 100);
        touch(bar, MotionEvent.ACTION_UP, thumb + 100);
        assertEquals(played + 3000, bar.getProgressValue());

        // each button turns the screen; the player handles the turn itself and plays on
        player.findViewById(R.id.btn_enlarge).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        AppTestSupport.turn(screen, Configuration.ORIENTATION_LANDSCAPE);
        // The controller must still hold the same instance after the turn, so the activity was not
        // recreated.
        assertSame(player, screen.get());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_narrow).getVisibility());
        run(100);
        player.findViewById(R.id.btn_narrow).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        AppTestSupport.turn(screen, Configuration.ORIENTATION_PORTRAIT);
        assertSame(player, screen.get());

        // Runs past the end by one second; at 3000 ms of progress that is 4000 ms, after which the
        // player must be finishing.
        run(6000 - bar.getProgressValue() + 1000);
        assertTrue(player.isFinishing());
    }

    // ---- rules ----

    @Test
    public void fileThatIsNoPdfFailsToOpenAndVideoWithoutAddressIsRefused() {
        JiangyiActivity handouts = Robolectric.buildActivity(JiangyiActivity.class).setup().get();
        AbsListView docs = list(handouts, DocListFragment.class, R.id.notification_list_view);
        until(() -> rows(docs).getCount() == 20 && !refreshing(handouts, DocListFragment.class));
        run(1500);
        // Position 0 is the Word file, which the PDF view fails to open and reports in a toast.
        docs.performItemClick(null, 0, 0);
        Intent open = waitForStarted(handouts);
        Robolectric.buildActivity(PdfPreviewActivity.class, open).setup();
        assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());

        ((ViewPager) handouts.findViewById(R.id.coutent_viewpager)).setCurrentItem(1);
        AbsListView videos = list(handouts, VideoListFragment.class, R.id.photo_grid_view);
        until(() -> rows(videos).getCount() == 3 && !refreshing(handouts, VideoListFragment.class));
        run(1500);
        // Position 0 of the videos is the newest one, which has no file; the click must only toast
        // and start nothing.
        videos.performItemClick(null, 0, 0);
        assertEquals("视频地址错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(handouts));
    }

    // ---- helpers ----

    private static Fragment page(JiangyiActivity activity, Class<? extends Fragment> type) {
        // Waits for the fragment to be attached, then takes the first fragment of that type.
        until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The page's list, once its first load (started 150 ms after it shows) is under way. */
    private static AbsListView list(JiangyiActivity activity, Class<? extends Fragment> type, int id) {
        View root = page(activity, type).getView();
        // 200 ms covers the 150 ms delay before a page's first load.
        run(200);
        return (AbsListView) root.findViewById(id);
    }

    /** The list's own rows, without the load-more footer. */
    private static ListAdapter rows(AbsListView list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static boolean refreshing(JiangyiActivity activity, Class<? extends Fragment> type) {
        return ((PtrFrameLayout) page(activity, type).getView().findViewById(R.id.pull_update_view)).isRefreshing();
    }

    private static Intent waitForStarted(JiangyiActivity activity) {
        // The one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /**
     * Runs the main looper for millis of its clock in 10 ms steps. (The pull-to-refresh header's
     * scroller re-posts itself at once until its time has passed, so an idle that does not move
     * the clock never ends while it scrolls.)
     */
    private static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // t runs from 0 to millis inclusive, so 50 ms gives six batches and five 10 ms clock
        // steps; each batch runs at most 100 tasks so a re-posting task cannot stall it.
        for (long t = 0; t <= millis; t += 10) {
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // No step after the last batch, so the clock moves exactly millis.
            if (t < millis) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
        }
    }

    /** Runs the looper until the condition holds; background work lands on its own threads. */
    private static void until(Callable<Boolean> condition) {
        // The 15 s limit is in real time, since background replies take real time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                run(50);
                // The pause lets background threads deliver between looper runs.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one time source; only the x position varies between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }
}
