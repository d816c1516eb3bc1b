package education.baby.com.babyeducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.models.ApiServiceModule;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.LogonPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.SchoolServer;

/**
 * What the tests and the start share: the school server's stand-in on a free loopback port, the
 * base-URL setting pointed at it, waiting for background work, and reading a screen.
 */
public final class AppTestSupport {

    private static SchoolServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the server's stand-in with its seeded data (once per run) and points the app at it:
     * the API base URL, and the HTTP proxy through which its OSS host is reached.
     * Call before the application is created, for example from a @BeforeClass method.
     */
    public static synchronized SchoolServer startServer() {
        if (Looper.getMainLooper() != null) {
            // not the run's first test class: the bus exists and earlier screens may be on it
            forgetEarlierScreens();
        }
        if (server == null) {
            try {
                server = SchoolServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ApiServiceModule.BASE_URL_PROPERTY, server.baseUrl());
            // the OSS host the server hands out is reached through this server as the HTTP proxy
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /**
     * Signs in through the app's own LogonPresenter (uc/login on the stand-in), which stores the
     * session and the user as the login screen does; answers the server's reply.
     */
    public static AppUserInfo signIn(String mobile, String password) {
        final AppUserInfo[] reply = new AppUserInfo[1];
        new LogonPresenter(new LogonPresenter.LogonView() {
            @Override
            public void logonSuccess(AppUserInfo info) {
                reply[0] = info;
            }

            @Override
            public void noNetwork() {
                throw new AssertionError("no network");
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void requestFailure() {
                throw new AssertionError("sign-in request failed");
            }
        }).logon(mobile, password, "test-device");
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * What screens of earlier tests leave in static state, which one JVM keeps from test to test:
     * their subscriptions on the app's bus, and ButterKnife's click guard, which a click re-opens
     * only through a main-looper post that a test may end before.
     */
    public static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field subscribers = com.hwangjr.rxbus.Bus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            java.util.Map<?, ?> registered = (java.util.Map<?, ?>) subscribers.get(BusProvider.getInstance());
            synchronized (registered) {
                registered.clear();
            }
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: background (Schedulers.io()) work finishes
     * on its own threads and posts its results to the main looper.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for millis of its clock, one task at a time with the clock moving 1 ms
     * after each: the pull-to-refresh header's scroller reposts itself until its time is up, which
     * a clock that stands still (idleFor) never reaches.
     */
    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        long next = looper.getNextScheduledTaskTime().toMillis();
        while (next != 0 && next <= end) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            next = looper.getNextScheduledTaskTime().toMillis();
        }
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** Runs the main looper with its clock moving (pull-to-refresh waits on delays) until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                idle(200);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the pull headers of the activity's fragments are back in place after their
     * refresh: building another screen idles the looper at a standing clock, which a moving
     * header keeps busy, and a header still sliding back turns away the next auto-refresh.
     */
    public static void settle(FragmentActivity activity) {
        int[] still = {0};
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                PtrFrameLayout ptr = (PtrFrameLayout) f.getView().findViewById(R.id.pull_update_view);
                boolean moving = ReflectionHelpers.getField(ReflectionHelpers.getField(ptr, "mScrollChecker"), "mIsRunning");
                if (moving || ptr.isRefreshing() || ptr.getContentView().getTop() != 0) {
                    still[0] = 0;
                    return false;
                }
            }
            return ++still[0] > 2;
        });
    }

    /**
     * The activity the last startActivity call opened from this one, or null.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the screen out on a 1080x1920 display, as a frame would: lists make their rows. */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The screen turns to the orientation, as Android applies it to the activity. */
    public static void turn(ActivityController<?> screen, int orientation) {
        Configuration turned = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        turned.orientation = orientation;
        screen.configurationChange(turned);
    }

    /**
     * The texts a person sees on the screen: each shown TextView's text, or its hint when empty.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The launcher activity that the manifest names, as Android would start it.
     */
    public static Intent launcherIntent() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
