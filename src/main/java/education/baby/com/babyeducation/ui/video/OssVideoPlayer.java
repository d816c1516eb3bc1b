/*
 * Plays the location as a URI with hardware decoding instead of as a file path. The full loading
 * overlay is shown from createMedia until the first video output appears. Only the rotate button
 * leading to the other orientation is shown.
 */
package education.baby.com.babyeducation.ui.video;

import android.view.View;

import education.baby.com.babyeducation.utils.LogUtil;

import org.videolan.libvlc.util.AndroidUtil;

public class OssVideoPlayer extends NewVlcPlayerActivity {

    @Override protected void play() {
        LogUtil.d("Rtsp:" + mLocation);
        // startLoadingAnimation runs once inside createMedia and again here, so the overlay is
        // shown twice in a row.
        createMedia(AndroidUtil.LocationToUri(mLocation), true);
        startLoadingAnimation();
    }

    @Override protected void startLoadingAnimation() {
        loadParentView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override protected void showRotateBtn() {
        // In portrait only enlarge is shown, and in landscape only narrow.
        if (isShowRotateBtn) {
            if (isPortrait()) {
               btnNarrow.setVisibility(View.GONE);
                btnEnlarge.setVisibility(View.VISIBLE);
            } else {
                btnNarrow.setVisibility(View.VISIBLE);
                btnEnlarge.setVisibility(View.GONE);
            }
        }
    }

    @Override protected void stopLoadingAnimation() {
        loadParentView.setVisibility(View.GONE);
        loadingView.stop();
    }
}
