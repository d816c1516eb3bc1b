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
import education.baby.com.babyeducation.ui.GuideActivity;
import education.baby.com.babyeducation.ui.LogonActivity;
import education.baby.com.babyeducation.ui.MainActivity;
import education.baby.com.babyeducation.ui.NotificationActivity;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.util.ArrayList;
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

import stubs.server.SchoolData;
import stubs.server.SchoolServer;

/**
 * The first-run guide and the home screen: its menu (order kept per user, tips from getIndex,
 * opening a screen), the Me tab and the class switch over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static SchoolServer server;

    /**
     * Two menu lines of this test's own, put first: "students" shows a tip while the user's class
     * has students.
     */
    private final MainActivity.MenuEntry students =
            new MainActivity.MenuEntry("学生", R.mipmap.bg_guide_icon_one, GuideActivity.class, "home_test_students");
    private final MainActivity.MenuEntry login =
            new MainActivity.MenuEntry("登录", R.mipmap.bg_guide_icon_two, LogonActivity.class, null);
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
        server.counter("home_test_students", (data, user) -> {
            int count = 0;
            for (SchoolData.Student st : data.students) {
                count += st.classId == data.currentClass(user).classId ? 1 : 0;
            }
            return count;
        });
    }

    @Before
    public void addMenuLines() {
        // Robolectric has no device id; the app sends one with every request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "home-test-device");
        MainActivity.MENU.add(0, login);
        MainActivity.MENU.add(0, students);
    }

    @After
    public void closeHome() {
        MainActivity.MENU.remove(students);
        MainActivity.MENU.remove(login);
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

    /** The grid cell of the menu line. */
    private static View cell(MainActivity home, MainActivity.MenuEntry entry) {
        DynamicGridView grid = grid(home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MainMenu) grid.getAdapter().getItem(i)).getIndex() == MainActivity.MENU.indexOf(entry)) {
                return grid.getChildAt(i - grid.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("menu line not in the menu");
    }

    private static List<String> menuTexts(MainActivity home) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid(home).getAdapter().getCount(); i++) {
            texts.add(((MainMenu) grid(home).getAdapter().getItem(i)).getText());
        }
        return texts.subList(0, 2);
    }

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
        SharedPreferences.getInstance().remove(Constants.IS_First_OPEN_APP);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, AppTestSupport.launcherIntent()).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        View start = guide.findViewById(R.id.guide_start_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(LogonActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterOpenGoesStraightToLogin() {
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
        SharedPreferences.getInstance().remove(Constants.getMenuOrderKey());
        signIn("13800000002", "teacher2");
        SharedPreferences.getInstance().remove(Constants.getMenuOrderKey());
        MainActivity home = openHome();
        assertEquals(java.util.Arrays.asList("学生", "登录"), menuTexts(home));

        // Long press on "登录", finger lifted over "学生".
        DynamicGridView grid = grid(home);
        View from = cell(home, login);
        View to = cell(home, students);
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, grid.indexOfChild(from), 0);
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f, 0));

        assertEquals(java.util.Arrays.asList("登录", "学生"), menuTexts(home));
        assertEquals(java.util.Arrays.asList("登录", "学生"), menuTexts(openHome()));
        signIn("13800000001", "teacher1");
        assertEquals(java.util.Arrays.asList("学生", "登录"), menuTexts(openHome()));
    }

    @Test
    public void tipsFollowGetIndexAndTheClassSwitch() throws Exception {
        String session = signIn("13800000002", "teacher2").getData().getResponse().getSessionKey();
        MainActivity home = openHome();
        waitFor(() -> cell(home, students).findViewById(R.id.menu_tip_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell(home, login).findViewById(R.id.menu_tip_view).getVisibility());

        // Class 2 has no students; MyClassActivity stores the new class, then tells the bus.
        post("uc/changeClass", "classId", "2", "sessionKey", session, "clientType", "2");
        try {
            BabyApplication.getInstance().getUserInfo().getData().getResponse().setClassId(2);
            BusProvider.getInstance().post("class_id_change", 2);
            waitFor(() -> cell(home, students).findViewById(R.id.menu_tip_view).getVisibility() == View.GONE);
        } finally {
            post("uc/changeClass", "classId", "1", "sessionKey", session, "clientType", "2");
        }
    }

    @Test
    public void menuItemOpensItsScreen() {
        signIn("13800000001", "teacher1");
        MainActivity home = openHome();
        MainActivity.MenuEntry notices = MainActivity.MENU.get(2);
        View cell = cell(home, notices);
        assertEquals("通知公告", ((TextView) cell.findViewById(R.id.menu_text_view)).getText().toString());
        grid(home).performItemClick(cell, grid(home).indexOfChild(cell) + grid(home).getFirstVisiblePosition(), 0);

        assertEquals(NotificationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void meTabShowsTheUserFromGetInfo() {
        signIn("13800000001", "teacher1");
        // The header starts from the stored user, then shows what uc/getInfo answers.
        BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().setFullName("旧名字");
        BabyApplication.getInstance().saveAppUserInfo();
        MainActivity home = openHome();
        home.findViewById(R.id.me_tab).performClick();

        assertEquals(View.VISIBLE, home.findViewById(R.id.me_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_page).getVisibility());
        waitFor(() -> "王老师".equals(((TextView) home.findViewById(R.id.user_name_view)).getText().toString()));
        assertEquals("手机13800000001", ((TextView) home.findViewById(R.id.tele_view)).getText().toString());
        assertEquals("大一班", ((TextView) home.findViewById(R.id.class_name_view)).getText().toString());
    }
}
