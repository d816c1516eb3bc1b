/*
 * Sends the app's debug and error messages to logcat through android.util.Log. Each short form
 * forwards to its tagged form, so the debug check sits in one place.
 */
package education.baby.com.babyeducation.utils;

import android.util.Log;

import education.baby.com.babyeducation.config.Constants;

/**
 * 日志工具. Logs only while Constants.IS_DEBUG is on; the one-argument forms use a common tag.
 */
public class LogUtil {

    private static final String TAG = "BabyEducation";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Constants.IS_DEBUG) {
            // String.valueOf logs a null message as the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (Constants.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Constants.IS_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
