package education.baby.com.babyeducation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.InflateException;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The whole first commit in the build: every screen the manifest declares lays out and binds its
 * views, including the ones nothing in the teacher build starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void everyDeclaredScreenFindsItsLayoutResourcesAndViews() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "screens-test-device");
        AppTestSupport.signIn("13800000001", "teacher1");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] screens = packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        List<String> missing = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            try {
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), new Intent()).create();
            } catch (RuntimeException e) {
                // opened without the extras its callers pass, a screen may fail on them: not on a
                // resource or a view
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof Resources.NotFoundException || t instanceof InflateException
                            || String.valueOf(t.getMessage()).startsWith("Required view")) {
                        missing.add(screen.name + ": " + t.getMessage());
                    }
                }
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }
}
