/*
 * Stand-in for JPush (cn.jpush.android.api): the push service's client entry. No push service is
 * reached; it keeps the debug flag, the application context given at init and whether an activity
 * of the app is in the foreground.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context appContext;
    private static int resumedActivities;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Starts the push client for the application.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Called from each activity's onResume, paired with onPause, for usage counting.
     */
    public static void onResume(Context context) {
        resumedActivities++;
    }

    public static void onPause(Context context) {
        resumedActivities--;
    }
}
