package education.baby.com.babyeducation.models;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.io.File;

/**
 * Records one voice clip from the microphone (AAC in an .m4a file under the cache folder) and
 * plays it back. Only the last clip is kept: a new recording replaces it.
 */
public class VoiceRecorder {

    private MediaRecorder recorder;
    private MediaPlayer player;
    /** The file of the last clip, or null when there is none. */
    private String voicePath;
    private boolean isRecording = false;
    private long startTime;
    /** Length of the last finished clip, in seconds. */
    private int voiceTimeLength = 0;

    /**
     * Nothing is kept from the context: startRecording is handed the one whose cache folder
     * takes the clip.
     */
    public VoiceRecorder(Context context) {
    }

    /**
     * Starts recording into a new file and answers its path, or null when the recorder could not
     * start.
     */
    public String startRecording(Context context) {
        discardRecording();
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        voicePath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            voicePath = null;
        }
        LogUtil.d("The voice path:" + voicePath);
        return voicePath;
    }

    /**
     * Ends the recording and keeps the clip; its length is the time since startRecording.
     */
    public void stopRecoding() {
        if (!isRecording) {
            return;
        }
        voiceTimeLength = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
    }

    /**
     * Ends any recording and drops the clip and its file.
     */
    public void discardRecording() {
        if (isRecording) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
        if (voicePath != null) {
            new File(voicePath).delete();
            voicePath = null;
        }
        voiceTimeLength = 0;
    }

    /**
     * "mm:ss": the time recorded so far while recording, else the length of the last clip.
     */
    public String getTime() {
        if (isRecording) {
            return Utils.secToTime((int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
        }
        return Utils.secToTime(voiceTimeLength);
    }

    public int getVoiceTimeLength() {
        return voiceTimeLength;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Plays the last clip from its start; the listener is told when it ends.
     */
    public void playVoice(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (voicePath == null) {
            return;
        }
        stopVoice();
        try {
            player = new MediaPlayer();
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(voicePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playing, if it is, and frees the player.
     */
    public void stopVoice() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    /**
     * Frees the recorder and the player; the clip file stays.
     */
    public void release() {
        if (isRecording) {
            stopRecoding();
        }
        stopVoice();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        isRecording = false;
    }
}
