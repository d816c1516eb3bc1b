package education.baby.com.babyeducation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The whole first commit in the build: every screen the manifest declares lays out and binds its
 * views, including the ones nothing in the teacher build starts; each control a person taps
 * shows a word (its own text, or a label over its placeholder picture).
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
                Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), new Intent())
                        .create().get();
                AppTestSupport.layOut(activity);
                View root = activity.getWindow().getDecorView();
                List<Rect> words = new ArrayList<>();
                Map<View, Rect> taps = new LinkedHashMap<>();
                shown(root, 0, 0, words, taps);
                for (View tap : taps.keySet()) {
                    if (words.stream().noneMatch(w -> Rect.intersects(w, taps.get(tap)))) {
                        missing.add(screen.name + ": no word on " + tap.getResources().getResourceEntryName(tap.getId()));
                    }
                }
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

    /**
     * The shown texts' places, and the shown clickable placeholder pictures (each with its place,
     * reaching a caption right under it); pictures loaded from data have no drawable yet.
     */
    private static void shown(View view, int x, int y, List<Rect> words, Map<View, Rect> taps) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect place = new Rect(x + view.getLeft(), y + view.getTop(), x + view.getRight(), y + view.getBottom());
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            words.add(place);
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.isClickable() && !place.isEmpty()) {
            taps.put(view, new Rect(place.left, place.top, place.right, place.bottom + 8));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), place.left - view.getScrollX(), place.top - view.getScrollY(), words, taps);
            }
        }
    }
}
