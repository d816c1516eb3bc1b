/*
 * Plays a list of videos from the intent, one per swipeable page, and manages the bars and screen
 * orientation around them. The adapter creates one RtspVideoFrament per page and records it in
 * videoFramentMap. Each page selection retitles the screen and calls startVideo, which stops every
 * recorded fragment and plays the selected one. A single tap slides the top and bottom bars in or
 * out, and two flags block a new slide while one runs. The enlarge button and a tilt listener
 * switch between portrait and landscape, and a screen-bright wake lock is held while the activity
 * is resumed.
 */
package education.baby.com.babyeducation.ui.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.BabyVideoInfo;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MatrixTextureView;
import education.baby.com.babyeducation.view.VideoViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RtspVideoPagerActivity extends BaseActivity implements MatrixTextureView.OnSingleTapListener {
    @Bind(R.id.video_view_pager)
    VideoViewPager videoViewPager;

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.btn_back)
    View btnBack;

    @Bind(R.id.top_view)
    RelativeLayout topView;

    @Bind(R.id.btn_enlarge)
    ImageView btnEnlarge;

    @Bind(R.id.bottom)
    RelativeLayout bottomView;

    private PowerManager pm;
    /**
     * Cached configuration read by isPortrait; onConfigurationChanged replaces it with the current
     * one.
     */
    private Configuration screenConfiguration;
    /**
     * True while the top bar slides, and isAnimationTwo does the same for the bottom bar;
     * showOverlay and hideOverlay ignore taps while either is set, so no second height offset
     * stacks onto a running slide.
     */
    private boolean isAnimationOne = false;
    private boolean isAnimationTwo = false;
    private OrientationEventListener mOrientationListener; // 屏幕方向改变监听器
    /** The orientation the sensor last reported, as a Configuration orientation. */
    private int sensorOrientation;
    /**
     * Stays null when onCreate finishes early on a bad list; it is held from onResume until
     * onPause or onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;
    private VideoPagerAdapter videoPagerAdapter;
    private ArrayList<BabyVideoInfo> videoInfos = new ArrayList<>();
    /**
     * Start page from the intent only; after a swipe, the pager's current item is the live value.
     */
    private int currentPosition = 0;
    /**
     * Filled by the adapter's getItem and keyed by page index; startVideo can only reach pages
     * that already have an entry.
     */
    private Map<Integer, RtspVideoFrament> videoFramentMap = new HashMap<>();
    /**
     * Only set and returned through its accessors in this class.
     */
    private boolean isFirstComing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_video_pager);

        // Must come first, since every later step uses the bound views.
        ButterKnife.bind(this);

        videoInfos = getIntent().getParcelableArrayListExtra("video_info_list");
        // Defaults to page 0; it must be a valid index, because initTitle reads the list with it.
        currentPosition = getIntent().getIntExtra("select_video_position", 0);

        // The return matters, since every later step indexes into videoInfos. Android goes
        // straight to onDestroy when finish is called in onCreate, so onResume never meets the
        // null wake lock.
        if (videoInfos == null || videoInfos.size() == 0) {
            displayToast("参数错误");
            finish();
            return;
        }


        videoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        // Neighbouring pages stay alive, which is why startVideo stops every recorded fragment
        // rather than only the previous one.
        videoViewPager.setOffscreenPageLimit(1);
        videoViewPager.setAdapter(videoPagerAdapter);
        btnBack.setVisibility(View.VISIBLE);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = this.pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "RtspVideoPagerActivity");
        screenConfiguration = this.getResources().getConfiguration();

        initTitle(currentPosition);

        initScaleBtn();

        startListener();

        videoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initTitle(position);
                startVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        videoViewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Plays the page now shown; if its fragment is not in the map yet, nothing starts.
        startVideo(videoViewPager.getCurrentItem());
    }

    /**
     * 停止其他页的视频并播放当前页的视频
     *
     * @param position 当前页
     */
    private void startVideo(int position) {
        // Stops each recorded fragment that is not detached, the target included. With entries 1,
        // 2 and 3 and position 2, all three stop and then 2 plays, leaving a single page running.
        for (int i = 0; i < videoInfos.size(); i++) {
            RtspVideoFrament frament = videoFramentMap.get(i);

            if (frament != null && !frament.isDetached()) {
                frament.stopPlayer();
            }
        }

        // Played after the loop so the stops cannot undo it.
        RtspVideoFrament frament = videoFramentMap.get(position);

        if (frament != null) {
            frament.playPlayer();
        }
    }

    private void initTitle(int position) {
        this.titleView.setText(videoInfos.get(position).getName());
    }

    /**
     * 判断是否竖屏
     */
    protected boolean isPortrait() {
        // Falls back to the resources' configuration when nothing is cached yet.
        if (this.screenConfiguration == null)
            this.screenConfiguration = this.getResources()
                    .getConfiguration();
        return this.screenConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void setIsFirstComing(boolean isFirstComing) {
        this.isFirstComing = isFirstComing;
    }

    public boolean isFirstComing() {
        return isFirstComing;
    }

    /**
     * Label and icon follow the cached orientation: portrait shows the enlarge icon and landscape
     * the narrow one. The label view is not a bound field, so it is looked up on each call.
     */
    private void initScaleBtn() {
        ((TextView) findViewById(R.id.scale_word_view)).setText(isPortrait() ? "放大" : "缩小");
        if (isPortrait()) {
            btnEnlarge.setImageResource(R.mipmap.icon_enlarge);
        } else {
            btnEnlarge.setImageResource(R.mipmap.icon_narrow);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored before initScaleBtn so both the button and the tilt listener see the new
        // orientation.
        this.screenConfiguration = newConfig;
        this.initScaleBtn();
    }

    /**
     * Follows the physical sensor even after a manual toggle, so tilting the device overrides the
     * enlarge button. Only a reading that differs from the sensor's last one turns the screen, so
     * holding the device still keeps the button's choice.
     */
    private final void startListener() {
        // Readings from 0 to 30 or from 330 up count as portrait, and 230 to 310 as landscape. Any
        // other value, including the negative one reported when the device lies flat, changes
        // nothing. Example: in portrait, a reading of 270 requests landscape and records it; a
        // later 280 requests nothing, even if the button has since turned the screen back.
        this.mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // 竖屏
                    if (!isPortrait() && sensorOrientation != Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    // Recorded even when no request is made, so only a move into the other band
                    // turns the screen again.
                    sensorOrientation = Configuration.ORIENTATION_PORTRAIT;

                } else if (((rotation >= 230) && (rotation <= 310))) {
                    // 横屏
                    if (isPortrait() && sensorOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    sensorOrientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        };
        this.mOrientationListener.enable();
    }


    private void showOverlay() {
        if (isAnimationOne || isAnimationTwo) return;
        showTopView();
        showBottomView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wake locks are reference-counted by default, so the check keeps a second resume from
        // adding another hold.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onSingleTap() {
        // Only the top bar's visibility is checked; showOverlay and hideOverlay move both bars
        // together.
        if (!isShowOverlay()) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    private boolean isShowOverlay() {
        return topView.getVisibility() == View.VISIBLE;
    }

    protected void showTopView() {
        // Made visible before sliding so the movement is seen; the hide methods set GONE only when
        // their slide ends.
        topView.setVisibility(View.VISIBLE);
        LogUtil.d("The Rtsp TopHeight:" + topView.getTranslationY() + topView.getHeight());
        // Moves down by its own height from the current offset, and hideTopView moves up by the
        // same amount, so a show followed by a hide returns to the start. For example, a bar of
        // height 120 at offset -120 slides to 0.
        ViewPropertyAnimator.animate(topView).translationY(topView.getTranslationY() + topView.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimationOne = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topView.setVisibility(View.VISIBLE);
                isAnimationOne = false;
            }
        }).start();
    }

    protected void showBottomView() {
        bottomView.setVisibility(View.VISIBLE);

        // Mirror of the top bar: it moves up by its height here and back down in hideBottomView.
        ViewPropertyAnimator.animate(bottomView).translationY(bottomView.getTranslationY() - bottomView.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimationTwo = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomView.setVisibility(View.VISIBLE);
                isAnimationTwo = false;
            }
        }).start();
    }

    protected void hideTopView() {
        ViewPropertyAnimator.animate(topView).translationY(topView.getTranslationY() - topView.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimationOne = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topView.setVisibility(View.GONE);
                isAnimationOne = false;
            }
        }).start();
    }

    private void hideOverlay() {
        if (isAnimationOne || isAnimationTwo) return;
        hideTopView();
        hideBottomView();
    }

    protected void hideBottomView() {
        ViewPropertyAnimator.animate(bottomView).translationY(bottomView.getTranslationY() + bottomView.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimationTwo = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomView.setVisibility(View.GONE);
                isAnimationTwo = false;
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops tilt readings that would keep calling setRequestedOrientation after the activity
        // is gone.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // 参数错误时在创建唤醒锁前就已结束
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.btn_enlarge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_enlarge:
                // Requests the opposite orientation, which stays fixed until the tilt listener
                // sees the device enter a new band.
                if (isPortrait()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    public VideoViewPager getVideoViewPager() {
        return videoViewPager;
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no stored fragment yet. Each
     * call records the new fragment in videoFramentMap, so startVideo can reach it.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {
        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return videoInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return videoInfos.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            RtspVideoFrament fragment = new RtspVideoFrament();
            Bundle bundle = new Bundle();
            bundle.putInt("video_index", position);
            bundle.putParcelable("video_info", videoInfos.get(position));
            fragment.setArguments(bundle);
            videoFramentMap.put(position, fragment);
            return fragment;
        }
    }
}
