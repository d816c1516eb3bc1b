/*
 * Stand-in for the Yixia video recorder SDK (com.yixia.camera): holds the folder where recorded
 * video is cached (MediaRecorderNative writes there).
 */
package com.yixia.camera;

public class VCamera {

    private static String videoCachePath;

    private VCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /**
     * The folder set by setVideoCachePath, or null before it is set.
     */
    public static String getVideoCachePath() {
        return videoCachePath;
    }
}
