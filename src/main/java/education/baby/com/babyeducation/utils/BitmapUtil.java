package education.baby.com.babyeducation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import education.baby.com.babyeducation.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具.
 */
public class BitmapUtil {

    /**
     * Longest side, in pixels, of a picture after scalPicture.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Address of a copy of the OSS picture at url resized to the given width, through the OSS
     * image service, for example "http://h/a.jpg" and 200 give
     * "http://h/a.jpg?x-oss-process=image/resize,w_200". An empty url is returned as it is.
     */
    public static String getPicThum(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,w_" + width;
    }

    /**
     * Writes bitmap to filePath as JPEG at quality 100; false when the file cannot be written.
     */
    public static boolean save(Bitmap bitmap, String filePath) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compressed copy of the picture at path for upload: sampled down by powers of two until its
     * longest side is at most 1280 px, and written as JPEG at quality 80 into the app's cache
     * folder. When the picture cannot be decoded or the copy cannot be written, the original file
     * is returned.
     */
    public static File scalPicture(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return source;
        }
        int sample = 1;
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File folder = new File(Constants.getVoiceFolder(), Constants.Cache_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, "scal_" + System.currentTimeMillis() + "_" + source.getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return target;
            }
            return source;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
