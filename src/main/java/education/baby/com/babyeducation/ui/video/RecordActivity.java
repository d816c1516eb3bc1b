/*
 * Records one video clip of at most ten seconds and returns its file and thumbnail paths to the
 * caller. The record button toggles between starting and stopping. While recording, a runnable on
 * the main looper refreshes the time every 200 ms and stops the clip once the limit is reached.
 * The finish button is enabled only after a stop that succeeded, so a result is returned only for
 * a stopped take.
 */
package education.baby.com.babyeducation.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.BaseActivity;

import java.io.IOException;

/**
 * Records a short video with the Yixia recorder: one tap starts, the next stops; "完成" returns the
 * video ("video_path") and its cover ("video_thum").
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Longest recording, in milliseconds.
     */
    private static final long MAX_DURATION = 10 * 1000;

    private MediaRecorderNative mediaRecorder;
    private TextView recordBtn;
    private TextView timeView;
    private TextView finishBtn;
    /**
     * Main-looper handler, so the ticker can update the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls while recording: at 9.9 s it shows "9.9秒" and runs again 200 ms later, at 10 s or more
     * it stops the clip; once recording has ended it does nothing and is not posted again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder.isRecording()) {
                if (mediaRecorder.getDuration() >= MAX_DURATION) {
                    stopRecord();
                } else {
                    showTime();
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        recordBtn = (TextView) findViewById(R.id.record_btn);
        timeView = (TextView) findViewById(R.id.record_time_view);
        finishBtn = (TextView) findViewById(R.id.record_finish_btn);
        recordBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        findViewById(R.id.record_cancel_btn).setOnClickListener(this);
        // Nothing can be returned before a take has been stopped.
        finishBtn.setEnabled(false);
        String dir = VCamera.getVideoCachePath();
        // Falls back to a folder in the app's cache when the recorder gives no cache path.
        if (TextUtils.isEmpty(dir)) {
            dir = getCacheDir().getAbsolutePath() + "/video/";
        }
        mediaRecorder = new MediaRecorderNative();
        // The current time in milliseconds gives each screen's output a distinct name.
        mediaRecorder.setOutputDirectory(String.valueOf(System.currentTimeMillis()), dir);
        showTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
                if (mediaRecorder.isRecording()) {
                    stopRecord();
                } else {
                    mediaRecorder.startRecord();
                    recordBtn.setText("停止");
                    // Finish stays unavailable until this take is stopped.
                    finishBtn.setEnabled(false);
                    // Starts the ticker at once, so the time and the limit check follow the
                    // recording.
                    handler.post(ticker);
                }
                break;
            case R.id.record_finish_btn: {
                Intent data = new Intent();
                data.putExtra("video_path", mediaRecorder.getOutputVideoPath());
                data.putExtra("video_thum", mediaRecorder.getOutputThumbPath());
                setResult(RESULT_OK, data);
                finish();
            }
            break;
            case R.id.record_cancel_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void stopRecord() {
        // Removed first, so the ticker cannot call stopRecord a second time.
        handler.removeCallbacks(ticker);
        try {
            mediaRecorder.stopRecord();
            // Enabled only when stopping succeeded; on failure the toast shows and finish stays
            // disabled.
            finishBtn.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
            displayToast("录制失败");
        }
        // Whether or not stopping succeeded, the button now offers a new take.
        recordBtn.setText("重拍");
        showTime();
    }

    private void showTime() {
        // Duration in milliseconds shown with one decimal, for example 3450 gives "3.5秒".
        timeView.setText(String.format("%.1f秒", mediaRecorder.getDuration() / 1000f));
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker and any running recording, so neither continues after the screen is
        // gone.
        handler.removeCallbacks(ticker);
        if (mediaRecorder != null && mediaRecorder.isRecording()) {
            try {
                mediaRecorder.stopRecord();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
