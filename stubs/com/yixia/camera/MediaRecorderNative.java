/*
 * Stand-in for the Yixia video recorder SDK (com.yixia.camera.MediaRecorderNative): the camera
 * is a device, so this recorder only times the recording and, when it stops, writes a small
 * video file and a JPEG cover for it into the output folder.
 */
package com.yixia.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MediaRecorderNative {

    private File outputDirectory;
    private String key;
    private long startTime;
    private long duration;
    private boolean recording;

    /**
     * The recording will be written to dir as key.mp4, with its cover key.jpg.
     */
    public void setOutputDirectory(String key, String dir) {
        this.key = key;
        this.outputDirectory = new File(dir);
    }

    public void startRecord() {
        recording = true;
        startTime = System.currentTimeMillis();
    }

    /**
     * Ends the recording and writes the two files.
     */
    public void stopRecord() throws IOException {
        if (!recording) {
            return;
        }
        recording = false;
        duration = System.currentTimeMillis() - startTime;
        if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
            throw new IOException("cannot create " + outputDirectory);
        }
        try (FileOutputStream out = new FileOutputStream(getOutputVideoPath())) {
            // An MP4 file-type box, then the recording's length as the stand-in's only content.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            out.write(("duration=" + duration).getBytes(StandardCharsets.UTF_8));
        }
        Bitmap cover = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        canvas.drawColor(Color.rgb(0x3a, 0x6e, 0xa5));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(80, 60, 30, paint);
        try (FileOutputStream out = new FileOutputStream(getOutputThumbPath())) {
            cover.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Milliseconds recorded so far, or the whole length once stopped.
     */
    public long getDuration() {
        return recording ? System.currentTimeMillis() - startTime : duration;
    }

    public String getOutputVideoPath() {
        return new File(outputDirectory, key + ".mp4").getAbsolutePath();
    }

    public String getOutputThumbPath() {
        return new File(outputDirectory, key + ".jpg").getAbsolutePath();
    }
}
