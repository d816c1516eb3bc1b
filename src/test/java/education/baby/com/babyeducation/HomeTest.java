/*
 * Covers the app's launch path and home screen under Robolectric: the first-run guide or a direct
 * hand-off to logon, then the home menu grid. The per-user menu order, the menu tips after a class
 * switch, each menu item's target screen and the Me tab are checked. Every opened home controller
 * is kept and destroyed after each test. The grid helpers read item texts and draw cells through
 * the grid's adapter. post() sends raw form requests to the server kept from startServer, to
 * change server-side state the app does not reach here.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.signIn;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.MainMenu;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.ui.ClassAlbumActivity;
import education.baby.com.babyeducation.ui.ClassCircleActivity;
import education.baby.com.babyeducation.ui.ClassEventActivity;
import education.baby.com.babyeducation.ui.ContactActivity;
import education.baby.com.babyeducation.ui.GrowUpActivity;
import education.baby.com.babyeducation.ui.GuideActivity;
import education.baby.com.babyeducation.ui.HomeworkActivity;
import education.baby.com.babyeducation.ui.JiangyiActivity;
import education.baby.com.babyeducation.ui.KaoqinActivity;
import education.baby.com.babyeducation.ui.LeaveActivity;
import education.baby.com.babyeducation.ui.LogonActivity;
import education.baby.com.babyeducation.ui.MainActivity;
import education.baby.com.babyeducation.ui.NotificationActivity;
import education.baby.com.babyeducation.ui.RtspVideoListActivity;
import education.baby.com.babyeducation.ui.ScoreListActivity;
import education.baby.com.babyeducation.ui.SpiritRecordActivity;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.SchoolServer;

/**
 * The first-run guide and the home screen: its menu (order kept per user, tips from getIndex,
 * opening a screen), the Me tab and the class switch over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so post() can build request addresses from its base URL.
     */
    private static SchoolServer server;

    /** The home menu's items, in the order it first shows them, and the screen each opens. */
    private static final Object[][] MENU = {
            {"通知公告", NotificationActivity.class}, {"作业", HomeworkActivity.class},
            {"班级圈", ClassCircleActivity.class}, {"班级相册", ClassAlbumActivity.class},
            {"成长记录", GrowUpActivity.class}, {"班级活动", ClassEventActivity.class},
            {"考勤", KaoqinActivity.class}, {"校园记录", SpiritRecordActivity.class},
            {"请假", LeaveActivity.class}, {"成绩", ScoreListActivity.class},
            {"实时视频", RtspVideoListActivity.class}, {"讲义", JiangyiActivity.class},
            {"通讯录", ContactActivity.class}};

    /**
     * Home screens opened in the current test, all destroyed in closeHome.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @Before
    public void deviceId() {
        // Robolectric has no device id; the app sends one with every request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "home-test-device");
    }

    @After
    public void closeHome() {
        for (ActivityController<MainActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private MainActivity openHome() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        waitFor(() -> true);
        return c.get();
    }

    private static DynamicGridView grid(MainActivity home) {
        return (DynamicGridView) home.findViewById(R.id.menu_grid_view);
    }

    private static List<String> menuTexts(MainActivity home) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid(home).getAdapter().getCount(); i++) {
            texts.add(((MainMenu) grid(home).getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    /** The grid cell of the menu item, as the grid's adapter draws it. */
    private static View cell(MainActivity home, String text) {
        // The cell is drawn fresh by the adapter instead of taken from the grid's children, so any
        // item can be checked.
        return grid(home).getAdapter().getView(menuTexts(home).indexOf(text), null, grid(home));
    }

    /** The items whose tip shows. */
    private static List<String> tips(MainActivity home) {
        List<String> tips = new ArrayList<>();
        for (String text : menuTexts(home)) {
            // An item counts as tipped when its cell's tip view is visible.
            if (cell(home, text).findViewById(R.id.menu_tip_view).getVisibility() == View.VISIBLE) {
                tips.add(text);
            }
        }
        return tips;
    }

    /**
     * fields alternate name and value, so an odd count runs past the array; the response is closed
     * without checking its status.
     */
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/kedu/" + path).post(form.build()).build())
                .execute().close();
    }

    @Test
    public void firstOpenShowsGuideThatLeadsToLogin() {
        // With the first-open flag removed, the launcher's GuideActivity shows its pages.
        SharedPreferences.getInstance().remove(Constants.IS_First_OPEN_APP);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, AppTestSupport.launcherIntent()).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // Four guide pages; the start button shows on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        View start = guide.findViewById(R.id.guide_start_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(LogonActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        // The guide finishes once it has started logon.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterOpenGoesStraightToLogin() {
        // With the flag set to "false", the guide hands over to logon without building its pager,
        // so guide_pager is absent.
        SharedPreferences.getInstance().putString(Constants.IS_First_OPEN_APP, "false");
        Intent launch = AppTestSupport.launcherIntent();
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();

        Intent next = nextStarted(guide);
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        assertNull(guide.findViewById(R.id.guide_pager));
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, next).setup().get();
        assertNotNull(logon.findViewById(R.id.user_name_edit));
        assertNotNull(logon.findViewById(R.id.passwd_edit));
        assertNotNull(logon.findViewById(R.id.logon_btn));
    }

    @Test
    public void draggedMenuOrderIsKeptForThatUserOnly() {
        signIn("13800000001", "teacher1");
        // The order key depends on who is signed in, so it is cleared once per account before the
        // drag.
        SharedPreferences.getInstance().remove(Constants.getMenuOrderKey());
        signIn("13800000002", "teacher2");
        SharedPreferences.getInstance().remove(Constants.getMenuOrderKey());
        MainActivity home = openHome();
        assertEquals(Arrays.asList("通知公告", "作业"), menuTexts(home).subList(0, 2));

        // Long press on "作业", finger lifted over "通知公告".
        DynamicGridView grid = grid(home);
        // Grid children 0 and 1 are the first two items; a long press starts dragging item 1 and
        // lifting over the centre of child 0 drops it there.
        View from = grid.getChildAt(1);
        View to = grid.getChildAt(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, 1, 0);
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f, 0));

        assertEquals(Arrays.asList("作业", "通知公告"), menuTexts(home).subList(0, 2));
        // A new home screen for the same account keeps the dragged order, while the other account
        // still sees the default one.
        assertEquals(Arrays.asList("作业", "通知公告"), menuTexts(openHome()).subList(0, 2));
        signIn("13800000001", "teacher1");
        assertEquals(Arrays.asList("通知公告", "作业"), menuTexts(openHome()).subList(0, 2));
    }

    /** 李老师's class 1 has unread events and waiting leave requests; class 2 has unread events only. */
    @Test
    public void tipsFollowGetIndexAndTheClassSwitch() throws Exception {
        // The session key from sign-in is needed for the raw changeClass requests.
        String session = signIn("13800000002", "teacher2").getData().getResponse().getSessionKey();
        MainActivity home = openHome();
        // In class 1 both the events item and the leave item show tips.
        waitFor(() -> tips(home).equals(Arrays.asList("班级活动", "请假")));

        // MyClassActivity stores the new class, then tells the bus.
        post("uc/changeClass", "classId", "2", "sessionKey", session, "clientType", "2");
        try {
            // The app's stored class and the bus event are changed by hand after the server call.
            BabyApplication.getInstance().getUserInfo().getData().getResponse().setClassId(2);
            BusProvider.getInstance().post("class_id_change", 2);
            waitFor(() -> tips(home).equals(Arrays.asList("班级活动")));
        } finally {
            // Runs even on failure, so the server puts the account back in class 1 for later
            // tests.
            post("uc/changeClass", "classId", "1", "sessionKey", session, "clientType", "2");
        }
    }

    @Test
    public void everyMenuItemOpensItsScreen() {
        signIn("13800000001", "teacher1");
        SharedPreferences.getInstance().remove(Constants.getMenuOrderKey());
        MainActivity home = openHome();
        // The grid must hold exactly the 13 items listed in MENU.
        assertEquals(MENU.length, menuTexts(home).size());
        for (int i = 0; i < MENU.length; i++) {
            assertEquals(MENU[i][0], ((TextView) cell(home, (String) MENU[i][0]).findViewById(R.id.menu_text_view)).getText().toString());
            // Each click starts one screen, read straight away and compared with MENU's class for
            // that position.
            grid(home).performItemClick(null, i, 0);
            assertEquals(((Class<?>) MENU[i][1]).getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void meTabShowsTheUserFromGetInfo() {
        signIn("13800000001", "teacher1");
        // The header starts from the stored user, then shows what uc/getInfo answers.
        BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().setFullName("旧名字");
        // Saved so the home screen first shows the stored, changed name; the wait below passes
        // only once uc/getInfo's answer replaces it.
        BabyApplication.getInstance().saveAppUserInfo();
        MainActivity home = openHome();
        home.findViewById(R.id.me_tab).performClick();

        // The Me tab shows its container and hides the home page.
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_page).getVisibility());
        waitFor(() -> "王老师".equals(((TextView) home.findViewById(R.id.user_name_view)).getText().toString()));
        assertEquals("手机13800000001", ((TextView) home.findViewById(R.id.tele_view)).getText().toString());
        assertEquals("大一班", ((TextView) home.findViewById(R.id.class_name_view)).getText().toString());
    }
}
