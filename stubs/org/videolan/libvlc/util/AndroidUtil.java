/*
 * Stand-in for libvlc 2.x (org.videolan.libvlc.util.AndroidUtil): turns a location or a file
 * into the Uri a Media is made from.
 */
package org.videolan.libvlc.util;

import android.net.Uri;

import java.io.File;

public class AndroidUtil {

    /**
     * A location with a scheme ("http://...", "rtsp://...", "file://...") as it is; a plain path
     * as a file Uri.
     */
    public static Uri LocationToUri(String location) {
        Uri uri = Uri.parse(location);
        if (uri.getScheme() == null) {
            return FileToUri(new File(location));
        }
        return uri;
    }

    public static Uri FileToUri(File file) {
        return Uri.fromFile(file);
    }
}
