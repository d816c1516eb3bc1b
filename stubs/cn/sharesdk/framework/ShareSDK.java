/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): the sharing service's entry. The app only
 * initialises it; the stand-in keeps the application context it was given.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }
}
