package education.baby.com.babyeducation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (the README's start command, not a test): the school server's stand-in on
 * loopback, BabyApplication and the manifest's launcher activity as Android creates them, then a
 * PNG screenshot of the screen shown and its visible texts (on the first open, the guide and then
 * the login screen it leads to). With -Dstart.login=MOBILE:PASSWORD it
 * also signs in through the login screen and shows the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void start() throws Exception {
        Activity activity = open(AppTestSupport.launcherIntent());
        show(activity, "start-screen");
        ViewPager guide = (ViewPager) activity.findViewById(R.id.guide_pager);
        if (guide != null) {
            // the first open's guide: page to its end and press its button, as a person would
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            activity.findViewById(R.id.guide_start_btn).performClick();
            activity = open(AppTestSupport.nextStarted(activity));
            show(activity, "login-screen");
        }
        String login = System.getProperty("start.login");
        if (login != null && login.contains(":")) {
            ((EditText) activity.findViewById(R.id.user_name_edit)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) activity.findViewById(R.id.passwd_edit)).setText(login.substring(login.indexOf(':') + 1));
            activity.findViewById(R.id.logon_btn).performClick();
            final Activity from = activity;
            final Intent[] next = new Intent[1];
            AppTestSupport.waitFor(() -> (next[0] = AppTestSupport.nextStarted(from)) != null);
            Activity opened = open(next[0]);
            Thread.sleep(1000);
            AppTestSupport.waitFor(() -> true);
            show(opened, "signed-in-screen");
        }
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = "target/" + name + ".png";
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " (screenshot " + path + "):");
        for (String text : AppTestSupport.visibleTexts(root)) {
            System.out.println("  " + text);
        }
    }
}
