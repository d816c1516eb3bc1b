/*
 * Stand-in for the Yixia video recorder SDK (com.yixia.camera.util): device checks used when
 * choosing the video cache folder.
 */
package com.yixia.camera.util;

import android.os.Build;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True on ZTE phones, told by the manufacturer name.
     */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
