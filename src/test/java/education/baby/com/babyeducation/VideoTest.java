/*
 * Plays class camera streams from the camera list into a paged player, using Robolectric's paused
 * main looper as the clock. Each test opens the list, waits for the four seeded cameras, and taps
 * a row to get the intent that the pager activity is then built from. surfaceReady stands in for
 * the platform by reporting a page's TextureView as available, and fragment finds that page's
 * RtspVideoFrament by its video_index argument. The tests then read private fragment fields
 * through reflection to see the stream's size and whether its player is gone. idleFor moves timers
 * forward without any real waiting, which is what lets the end-of-window test work.
 */
package education.baby.com.babyeducation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.BabyVideoInfo;
import education.baby.com.babyeducation.ui.RtspVideoListActivity;
import education.baby.com.babyeducation.ui.video.RtspVideoFrament;
import education.baby.com.babyeducation.ui.video.RtspVideoPagerActivity;
import education.baby.com.babyeducation.view.VideoViewPager;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live class video, from the home menu's RtspVideoListActivity (王老师, class 1), against the
 * stand-ins. Seeded cameras of class 1: 大一班教室 00:00-11:59, 大一班午睡室 12:00-23:59, 校门口
 * all day (1280x720), 操场 all day with no address.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** The GPU draws a TextureView's frames, which Robolectric has not: this one shows a grey picture. */
    @Implements(TextureView.class)
    public static class ShadowShownTextureView extends ShadowView {
        /**
         * The TextureView that this shadow belongs to. Its size sets the size of the bitmap.
         */
        @RealObject
        private TextureView real;

        @Implementation
        protected Bitmap getBitmap() {
            // createBitmap rejects a width or height of 0, which a view that has not been laid out
            // reports. Clamping to 1 keeps the call valid.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, real.getWidth()), Math.max(1, real.getHeight()), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            return bitmap;
        }
    }

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001", "teacher1");
    }

    // ---- jobs ----

    @Test
    public void camerasListWithWindowsAndOnlyOpenOnesOpenThePager() {
        RtspVideoListActivity list = Robolectric.buildActivity(RtspVideoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.rtsp_list);
        // The four seeded cameras of class 1.
        waitFor(() -> rows.getAdapter().getCount() == 4);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("大一班午睡室", ((TextView) row.findViewById(R.id.video_item_text)).getText().toString());
        assertEquals("12:00-23:59", ((TextView) row.findViewById(R.id.video_item_time)).getText().toString());

        // Before noon the afternoon camera at index 1 is closed, otherwise the morning camera at
        // index 0. At 09:30, for example, hour 9 < 12 gives 1.
        int closed = LocalTime.now().getHour() < 12 ? 1 : 0;
        rows.performItemClick(null, closed, closed);
        assertEquals("不在播放时间段内", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(list));

        // Index 2, 校门口, is open all day, so it always opens the pager.
        rows.performItemClick(null, 2, 2);
        Intent open = nextStarted(list);
        assertEquals(RtspVideoPagerActivity.class.getName(), open.getComponent().getClassName());
        // The pager gets the whole camera list plus the tapped index, which lets it page to the
        // other cameras.
        assertEquals(2, open.getIntExtra("select_video_position", -1));
        ArrayList<BabyVideoInfo> cameras = open.getParcelableArrayListExtra("video_info_list");
        assertEquals("校门口", cameras.get(2).getName());
    }

    @Test
    @Config(shadows = ShadowShownTextureView.class)
    public void cameraPlaysItsFrameBecomesTheRowPictureAndPagingMovesOn() {
        RtspVideoListActivity list = Robolectric.buildActivity(RtspVideoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.rtsp_list);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // One-element array so the observer's anonymous class can count notifications. A count
        // above 0 later shows the list was told its row picture changed.
        int[] notified = new int[1];
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notified[0]++;
            }
        });
        rows.performItemClick(null, 2, 2);
        ActivityController<RtspVideoPagerActivity> screen = Robolectric.buildActivity(RtspVideoPagerActivity.class, nextStarted(list)).setup();
        RtspVideoPagerActivity pager = screen.get();
        assertEquals("校门口", ((TextView) pager.findViewById(R.id.title_view)).getText().toString());

        // The loading cover stays up until the stream has started and a frame has been taken.
        View page = surfaceReady(pager, 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_parent_view).getVisibility());
        RtspVideoFrament camera = fragment(pager, 2);
        // mVideoWidth turns 1280 once the player reports the seeded 1280x720 stream size.
        waitFor(() -> (int) ReflectionHelpers.getField(camera, "mVideoWidth") == 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, page.findViewById(R.id.loading_parent_view).getVisibility());

        // Five more looper seconds give the fragment time to save a frame for the row picture. The
        // file's path is built from the camera's HLS address and the "1_1_" prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ArrayList<BabyVideoInfo> cameras = pager.getIntent().getParcelableArrayListExtra("video_info_list");
        String hls = cameras.get(2).getVideoHls();
        Bitmap frame = BitmapFactory.decodeFile(Constants.getClassFramePath(hls, "1_1_"));
        // The saved frame has the stream's 1280x720 size, not the size of the grey bitmap from the
        // shadow.
        assertEquals(1280, frame.getWidth());
        assertEquals(720, frame.getHeight());
        assertTrue(notified[0] > 0);

        // the screen turns (放大) and stays turned while the phone is held upright; the same pager
        // pages on, stopping the old camera
        OrientationEventListener sensor = ReflectionHelpers.getField(pager, "mOrientationListener");
        // The sensor first reports the phone held upright (0 degrees).
        sensor.onOrientationChanged(0);
        pager.findViewById(R.id.btn_enlarge).performClick();
        // Changes the configuration to landscape as the enlarge request would. A reading of 0
        // degrees after that must not turn the screen back.
        AppTestSupport.turn(screen, Configuration.ORIENTATION_LANDSCAPE);
        sensor.onOrientationChanged(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pager.getRequestedOrientation());
        // Same instance, so the turn did not recreate the activity.
        assertSame(pager, screen.get());
        assertEquals("缩小", ((TextView) pager.findViewById(R.id.scale_word_view)).getText().toString());
        ((VideoViewPager) pager.findViewById(R.id.video_view_pager)).setCurrentItem(3);
        assertEquals("操场", ((TextView) pager.findViewById(R.id.title_view)).getText().toString());
        // Paging away from camera 2 has stopped its player and cleared the field.
        assertNull(ReflectionHelpers.getField(camera, "player"));
        surfaceReady(pager, 3);
        // 操场 has no address, so making its surface ready gives an error toast instead of playing.
        assertEquals("播放地址错误", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    /** The window's end stops the stream: the server's time left, run out on the looper's clock. */
    @Test
    public void streamStopsWhenTheWindowCloses() {
        RtspVideoListActivity list = Robolectric.buildActivity(RtspVideoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.rtsp_list);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // Picks whichever of the two windowed cameras is open now, the opposite of the closed
        // choice in the first test.
        int open = LocalTime.now().getHour() < 12 ? 0 : 1;
        rows.performItemClick(null, open, open);
        RtspVideoPagerActivity pager = Robolectric.buildActivity(RtspVideoPagerActivity.class, nextStarted(list)).setup().get();
        View page = surfaceReady(pager, open);
        RtspVideoFrament camera = fragment(pager, open);
        // 640 is the reported width of the windowed camera's stream.
        waitFor(() -> (int) ReflectionHelpers.getField(camera, "mVideoWidth") == 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.loading_parent_view).getVisibility());

        LocalTime now = LocalTime.now();
        // Time left until the window closes: noon for camera 0, or LocalTime.MAX
        // (23:59:59.999999999) for camera 1. At 11:00:00 this is 3,600,000 ms.
        long left = Duration.between(now, open == 0 ? LocalTime.NOON : LocalTime.MAX).toMillis();
        // Two more seconds past the close cover any rounding between the app's timer and this
        // computed value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 2000));
        assertEquals("直播结束", ShadowToast.getTextOfLatestToast());
        // After the stream ends the loading cover returns and the player is cleared.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_parent_view).getVisibility());
        assertNull(ReflectionHelpers.getField(camera, "player"));
    }

    /** After a pause and a resume, leaving the screen lets the screen sleep. */
    @Test
    public void wakeLockIsLetGoAfterPauseAndResume() {
        RtspVideoListActivity list = Robolectric.buildActivity(RtspVideoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.rtsp_list);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        rows.performItemClick(null, 2, 2);
        ActivityController<RtspVideoPagerActivity> pager = Robolectric.buildActivity(RtspVideoPagerActivity.class, nextStarted(list)).setup();
        // The most recent wake lock, which the pager took during setup.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // A second pause after resume must still release the lock. Destroy completes the exit from
        // the screen.
        pager.pause().resume().pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    // ---- helpers ----

    private static RtspVideoFrament fragment(RtspVideoPagerActivity pager, int index) {
        // Each page is a separate RtspVideoFrament. Only those fragments are checked, so other
        // fragments never have their arguments read.
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (f instanceof RtspVideoFrament && f.getArguments().getInt("video_index") == index) {
                return (RtspVideoFrament) f;
            }
        }
        // A page the pager has not created yet is reported as a failure instead of as null.
        throw new AssertionError("no page " + index);
    }

    /** The page's surface becomes available (the platform's call), then the 1 s retry plays. */
    private static View surfaceReady(RtspVideoPagerActivity pager, int index) {
        RtspVideoFrament camera = fragment(pager, index);
        TextureView texture = (TextureView) camera.getView().findViewById(R.id.texture_view);
        // The SurfaceTexture argument is passed as null. The width and height are the texture
        // view's current size.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(null, texture.getWidth(), texture.getHeight());
        // One looper second is enough for the fragment's one-second retry to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return camera.getView();
    }
}
