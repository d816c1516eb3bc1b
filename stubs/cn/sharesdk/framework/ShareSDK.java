/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): the sharing service's entry. It keeps the
 * application context it was initialised with, hands out platforms by name, and records every
 * share in a list (shared()) instead of sending it anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {

    private static Context appContext;
    private static final List<Platform.ShareParams> SHARED = Collections.synchronizedList(new ArrayList<Platform.ShareParams>());

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    static boolean isInitialised() {
        return appContext != null;
    }

    /** The platform with the name, for example "Wechat", "WechatMoments", "QQ" or "QZone". */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    static void record(Platform.ShareParams params) {
        SHARED.add(params);
    }

    /** Everything shared so far, oldest first. */
    public static List<Platform.ShareParams> shared() {
        return SHARED;
    }
}
