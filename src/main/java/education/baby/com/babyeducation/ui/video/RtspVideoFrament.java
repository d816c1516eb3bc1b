/*
 * Plays one stream location per pager page with LibVLC onto a gesture-aware texture view, starting
 * or stopping when the bus reports a new pager position. Playback needs the surface texture first:
 * until isInitFinish is set, playPlayer re-posts itself every second on the shared handler. Before
 * building a player it checks the video's begin and end times with Utils.isCanPlay. Once playing,
 * a presenter fetches the remaining time, and the handler stops playback when that delay runs out.
 * VLC layout callbacks feed the video size into a transform that fits the picture to the view
 * width, and after the first frame the loading overlay is hidden and a PNG snapshot is saved and
 * announced on the bus.
 */
package education.baby.com.babyeducation.ui.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.BabyVideoInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.VideoTimePresenter;
import education.baby.com.babyeducation.ui.fragment.BaseFragment;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;
import education.baby.com.babyeducation.view.ClipLoading;
import education.baby.com.babyeducation.view.MatrixTextureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCInstance;
import org.videolan.libvlc.util.AndroidUtil;

/**
 * Surface callbacks gate playback, TimeView receives the end-time answer, IVLCVout.Callback
 * supplies the video layout, and the hardware error hook only logs.
 */
public class RtspVideoFrament extends  BaseFragment  implements TextureView.SurfaceTextureListener, VideoTimePresenter.TimeView, IVLCVout.Callback, LibVLC.HardwareAccelerationError{

    private final String TAG = "RtspVideoFrament";
    @Bind(R.id.texture_view)
    MatrixTextureView textureView;
    MediaPlayer player;
    protected String mLocation;
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and also cleared in
     * onDestroyView; playPlayer and playVideo start nothing until it is set.
     */
    private boolean isInitFinish =false;
    /**
     * Last configuration from onConfigurationChanged; isPortrait falls back to the resource
     * configuration while this is null.
     */
    private Configuration screenConfiguration;
    /**
     * Frame size from the last non-empty onNewLayout; it stays zero until then, which makes
     * saveFrame skip.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    private OrientationEventListener mOrientationListener;
    private BabyVideoInfo videoInfo;
    private boolean mIsVideoReadyToBePlayed = false;
    @Bind(R.id.loading_parent_view)
    RelativeLayout loadingParentView;
    @Bind(R.id.loading_view)
    ClipLoading loadingView;

    /**
     * Set only after a snapshot file is written and closed; until then each stopLoadingAnimation
     * schedules another snapshot attempt.
     */
    private boolean isTakeShot = false;

    private RtspVideoPagerActivity pagerActivity;

    /**
     * Page position from the arguments; stays -1 if they are missing, and is compared with bus
     * positions and the pager's current item.
     */
    private int videoIndex = -1;

    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;

