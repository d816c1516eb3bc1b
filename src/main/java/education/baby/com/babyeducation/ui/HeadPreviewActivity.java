/*
 * Shows one picture, passed as the "head_photo_url" intent extra, in a zoomable PhotoView and
 * closes when the picture is tapped. onCreate reads the extra; when it is missing it shows a toast
 * and finishes, otherwise Glide loads a thumbnail address sized to the screen width.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 头像预览
 */
public class HeadPreviewActivity extends BaseActivity {

    private PhotoView photoView;

    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_preview);

        // Null when the launching intent carries no such extra; an empty string is not rejected
        // and goes on to Glide.
        picUrl = getIntent().getStringExtra("head_photo_url");
        photoView = (PhotoView) findViewById(R.id.user_header_view);

        if (picUrl == null) {
            displayToast("参数错误");
            finish();
        } else {
            // The same default image serves as placeholder and error image, and
            // DiskCacheStrategy.ALL keeps the loaded data in Glide's disk cache.
            Glide.with(this)
                    .load(BitmapUtil.getPicThum(picUrl, DeviceUtil.getWidth(this)))
                    .placeholder(R.mipmap.bg_default_larger_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .animate(R.anim.picure_apha_input)
                    .error(R.mipmap.bg_default_larger_pic)
                    .into(photoView);

            // Only a tap on the picture itself finishes the activity; a tap outside it does
            // nothing.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }
    }

}
