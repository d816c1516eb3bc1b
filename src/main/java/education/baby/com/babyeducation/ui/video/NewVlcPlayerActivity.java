/*
 * Plays one video with LibVLC in an activity and leaves hooks that subclasses override for the
 * source URI, the loading indicator and the rotate buttons. onCreate reads the location and title
 * from the intent, starts the orientation sensor listener, and wires surface taps and seeking.
 * onResume acquires a screen wake lock and, when no player exists, calls play; by default play
 * turns the location into a file URI and hands it to createMedia. createMedia builds a fresh
 * LibVLC and MediaPlayer, attaches the surface, and turns player events into progress updates,
 * drag enabling, hiding the loader, and finishing at the end of the stream. onNewLayout stores the
 * video geometry that changeSurfaceLayout uses to size the surface, while onPause and onDestroy
 * release the wake lock and the player.
 */
package education.baby.com.babyeducation.ui.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.ClipLoading;

import java.io.File;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.AndroidUtil;

public class NewVlcPlayerActivity extends BaseActivity implements IVLCVout
		.Callback, LibVLC.HardwareAccelerationError {
	private final String TAG = "NewVlcPlayerActivity";
	@Bind(R.id.video_progressbar) VideoProgressBar videoProgressbar;
	@Bind(R.id.surface_view) SurfaceView surfaceView;

	@Bind(R.id.loading_parent_view) RelativeLayout loadParentView;
	@Bind(R.id.loading_view) ClipLoading loadingView;
	@Bind(R.id.bottom) RelativeLayout bottomView;
	@Bind(R.id.btn_enlarge) View btnEnlarge;
	@Bind(R.id.btn_narrow) View btnNarrow;
	private PowerManager.WakeLock mWakeLock;
	private PowerManager pm;
	MediaPlayer player;
	protected String mLocation;
	private OrientationEventListener mOrientationListener;
	/** The orientation the sensor last reported, as a Configuration orientation. */
	private int sensorOrientation;
	/**
	 * Cached configuration read by isPortrait. It is replaced in onConfigurationChanged, so it
	 * follows the current orientation rather than the one at creation.
	 */
	private Configuration screenConfiguration;

	/**
	 * While either flag is true, tapping the surface leaves the top and bottom bars as they are.
	 */
	protected boolean isAnimationOne = false;
	protected boolean isAnimationTwo = false;

	/**
	 * Video geometry from the last non-empty onNewLayout. Until the first one arrives it is zero,
	 * and changeSurfaceLayout logs and returns without resizing.
	 */
	private int mVideoWidth;
	private int mVideoHeight;
	private int mVideoVisibleHeight;
	private int mVideoVisibleWidth;
	private int mSarNum;
	private int mSarDen;

	/**
	 * When false, the subclasses' showRotateBtn leaves the enlarge and narrow buttons untouched.
	 */
	protected boolean isShowRotateBtn = true;

	/**
	 * Each player gets its own LibVLC. createMedia creates it and releaseMediaPlayer releases it
	 * after the player.
	 */
	private LibVLC libVLC;
	@Bind(R.id.title_view) TextView titleView;
	@Bind(R.id.btn_back) View btnBack;
	@Bind(R.id.top_view) RelativeLayout topView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_vlc_player);
		ButterKnife.bind(this);

		mLocation = getIntent().getStringExtra("itemLocation");
		String itemTitle = getIntent().getStringExtra("itemTitle");
		// A missing or empty location shows a toast and ends the activity, skipping all remaining
		// setup, including creating the wake lock.
		if (TextUtils.isEmpty(mLocation)) {
			displayToast("参数错误");
			finish();
		} else {

			// A missing title is shown as empty text.
			if (TextUtils.isEmpty(itemTitle)) {
				itemTitle = "";
			}

			titleView.setText(itemTitle);
			btnBack.setVisibility(View.VISIBLE);
			startListener();
			pm = (PowerManager) getSystemService(POWER_SERVICE);
			// Keeps the screen bright during playback. It is acquired in onResume and released in
			// onPause.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"VidioPlayerActivity");
			// The loading container stays hidden unless a subclass's startLoadingAnimation shows
			// it.
			loadParentView.setVisibility(View.GONE);

			// Tapping the video toggles both bars together. Only the top bar's visibility decides
			// the direction.
			surfaceView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					LogUtil.d("Over:" + isShowOverlay());
					if (!isShowOverlay()) {
						showOverlay();
					} else {
						hideOverlay();
					}
				}
			});

			// Seeds the cached configuration so showRotateBtn sees the current orientation.
			screenConfiguration = getResources().getConfiguration();
			showRotateBtn();

			// Only the end of a drag moves playback. The value goes straight to setTime, in the
			// same unit as the bar's maximum, which initProgress sets from getLength. Nothing
			// happens when there is no player or the stream is not seekable.
			videoProgressbar.setOnSeekListener(new OnSeekListener() {
				@Override public void onSeekStart(long value) {

				}

				@Override public void onSeeking(long value) {

				}

				@Override public void onSeekEnd(long value) {
					if (player != null) {
						if (player.isSeekable()) {
							player.setTime(value);
						}
					}
				}
			});

		}
	}

	/**
	 * The listener is disabled in onDestroy.
	 */
	private final void startListener() {

		mOrientationListener = new OrientationEventListener(this) {

			@Override public void onOrientationChanged(int orientation) {

				// Angles 0–30 or 330 and up request portrait, and 230–310 request landscape.
				// Angles in the gaps change nothing, so a device held near a boundary does not
				// flip back and forth. The unknown reading (-1, device lying flat) matches neither
				// branch. Only a reading that differs from the sensor's last one turns the
				// screen, so the enlarge and narrow buttons' choice holds while the device is still.
				if ((orientation >= 0 && orientation <= 30) || (orientation
						>= 330)) {

					// isPortrait reads the cached configuration, so a request goes out only when
					// the screen is currently landscape.
					if (!isPortrait() && sensorOrientation != Configuration.ORIENTATION_PORTRAIT) {
						// 设置竖屏

						NewVlcPlayerActivity.this.setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					// The reading is recorded even when no request was made. For example, at 270
					// degrees on a portrait screen, after a portrait reading, landscape is
					// requested and recorded, and a following reading of 280 then does nothing.
					sensorOrientation = Configuration.ORIENTATION_PORTRAIT;
				} else if (orientation >= 230 && orientation <= 310) {
					if (isPortrait() && sensorOrientation != Configuration.ORIENTATION_LANDSCAPE) {
						// 设置横屏
						NewVlcPlayerActivity.this.setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					sensorOrientation = Configuration.ORIENTATION_LANDSCAPE;
				}

			}
		};

		mOrientationListener.enable();

	}

	// Subclasses toggle their rotate buttons here.
	protected void showRotateBtn() {

	}

	/**
	 * Falls back to the live configuration when nothing is cached. Any orientation other than
	 * ORIENTATION_PORTRAIT counts as not portrait.
	 */
	protected boolean isPortrait() {
		if (screenConfiguration == null) {
			screenConfiguration = getResources().getConfiguration();
		}
		return screenConfiguration.orientation == Configuration
				.ORIENTATION_PORTRAIT;
	}

	/**
	 * Whether the overlay is shown is judged from the top bar alone.
	 */
	private boolean isShowOverlay() {
		if (topView.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	private void showOverlay() {
		if (isAnimationOne || isAnimationTwo) {

		} else {
			showTopView();
			showBottomView();
		}

	}

	protected void showTopView() {
		topView.setVisibility(View.VISIBLE);
		LogUtil.d("The OSS TopHeight:" + topView.getTranslationY() + topView
				.getHeight());
	}

	protected void showBottomView() {
		bottomView.setVisibility(View.VISIBLE);
	}

	protected void hideTopView() {
		topView.setVisibility(View.GONE);
	}

	protected void hideBottomView() {
		bottomView.setVisibility(View.GONE);
	}

	/**
	 * Leaving the activity tears the player down completely. onResume then builds a new one
	 * through createMedia, which sets no start time.
	 */
	@Override protected void onPause() {
		super.onPause();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		releaseMediaPlayer();
	}

	private void hideOverlay() {
		if (isAnimationOne || isAnimationTwo) {

		} else {
			hideTopView();
			hideBottomView();
		}

	}

	/**
	 * The field is set to null so that onResume knows to rebuild the player. The views are
	 * detached and the LibVLC instance made for this player is released with it. Any exception
	 * from stop or release is swallowed.
	 */
	private void releaseMediaPlayer() {
		try {
			if (player != null) {
				player.stop();
				player.getVLCVout().detachViews();
				player.release();
				player = null;
				// The player is released before the LibVLC it was built on.
				libVLC.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception while building the player shows an error toast and ends the activity.
	 */
	@Override protected void onResume() {
		super.onResume();
		// onPause releases the lock, so it is acquired again here
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		if (player == null) {
			try {
				play();
			} catch (Exception e) {
				displayToast("播放器初始化出错");
				finish();
			}
		}
	}

	/**
	 * By default the location is treated as a local file path.
	 */
	protected void play() {
		createMedia(AndroidUtil.FileToUri(new File(mLocation)), false);
	}

	/**
	 * isHWAccEnable switches hardware decoding for this media. Every call replaces the libVLC and
	 * player fields, so the previous pair must already be released.
	 */
	protected void createMedia(Uri position, boolean isHWAccEnable) {
		startLoadingAnimation();
		libVLC = new LibVLC();
		libVLC.setOnHardwareAccelerationError(this);
		player = new MediaPlayer(libVLC);
		Media media = new Media(libVLC, position);
		media.setHWDecoderEnabled(isHWAccEnable, false);
		player.setMedia(media);
		media.release();
		// Registering this activity as the vout callback is what brings onNewLayout calls that
		// size the surface.
		player.getVLCVout().addCallback(this);
		player.getVLCVout().setVideoView(surfaceView);
		player.getVLCVout().attachViews();

		player.setEventListener(new MediaPlayer.EventListener() {
			@Override public void onEvent(MediaPlayer.Event event) {
				Log.d(TAG, "Type:" + event.type + " Time:" + player.getTime()
						+ " Position:" + player.getLength());
				// EndReached closes the activity. TimeChanged falls through to PositionChanged, so
				// both refresh the bar. Vout hides the loading indicator once video output exists.
				switch (event.type) {
					case MediaPlayer.Event.EndReached:

						finish();

						break;
					case MediaPlayer.Event.TimeChanged:

					case MediaPlayer.Event.PositionChanged:
						initProgress();
						break;
					// seekable state changed
					case MediaPlayer.Event.SeekableChanged:
						// Dragging on the bar is allowed only while the stream reports that it can
						// seek.
						if (player.isSeekable()) {
							videoProgressbar.setCanDrag(true);
						} else {
							videoProgressbar.setCanDrag(false);
						}
						break;
					case MediaPlayer.Event.Vout:
						LogUtil.d("Vout:" + event.getVoutCount());
						stopLoadingAnimation();
						break;
				}
			}
		});
		player.play();
	}

	protected void startLoadingAnimation() {

	}

	/**
	 * Events that arrive after release find player null and change nothing. The maximum comes from
	 * the total length and the progress from the current time.
	 */
	protected void initProgress() {
		if (libVLC != null) {
			if (player != null) {
				videoProgressbar.setMaxValue(player.getLength());
				videoProgressbar.setProgressValue(player.getTime());
				LogUtil.d("initProgress：" + player.getPosition() + " " + player
						.getLength());
			}

		}
	}

	protected void stopLoadingAnimation() {

	}

	/**
	 * The player is usually already null after onPause, and releaseMediaPlayer then does nothing.
	 * The orientation listener is turned off only here.
	 */
	@Override protected void onDestroy() {
		try {

			if (mOrientationListener != null) {
				mOrientationListener.disable();
			}
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			releaseMediaPlayer();

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@OnClick(R.id.btn_back) public void onClick() {
		finish();
	}

	@Override public void onNewLayout(IVLCVout vlcVout, int width, int height,
			int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
		// A layout with zero width or height is ignored, and the last good geometry is kept.
		if (width * height != 0) {
			mVideoWidth = width;
			mVideoHeight = height;
			mVideoVisibleWidth = visibleWidth;
			mVideoVisibleHeight = visibleHeight;
			mSarNum = sarNum;
			mSarDen = sarDen;
			changeSurfaceLayout();
		}
	}

	/**
	 * Sizes the surface so the visible picture spans the window width at the video's display
	 * aspect ratio. For example, with a portrait decor of 1080x1920 and a 1280x720 video, fully
	 * visible with SAR 1:1, ar is about 1.778 and dh becomes 607.5. The surface is then set to
	 * 1080 wide by 608 high.
	 */
	@SuppressWarnings("SuspiciousNameCombination") private void changeSurfaceLayout() {
		int sw = getWindow().getDecorView().getWidth();
		int sh = getWindow().getDecorView().getHeight();
		double dw = sw, dh = sh;

		boolean isPortrait = isPortrait();
		if (isPortrait) {
			LogUtil.d("isPortrait");
		} else {
			LogUtil.d("not isPortrait");
		}

		// When the decor size disagrees with the configured orientation, the width and height are
		// swapped, so dw matches the orientation isPortrait reports.
		if (sw > sh && isPortrait || sw < sh && !isPortrait) {
			dw = sh;
			dh = sw;
		}

		if (dw * dh == 0 || mVideoWidth * mVideoHeight == 0) {
			Log.e(TAG, "Invalid surface size");
			return;
		}

		double ar, vw;
		// A non-square sample aspect stretches the visible width. For example, 720 visible pixels
		// with SAR 4:3 give vw of 960.
		if (mSarDen == mSarNum) {
			vw = mVideoVisibleWidth;
			ar = mVideoVisibleWidth / (double) mVideoVisibleHeight;
		} else {
			vw = mVideoVisibleWidth * (double) mSarNum / mSarDen;
			ar = vw / mVideoVisibleHeight;
		}

		double dar = dw / dh;
		dh = dw / ar;

		Log.d(TAG, "dw " + dw + " dh " + dh + " videoWidth " + mVideoWidth
				+ " videoHeight " + mVideoHeight + " visibleWidth "
				+ mVideoVisibleWidth + " visibleHeight " + mVideoVisibleHeight);

		SurfaceView surface = surfaceView;
		ViewGroup.LayoutParams lp = surface.getLayoutParams();

		// The full frame is scaled by the same factor as its visible part, so any cropped margins
		// are laid outside dw by dh.
		lp.width = (int) Math.ceil(mVideoWidth * dw / mVideoVisibleWidth);
		lp.height = (int) Math.ceil(mVideoHeight * dh / mVideoVisibleHeight);
		surface.setLayoutParams(lp);
		surface.invalidate();
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new configuration is stored first, so isPortrait in changeSurfaceLayout and
		// showRotateBtn sees the new orientation.
		screenConfiguration = newConfig;
		LogUtil.d(TAG,
				"pre onConfigurationChanged " + newConfig.orientation);
		changeSurfaceLayout();
		LogUtil.d(TAG, "onConfigurationChanged");
		showRotateBtn();
	}

	@Override public void onSurfacesCreated(IVLCVout vlcVout) {
		LogUtil.d("NewVLC:onSurfacesCreated");
	}

	@Override public void onSurfacesDestroyed(IVLCVout vlcVout) {
		LogUtil.d("NewVLC:onSurfacesCreated");
	}

	@Override public void eventHardwareAccelerationError() {
		LogUtil.d("NewVLC:eventHardwareAccelerationError");
	}

	/**
	 * check系统屏幕设置是否允许屏幕旋转
	 * 获取系统属性,(1:开启屏幕旋转，0:关闭屏幕旋转)
	 */
	private boolean isCanScreenRotate() {
		// When the setting is absent, it counts as 0, and rotation is reported as off.
		int flag = Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		if (1 == flag) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Enlarge requests landscape and narrow requests portrait. The sensor listener only overrides
	 * this choice after a reading that differs from its previous one.
	 */
	@OnClick({ R.id.btn_enlarge, R.id.btn_narrow }) public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_enlarge:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case R.id.btn_narrow:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}
	}
}