    private int mSarDen;
    private VideoTimePresenter videoTimePresenter;
    private LibVLC libVLC;
    /**
     * One shared instance, so removeCallbacks can cancel a pending retry before a new one is
     * posted or when the page stops.
     */
    private final Runnable retryPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playPlayer();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be RtspVideoPagerActivity, which onCreateView and
        // onActivityCreated call into.
        pagerActivity = (RtspVideoPagerActivity) getActivity();
        if(null != getArguments()){
            try {
                // Missing or wrong arguments are caught and logged, leaving mLocation null so
                // playPlayer later shows the address error toast.
                videoInfo = getArguments().getParcelable("video_info");
                mLocation = videoInfo.getVideoHls();
                videoIndex = getArguments().getInt("video_index");
            }catch (Exception e){
                LogUtil.d("RtspVideoFrament:The Param error");
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rstp_video, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView, so bus events reach
        // this fragment only while its view exists.
        BusProvider.getInstance().register(this);
        // Single taps go to the activity and move events to the view pager; the fragment itself
        // only listens to the surface lifecycle.
        textureView.setOnSingleTapListener(pagerActivity);
        textureView.setOnMovingListener(pagerActivity.getVideoViewPager());
        textureView.setSurfaceTextureListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the page that is current on first entry starts itself; other pages start through
        // positionChange when the bus reports their index.
        if(videoIndex == pagerActivity.getVideoViewPager().getCurrentItem() && pagerActivity.isFirstComing()){
            pagerActivity.setIsFirstComing(false);
            playPlayer();
        }
        // Answers to getVideoEndTime come back through endTimeInfo on this fragment.
        videoTimePresenter = new VideoTimePresenter(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored first so isPortrait sees the new orientation when the transform is recomputed
        // with the last known video size.
        screenConfiguration = newConfig;
        adjustAspectRatio(mVideoWidth, mVideoHeight);
    }
    protected boolean isPortrait(){
        if(screenConfiguration == null)
            screenConfiguration = getResources().getConfiguration();
        return screenConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Subscribe(tags = { @Tag("video_position_changed") })
    public void positionChange(Integer position){
        LogUtil.d("The Position is:"+ position +" current Position:" + videoIndex);
        if(position != videoIndex){
            stopPlayer();
        }else{
            playPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away so a retry that still fires takes the retry path
        // instead of reaching the unbound views.
        isInitFinish = false;
        handler.removeCallbacks(retryPlayRunnable);
        stopLoadingAnimation();
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public void playPlayer() {
        if (isInitFinish) {
            if(!TextUtils.isEmpty(mLocation)){
                String startTime = videoInfo.getBeginTime();
                String endTime = videoInfo.getEndTime();
                // Plays when Utils.isCanPlay accepts either the begin or the end time; otherwise
                // the overlay stays visible with its animation stopped and reset.
                if (Utils.isCanPlay(startTime) || Utils.isCanPlay(endTime)) {
                    playVideo(textureView.getSurfaceTexture());
                } else {
                    displayToast("不在播放时间段内");
                    loadingParentView.setVisibility(View.VISIBLE);
                    loadingView.stop();
                    loadingView.reset();
                }
            }else{
                displayToast("播放地址错误");
            }
        }else{
            // surface not ready yet, retry later
            handler.removeCallbacks(retryPlayRunnable);
            // Removing first keeps at most one pending retry, so repeated calls cannot stack; the
            // loop repeats each second until the surface arrives or stopPlayer or onDestroyView
            // cancels it.
            handler.postDelayed(retryPlayRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("RtspVideoFragment onPause");
        // The player is released on pause; nothing here restarts it, so playback resumes only
        // through playPlayer.
        releaseMediaPlayer();
        doCleanUp();
    }

    public void stopPlayer() {
        LogUtil.d("VideoState", "Stop The " + videoIndex + " Player");
        handler.removeCallbacks(retryPlayRunnable);
        releaseMediaPlayer();
        stopLoadingAnimation();
        doCleanUp();
    }

    /**
     * Builds a fresh LibVLC player for mLocation on the texture view, releasing any previous one
     * first so the fragment holds at most one player.
     */
    private void playVideo(SurfaceTexture surfaceTexture) {
        if (!isInitFinish)
            return;
        releaseMediaPlayer();
        // The presenter's answer arrives in endTimeInfo, which schedules the live-end stop
        // message.
        videoTimePresenter.getVideoEndTime(videoInfo.getId());
        try {
            startLoadingAnimation();
            libVLC = VLCInstance.get();
            libVLC.setOnHardwareAccelerationError(this);
            player = new MediaPlayer(libVLC);
            Media media = new Media(libVLC, AndroidUtil
                    .LocationToUri(mLocation));
            player.setMedia(media);
            // setMedia keeps its own reference to the media, so the local one can be released
            // right away.
            media.release();
            // The callback is registered before attaching the views so onNewLayout receives the
            // video size.
            player.getVLCVout().addCallback(this);
            player.getVLCVout().setVideoView(textureView);
            player.getVLCVout().attachViews();
            player.setEventListener(new MediaPlayer.EventListener() {
                @Override
                public void onEvent(MediaPlayer.Event event) {
                    Log.d("RtspVideoFrament","Type:"+event.type+" Time:"+player.getTime()+" Position:"+player.getLength());
                    switch (event.type){
                        // End of stream releases the player and hides the overlay; nothing
                        // restarts playback here.
                        case MediaPlayer.Event.EndReached:
                            displayToast("播放断开");
                            releaseMediaPlayer();
                            loadingParentView.setVisibility(View.GONE);
                            loadingView.stop();
                            loadingView.reset();
                            break;
                        // First video output: the overlay is hidden two seconds later, and hiding
                        // it also schedules the snapshot.
                        case MediaPlayer.Event.Vout:
                            LogUtil.d("Vout:"+event.getVoutCount());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoadingAnimation();
                                }
                            }, 2000);
                            break;
                        default:
                            break;
                    }
                }
            });
            player.play();
        } catch (Exception e) {
            LogUtil.d(TAG, "error: " + e.getMessage(), e);
            displayToast("播放出错");
        }
    }


    @Override
    public void onNewLayout(IVLCVout ivlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero dimension means no picture yet; returning keeps the last good size and avoids a
        // zero-based ratio in adjustAspectRatio.
        if (width * height == 0)
            return;
        // store video size
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth  = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mSarNum = sarNum;
        mSarDen = sarDen;
        adjustAspectRatio(mVideoWidth, mVideoHeight);
    }

    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        // Makes viewWidth the shorter side in portrait and the longer side in landscape, whatever
        // the view currently reports.
        if(isPortrait()){
            if(viewWidth>viewHeight){
                int temp = viewWidth;
                viewWidth = viewHeight;
                viewHeight = temp;
            }
        }else{
            if(viewWidth < viewHeight){
                int temp = viewWidth;
                viewWidth = viewHeight;
                viewHeight=temp;
            }
        }

        // Example: 1280x720 video in a 1080x1920 portrait view gives ratio 0.5625, newWidth 1080,
        // newHeight 607, scale 1.0 by about 0.316, and offsets 0 and 656.
        double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;

        newWidth = viewWidth;
        newHeight = (int) (viewWidth * aspectRatio);

        // xoff is always zero because newWidth equals viewWidth; yoff centres the picture
        // vertically and goes negative when the scaled height exceeds the view.
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;
        LogUtil.d(TAG,"video=" + videoWidth + "x" + videoHeight +
                " view=" + viewWidth + "x" + viewHeight +
                " newView=" + newWidth + "x" + newHeight +
                " off=" + xoff + "," + yoff);
        Matrix txform = new Matrix();
        textureView.getTransform(txform);
        // Reset discards what getTransform copied, so the matrix is built from identity.
        txform.reset();
        txform.setScale((float)newWidth / viewWidth, (float)newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        textureView.setTransform(txform);
        // Passes the possibly swapped view size on to the texture view.
        textureView.initData(viewWidth,viewHeight);
    }

    private void releaseMediaPlayer() {
        // Also cancels a pending live-end stop, since no player will be left to stop.
        handler.removeMessages(STOP_VIDEO_MSG_KEY);
        try {
            // The null check makes repeated calls harmless; nulling the field makes the next
            // playVideo build a new player.
            if (player != null) {
                player.stop();
                player.getVLCVout().detachViews();
                player.release();
                if(player.isReleased()){
                    LogUtil.d("The "+videoIndex+" video has released");
                }else{
                    LogUtil.d("The "+videoIndex+" video not released");
                }
                player = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void doCleanUp() {
        mIsVideoReadyToBePlayed = false;
    }

    protected void startLoadingAnimation(){
        // Skipped once the fragment is detached from its activity.
        if (!isDetached()){
            loadingParentView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    protected void stopLoadingAnimation(){
        try {
            if(!isDetached()){
                // The null check covers calls after ButterKnife.unbind has cleared the views.
                if(loadingParentView != null){
                    loadingParentView.setVisibility(View.GONE);
                    loadingView.stop();
                    loadingView.reset();
                    // Each call that gets this far schedules another snapshot attempt unless one
                    // has already succeeded.
                    takeShot();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void takeShot() {
        // Waits five seconds before saving the frame.
        if(!isTakeShot){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveFrame();
                }
            }, 5000);
        }
    }

    /**
     * Message code for the live-end stop; releaseMediaPlayer removes it as well.
     */
    private final int STOP_VIDEO_MSG_KEY = 10;
    @Override
    public void endTimeInfo(OperatorResult endTimeEntry) {
        try {
            // The time difference is used as a delay in milliseconds, so 60000 stops playback one
            // minute later; a null anywhere in the response chain is caught and no stop is
            // scheduled.
            long videoTimeDiff = endTimeEntry.getData().getResponse().getTimeDiff();
            handler.sendEmptyMessageDelayed(STOP_VIDEO_MSG_KEY,videoTimeDiff);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // stops the live stream once its end time is reached
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == STOP_VIDEO_MSG_KEY){
                try {
                    displayToast("直播结束");
                    releaseMediaPlayer();
                    loadingParentView.setVisibility(View.VISIBLE);
                    loadingView.stop();
                    loadingView.reset();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Copies the texture view's current bitmap, rescaled to the video's native size, into a PNG
     * whose path comes from mLocation and a fixed second argument.
     */
    private void saveFrame() {
        final String filePath = Constants.getClassFramePath(mLocation,"123");
        LogUtil.d("SavefilePath:"+filePath);
        Handler handler = new Handler();
        // Posted to a handler on the calling thread, so the copy runs on a later turn of that
        // thread's looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A zero size means no layout has been reported yet, and a null textureView means
                // the view is unbound; both skip the snapshot and leave isTakeShot false.
                if(mVideoHeight != 0 && mVideoWidth != 0 && textureView != null ){
                    try {
                        Bitmap bitmap = textureView.getBitmap();
                        Bitmap bitmapBg = Bitmap.createBitmap(mVideoWidth,mVideoHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmapBg);
                        // The whole view bitmap is drawn into the whole video-sized bitmap, so a
                        // 1080x1920 view image becomes a 1280x720 file for 1280x720 video.
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmapBg.getWidth(), bitmapBg.getHeight()), new Paint());
                        File file = new File(filePath);
                        FileOutputStream fOut;
                        try {
                            fOut = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmapBg.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        try {
                            fOut.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            fOut.close();
                            // Only after a successful close is the thumbnail update posted and
                            // further snapshots stopped; an earlier failure returns with the flag
                            // still false.
                            BusProvider.getInstance().post("update_video_thumb","dd");
                            isTakeShot = true;
                            LogUtil.d("save Frame Success");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Only marks the surface as ready; the retry loop in playPlayer sees this flag within a
        // second.
        isInitFinish = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LogUtil.d("onSurfaceTextureDestroyed Video "+videoIndex);
        isInitFinish = false;
        // Returning true tells the texture view to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {
        LogUtil.d("NewVLC:onSurfacesCreated");
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {
        LogUtil.d("NewVLC:onSurfacesDestroyed");
    }

    @Override
    public void eventHardwareAccelerationError() {
        LogUtil.d("NewVLC:eventHardwareAccelerationError");
    }
}
