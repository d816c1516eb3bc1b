/*
 * Upload-type chooser: the user picks camera, gallery, video recording or text, and each path
 * leads to SendNewsActivity. Camera, gallery and video are started for a result; onActivityResult
 * puts the chosen paths into the news_pic_list extra, starts SendNewsActivity on an OK result, and
 * finishes this screen in every case. The camera writes to a temp file whose path is held in
 * mTmpFile and saved in the instance state, so the result can still be found if the activity is
 * recreated while the camera is open.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.video.RecordActivity;
import education.baby.com.babyeducation.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

public class ShareNewsActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; the three values differ so onActivityResult can
     * tell which launch a result belongs to.
     */
    private static final int RESULT_XC = 2;
    private static final int REQUEST_CAMERA = 100;
    private static final int RESULT_VIDEO = 3;
    private static final String KEY_TMP_FILE = "tmp_file";
    @Bind(R.id.btn_camera)
    ImageView btnCamera;
    @Bind(R.id.btn_xc)
    ImageView btnXc;
    @Bind(R.id.btn_video)
    ImageView btnVideo;
    @Bind(R.id.btn_text)
    ImageView btnText;
    @Bind(R.id.bottom_view)
    ImageView bottomView;

    /**
     * Output file of the current camera capture, read back in onActivityResult for REQUEST_CAMERA.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_type);
        ButterKnife.bind(this);
        // Restores the camera output path after recreation; without it, a camera result would have
        // no file to read.
        if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString(KEY_TMP_FILE);
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString(KEY_TMP_FILE, mTmpFile.getAbsolutePath());
        }
    }

    @OnClick({R.id.btn_camera, R.id.btn_xc, R.id.btn_video, R.id.btn_text})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_camera:
                showCameraAction();
                break;
            case R.id.btn_xc:
                getPicture();
                break;
            case R.id.btn_video:
                startActivityForResult(new Intent(this, RecordActivity.class), RESULT_VIDEO);
                break;
            case R.id.btn_text:
                // Text only: opens the composer with no media extras and closes the chooser at
                // once, without waiting for a result.
                Intent intent = new Intent(this, SendNewsActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("I am Coming");
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> mSelectPath = new ArrayList<>();
                mSelectPath.add(mTmpFile.getAbsolutePath());
                Intent intent = new Intent(ShareNewsActivity.this, SendNewsActivity.class);
                intent.putStringArrayListExtra("news_pic_list", mSelectPath);
                startActivity(intent);
            } else {
                // On cancel the temp file is deleted, with a single attempt.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == RESULT_XC) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                // An OK result with an empty list shows a notice instead of opening the composer.
                if (mSelectPath.size() > 0) {
                    Intent intent = new Intent(this, SendNewsActivity.class);
                    intent.putStringArrayListExtra("news_pic_list", mSelectPath);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == RESULT_VIDEO) {
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("video_path");
                String videoThumPath = data.getStringExtra("video_thum");
                ArrayList<String> mSelectPath = new ArrayList<>();
                // The video's thumbnail goes in as the single picture, while video_path and
                // is_video_res mark the post as a video.
                mSelectPath.add(videoThumPath);
                Intent intent = new Intent(this, SendNewsActivity.class);
                intent.putExtra("video_path", videoPath);
                intent.putStringArrayListExtra("news_pic_list", mSelectPath);
                intent.putExtra("is_video_res", true);
                startActivity(intent);
            }
        }
        // This runs for every request code and result, including cancel, so returning from any
        // picker closes the chooser.
        finish();
    }

    private void getPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, RESULT_XC);
    }

    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, and then a toast is
        // shown instead of starting the camera.
        if (cameraIntent.resolveActivity(this.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                mTmpFile = FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The camera starts only when a temp file exists to receive the photo through
            // EXTRA_OUTPUT; otherwise an error toast is shown.
            if (mTmpFile != null && mTmpFile.exists()) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "无拍照应用", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.bottom_view)
    public void onClick() {
        finish();
    }
}
