/*
 * Plays the location as a stream URI with hardware decoding. Progress updates are dropped, and the
 * bottom bar never changes visibility on taps. The loading view appears when createMedia starts
 * and fades out over one second once video output exists. Like the other player, it shows only the
 * rotate button that leads to the other orientation.
 */
package education.baby.com.babyeducation.ui.video;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import education.baby.com.babyeducation.utils.LogUtil;

import org.videolan.libvlc.util.AndroidUtil;

public class RtspPlayerActivity extends NewVlcPlayerActivity {

	@Override public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		loadingView.setVisibility(View.GONE);
	}

	@Override protected void play() {
		LogUtil.d("Rtsp:" + mLocation);
		createMedia(AndroidUtil.LocationToUri(mLocation), true);
	}

	/**
	 * Left empty, so time and position events never update the progress bar.
	 */
	@Override protected void initProgress() {
		/* nothing */
	}

	/**
	 * Left empty, so surface taps toggle only the top bar.
	 */
	@Override protected void hideBottomView() {
		/* nothing */
	}

	@Override protected void showBottomView() {
		/* nothing */
	}

	@Override protected void startLoadingAnimation() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
	}

	@Override protected void showRotateBtn() {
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

		// The fade runs only while the loader is visible. setFillAfter keeps it transparent until
		// the end callback stops it and sets it to GONE.
		if (loadingView.getVisibility() == View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(1f, 0f);
			animation.setDuration(1000);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {

				}

				@Override public void onAnimationEnd(Animation animation) {
					loadingView.stop();
					loadingView.setVisibility(View.GONE);
				}

				@Override public void onAnimationRepeat(Animation animation) {
				}
			});

			loadingView.startAnimation(animation);
		}
	}
}
