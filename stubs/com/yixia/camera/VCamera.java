/*
 * Stand-in for the Yixia video recorder SDK (com.yixia.camera): holds the folder where recorded
 * video is cached.
 */
package com.yixia.camera;

public class VCamera {

    private static String videoCachePath;

    private VCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }
}
