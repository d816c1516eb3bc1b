package education.baby.com.babyeducation.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小工具.
 */
public class FileSizeUtil {

    /**
     * Size in bytes of a file, or of everything under a folder. A path that does not exist is 0.
     */
    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSizes(child);
                }
            }
        } else if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    /**
     * Byte count as text with two decimals in the largest fitting unit, for example 0 gives
     * "0B", 1536 gives "1.50KB" and 5242880 gives "5.00MB".
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
