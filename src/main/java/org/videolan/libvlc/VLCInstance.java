package org.videolan.libvlc;

/**
 * The one LibVLC the app's players share, made on first use.
 */
public class VLCInstance {

    private static LibVLC sLibVLC;

    public static synchronized LibVLC get() {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC();
        }
        return sLibVLC;
    }
}
