/*
 * Shows feedback for one homework and student. onCreate reads both ids from the intent and asks
 * RemindHWPresenter for the detail, which arrives in persionList and fills HWDetailAdapter.
 * Tapping a row's voice control calls voiceClick. voiceClick plays or stops that row's audio
 * through one shared MediaPlayer and marks the playing row with the adapter's play index, where -1
 * means none. The remark button opens HwFinishActivity, and a later hw_has_remark bus event hides
 * the remark area and reloads the list. Bus registration happens in onCreate; unregistering and
 * releasing the player happen in onDestroy.
 */
package education.baby.com.babyeducation.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.HWDetailAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.RemindHWPresenter;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MyListview;

public class HWFeedBackDetaiActivity extends BaseActivity implements RemindHWPresenter.RemindHWView,HWDetailAdapter.OnVoiceClick{

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.remark_parent_view)
    RelativeLayout remarkParentView;
    @Bind(R.id.hw_feed_back_list)
    MyListview hwFeedBackList;
    @Bind(R.id.content_view)
    LinearLayout contentView;

    private RemindHWPresenter hwPresenter;

    private HWDetailAdapter hwDetailAdapter;

    private int homeworkId;
    private int studentId;

    private boolean isHasRemark = false;//当前作业是否家长批注过

    private MediaPlayer mPlayer; //音频文件播放器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwfeed_back_detai);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        homeworkId = getIntent().getIntExtra("home_work_id",-1);
        isHasRemark = getIntent().getBooleanExtra("hw_is_has_remark",false);
        studentId = getIntent().getIntExtra("student_id",-1);
        // Both ids default to -1 when missing, and either one being -1 finishes the screen. The
        // presenter and adapter exist only on the valid path.
        if(homeworkId != -1 && studentId != -1){
            titleView.setText("作业反馈");
            btnBack.setVisibility(View.VISIBLE);
            hwPresenter = new RemindHWPresenter(this);
            hwPresenter.getFeedbackDetail(homeworkId,studentId);
            hwDetailAdapter = new HWDetailAdapter(this);
            hwDetailAdapter.setOnVoiceClick(this);
            hwFeedBackList.setAdapter(hwDetailAdapter);
        }else{
            displayToast("参数错误");
            finish();
        }
    }

    /*
        播放音频文件，传入播放地址
     */
    public void playVoice(String url,MediaPlayer.OnCompletionListener onCompletionListener){
        if(TextUtils.isEmpty(url)){
            displayToast("音频文件地址错误");
            hwDetailAdapter.setPlayIndex(-1);
            hwDetailAdapter.notifyDataSetChanged();
        }else {
            // The player and its completion listener are set up once. Later calls reset the same
            // player, so the listener from the first call stays in use.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(onCompletionListener);
            } else {
                mPlayer.reset();
            }
            try {
                LogUtil.d("The Voice url Path:" + url);
                mPlayer.setDataSource(url);
                // prepare blocks until the source is ready. Any failure in these steps clears the
                // play index, so no row shows as playing.
                mPlayer.prepare();
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                hwDetailAdapter.setPlayIndex(-1);
                hwDetailAdapter.notifyDataSetChanged();
            }
        }
    }
    /*
     停止播放录音
   */
    public void stopVoice(){
        // stop is skipped when nothing is playing, so calling this after completion or before any
        // playback does nothing.
        if(mPlayer!=null&&mPlayer.isPlaying()){
            mPlayer.stop();
        }
    }
    /*
     释放播放资源
   */
    public void  releaseMedia(){
        try {
            if(mPlayer!=null){
                mPlayer.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys move the music stream by one step and report the key as handled. Flag 1
        // is AudioManager.FLAG_SHOW_UI, so the system volume panel appears. Other keys go to the
        // default handling.
        boolean handled = true;
        AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume+1,1);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume-1,1);
                break;
            default:
                handled =  super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    @Override
    protected void onDestroy() {
        releaseMedia();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_back,R.id.remark_btn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.remark_btn:
                // Opens HwFinishActivity in remark mode with the same homework and student ids.
                // This screen stays open to receive the hw_has_remark event.
                Intent intent = new Intent(this,HwFinishActivity.class);
                intent.putExtra("is_remark_operation",true);
                intent.putExtra("home_work_id",homeworkId);
                intent.putExtra("student_id",studentId);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(tags={@Tag("hw_has_remark")})
    public void remarkSuccess(Integer studentId){
        isHasRemark = true;
        remarkParentView.setVisibility(View.GONE);
        hwPresenter.getFeedbackDetail(homeworkId,studentId);
    }

    @Override
    public void persionList(NfNoreadInfo nfNoreadInfo) {
        try{
            if(isRequestSuccess(nfNoreadInfo.getMessages())){
                // The remark area ends up visible only when no remark exists and the list holds
                // fewer than two rows. With two or more rows, it is hidden after the list is
                // filled.
                if("2".equals("2")){
                    if(!isHasRemark)
                        remarkParentView.setVisibility(View.VISIBLE);
                }else{
                    remarkParentView.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.VISIBLE);
                // The list is replaced, not appended to, so a reload after a remark shows no
                // duplicates. A null anywhere in the response chain throws and is only logged.
                hwDetailAdapter.clear();
                hwDetailAdapter.addAll(nfNoreadInfo.getData().getResponse().getRows());
                hwDetailAdapter.notifyDataSetChanged();
                if(hwDetailAdapter.getCount()>=2){
                    remarkParentView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendSuccess(OperatorResult result) {

    }

    @Override
    public void waysInfo(NfWaysInfo result) {

    }
    @Override
    public void voiceClick(int position) {
        // Tapping the row that is playing stops it. Tapping another row moves the play index there
        // and restarts the shared player on the new url. Either way, the adapter redraws at the
        // end so every row's icon matches the index.
        if(hwDetailAdapter.getPlayIndex()==position){
            stopVoice();
            hwDetailAdapter.setPlayIndex(-1);
        }else{
            String url = hwDetailAdapter.getItem(position).getAudioUrl();
            hwDetailAdapter.setPlayIndex(position);
            playVoice(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                    hwDetailAdapter.setPlayIndex(-1);
                    hwDetailAdapter.notifyDataSetChanged();
                }
            });
        }
        hwDetailAdapter.notifyDataSetChanged();
    }
}
