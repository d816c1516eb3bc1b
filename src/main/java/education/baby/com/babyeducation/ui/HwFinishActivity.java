/*
 * Lets a parent write homework feedback, or a teacher write a remark, made of text, up to three
 * pictures and one voice recording, and submit it through EditWorkPresenter. It can also show an
 * existing feedback read-only. onCreate reads intent extras to pick the mode and then calls
 * initData to set up the picture grid. Text edits, picture picks and deletions each call
 * initConfirmBtnState. VoiceRecorder does the recording while a Handler ticks once a second to
 * show elapsed time, and voicePath decides whether the tip or the voice row is shown. On success
 * the presenter calls confirmSuccess, which posts bus events and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.dialog.CustomDialog;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.models.VoiceRecorder;
import education.baby.com.babyeducation.presenter.EditWorkPresenter;
import education.baby.com.babyeducation.utils.DialogUtil;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class HwFinishActivity extends BaseActivity implements EditWorkPresenter.EditWorkView {

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.content_view)
    EditText contentView;
    @Bind(R.id.pic_grid_view)
    GridView picGridView;
    @Bind(R.id.feedback_tip_view)
    TextView feedbackTipView;
    @Bind(R.id.voice_view)
    ImageView voiceView;
    @Bind(R.id.voice_length_view)
    TextView voiceLengthView;
    @Bind(R.id.voice_parent_view)
    LinearLayout voiceParentView;
    @Bind(R.id.audio_btn)
    ImageView audioBtn;

    private NewsPicAdatper picAdatper;
    private CustomDialog recoderDialog;

    /**
     * Caps the picture selector and decides when the grid's add button is shown or hidden.
     */
    private int maxPicCount = 3;
    /**
     * Read-only mode: inputs are disabled and confirm only closes the screen.
     */
    private boolean isJustShow = false;
    /**
     * Also passed as the delete-button flag in initData, so add and delete buttons appear
     * together.
     */
    private boolean isShowAddBtn = true;
    /**
     * Switches labels, hint and voice background to the remark wording, and picks the success
     * toast.
     */
    private boolean isRemark = false;
    private String content;
    private ArrayList<String> pics;

    /**
     * -1 means the extra was absent; edit mode refuses to open without a homework id.
     */
    private int homeworkId = -1;
    private int studentId = -1;

    private EditWorkPresenter editWorkPresenter;

    private VoiceRecorder voiceRecorder;
    /**
     * Empty or null means no recording. It is set when recording starts, cleared on cancel, and
     * sent with the feedback.
     */
    private String voicePath;
    /**
     * Message view of the recording dialog. Once it is non-null, every tick updates it.
     */
    private TextView recordView;
    private AnimationDrawable voiceAnimation;

    /**
     * The what code for the timer messages, so removeMessages(voiceKey) cancels only these ticks.
     */
    private int voiceKey = 1;
    /**
     * The tick posts itself again every 1000 ms for as long as recordView is set. recordView is
     * never reset to null, so only removeMessages(voiceKey) in the dialog buttons or in onDestroy
     * ends the loop.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.what == voiceKey)
            {
                if(recordView != null)
                {
                    // Elapsed time comes from the recorder and is written both to the dialog and
                    // to voiceLengthView.
                    String time = voiceRecorder.getTime();
                    initVoiceTime(time);
                    sendEmptyMessageDelayed(voiceKey,1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_finish);
        // Must come before any field access below, since the views are null until bound.
        ButterKnife.bind(this);
        contentView.addTextChangedListener(new TextChangeListener());
        // Registration lets deletePic receive "delete_pic_url" events; onDestroy undoes it.
        BusProvider.getInstance().register(this);

        confirmBtn.setText("确认");

        // Starts disabled; initConfirmBtnState enables it once text or a picture exists.
        confirmBtn.setEnabled(false);
        editWorkPresenter = new EditWorkPresenter(this);

        isJustShow = getIntent().getBooleanExtra("is_just_show",false);
        content = getIntent().getStringExtra("finish_content");
        pics = getIntent().getStringArrayListExtra("pics_info");
        homeworkId = getIntent().getIntExtra("home_work_id",-1);
        studentId = getIntent().getIntExtra("student_id",-1);
        isRemark = getIntent().getBooleanExtra("is_remark_operation",false);

        voiceRecorder = new VoiceRecorder(this);
        // Read-only mode hides an empty picture grid or empty text and shows neither add nor
        // delete buttons.
        if(isJustShow)
        {
            titleView.setText("作业反馈");
            contentView.setEnabled(false);
            if(pics == null || pics.size() == 0)
            {
                picGridView.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(content))
            {
                contentView.setVisibility(View.GONE);
            }
            // setText fires TextChangeListener, which runs initConfirmBtnState even though confirm
            // is invisible here.
            contentView.setText(content);
            confirmBtn.setVisibility(View.INVISIBLE);

            isShowAddBtn = false;
        }
        else
        {
            titleView.setText("作业反馈列表");
            // Submitting needs a homework id, so a missing one shows an error and closes before
            // any setup.
            if(homeworkId == -1)
            {
                displayToast("参数错误");
                finish();
                return ;
            }
            if(isRemark)
            {
                titleView.setText("点评");
                contentView.setHint("请写下您的点评哦~");
                voiceView.setBackgroundResource(R.drawable.bg_teacher_voice);
                feedbackTipView.setText("点评也可以用语音哦~");
            }

            // Edit mode always starts with a new empty list and does not use pics_info.
            pics = new ArrayList<String>();
            isShowAddBtn = true;
        }

        if("2".equals("2"))
        {
            // A student_id of -1 shows the error toast and closes the screen before initData runs.
            if(studentId == -1)
            {
                displayToast("参数错误");
                finish();
                return ;
            }
        }
        else
        {
            studentId = BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId();
        }
        // Runs only after the checks above pass, because each failed check returns early.
        initData();

    }

    private void initData()
    {
        // The activity changes pics itself and then calls notifyDataSetChanged to refresh the
        // grid.
        picAdatper = new NewsPicAdatper(this);
        picAdatper.setPics(pics);
        picAdatper.setIsShowAddBtn(isShowAddBtn);
        picAdatper.setIsShowDelBtn(isShowAddBtn);
        picGridView.setAdapter(picAdatper);
        picAdatper.setIsVideo(false);

        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(final int position) {

                String msg = "确定删除图片吗？";

                DialogUtil.getCommonDialog(HwFinishActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index comes from the adapter. For example, deleting one of three
                        // pictures leaves 2, which is below 3, so the add button comes back.
                        pics.remove(position);
                        if(pics.size() < maxPicCount)
                        {
                            picAdatper.setIsShowAddBtn(true);
                        }
                        picAdatper.notifyDataSetChanged();
                        initConfirmBtnState();
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void addPic() {
                getPicture();
            }

            @Override
            public void preview(int position) {
                // Opens the preview at the tapped index over the whole current list.
                Intent intent = new Intent(HwFinishActivity.this,SharePicPrevewActivity.class);
                intent.putStringArrayListExtra("news_pic_list",pics);
                intent.putExtra("is_local_picture",false);
                intent.putExtra("preview_pager_index",position);
                startActivity(intent);
            }
        });

    }

    private void startRecorder()
    {
        // Stops any playback first, so a recording never starts while the old clip is playing.
        voiceRecorder.stopVoice();

        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        // Without permission it only asks for it and returns; recording does not start in this
        // call, and a later tap tries again.
        if (hasPermission != PackageManager.PERMISSION_GRANTED)
        {
            displayToast("需要录音权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0 );
        }
        else
        {
            // The recorder returns the file path, kept so it can be submitted or cleared on
            // cancel.
            voicePath = voiceRecorder.startRecording(this);
            recoderDialog = DialogUtil.getCommonDialog(this, "", "录音中", "取消", "结束", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel discards the file and clears voicePath, so initVoiceView shows the
                    // tip again.
                    voiceRecorder.discardRecording();
                    dialog.dismiss();
                    handler.removeMessages(voiceKey);
                    voicePath = null;
                    initVoiceView();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finish keeps voicePath, so initVoiceView shows the voice row with its
                    // length.
                    voiceRecorder.stopRecoding();
                    dialog.dismiss();
                    handler.removeMessages(voiceKey);
                    initVoiceView();
                }
            });
            // Setting recordView is what keeps the handler's tick loop going.
            recordView = (TextView) recoderDialog.findViewById(R.id.message);
            initVoiceTime("00:00");
            // The dialog can't be dismissed by touch or back, so only its two buttons end the
            // recording and stop the ticks.
            recoderDialog.setCanceledOnTouchOutside(false);
            recoderDialog.setCancelable(false);
            recoderDialog.show();
            // The first tick comes one second after the dialog shows "00:00".
            handler.sendEmptyMessageDelayed(voiceKey, 1000);
        }
    }

    private void initVoiceView()
    {
        // TextUtils.isEmpty treats null and "" the same, so both cancel and never-recorded show
        // the tip.
        if(TextUtils.isEmpty(voicePath))
        {
            feedbackTipView.setVisibility(View.VISIBLE);
            voiceParentView.setVisibility(View.GONE);
        }
        else
        {
            feedbackTipView.setVisibility(View.GONE);
            voiceParentView.setVisibility(View.VISIBLE);
        }
    }

    private void initVoiceTime(String time)
    {
        if(recordView != null)
        {
            // For example, "00:05" shows in the dialog as "录音中:00:05".
            recordView.setText(String.format("录音中:%1$s", time));
        }
        voiceLengthView.setText(time);
    }

    private void getPicture()
    {
        // Request code 2 is the one onActivityResult checks. default_list preselects the current
        // pictures, and max_select_count limits the picker to maxPicCount.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("default_list", pics);
        intent.putExtra("max_select_count", maxPicCount);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 2);
    }

    @Subscribe(
            tags = {
            @Tag("delete_pic_url")
    }
    )
    public void deletePic(String pic)
    {
        // Removes by value, unlike the dialog path, which removes by index; otherwise it updates
        // add button, grid and confirm state the same way.
        pics.remove(pic);
        if(pics.size() < maxPicCount)
        {
            picAdatper.setIsShowAddBtn(true);
        }
        picAdatper.notifyDataSetChanged();
        initConfirmBtnState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2)
        {
            if(resultCode == RESULT_OK)
            {
                // Get the result list of select image paths
                ArrayList<String> path = data.getStringArrayListExtra("select_result");

                // Because the picker was preselected with the current list, its result replaces
                // pics as a whole. Choosing 3 pictures reaches maxPicCount and hides the add
                // button.
                if(path.size() > 0)
                {
                    pics.clear();
                    pics.addAll(path);
                    if(pics.size() >= maxPicCount)
                    {
                        picAdatper.setIsShowAddBtn(false);
                    }
                    picAdatper.notifyDataSetChanged();
                    initConfirmBtnState();
                }
                else
                {
                    // An empty selection leaves the list unchanged and only shows a toast.
                    Toast.makeText(this,"未选择照片",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void initConfirmBtnState()
    {
        if(isConfirmBtnEnable())
        {
            confirmBtn.setEnabled(true);
        }
        else
        {
            confirmBtn.setEnabled(false);
        }
    }

    private boolean isConfirmBtnEnable()
    {
        // Enabled when there is any text or at least one picture; voice alone is not enough.
        return !TextUtils.isEmpty(contentView.getText()) || (pics != null && pics.size() != 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the animation and the pending ticks so nothing touches views after destruction,
        // then frees the recorder and leaves the bus.
        if(voiceAnimation != null)
        {
            voiceAnimation.stop();
        }
        handler.removeMessages(voiceKey);
        voiceRecorder.release();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.confirm_btn,R.id.cancel_btn,R.id.voice_view,R.id.audio_btn})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.confirm_btn:
                if(isJustShow)
                {
                    finish();
                }
                else
                {
                    // Same rule as isConfirmBtnEnable, checked again at tap time. voicePath may be
                    // null when nothing was recorded.
                    if(TextUtils.isEmpty(contentView.getText()) && pics.size() == 0)
                    {
                        displayToast("请填写信息");
                    }
                    else
                    {
                        editWorkPresenter.feedback(homeworkId,contentView.getText().toString(),pics,voicePath,voiceRecorder.getVoiceTimeLength(),studentId);
                    }
                }
                break;
            case R.id.voice_view:
                // Tapping the voice row toggles playback: stop it and restore the static icon, or
                // start it with an animation.
                if(voiceRecorder.isPlaying())
                {
                    if(voiceAnimation != null)
                    {
                        voiceAnimation.stop();
                        voiceAnimation = null;
                    }
                    voiceRecorder.stopVoice();
                    voiceView.setImageResource(R.mipmap.ic_voice);
                }
                else
                {
                    // When the clip finishes, the completion listener stops the animation and
                    // restores the static icon.
                    voiceRecorder.playVoice(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if(voiceAnimation != null)
                            {
                                voiceAnimation.stop();
                                voiceAnimation = null;
                            }
                            voiceView.setImageResource(R.mipmap.ic_voice);
                        }
                    });
                    // The animation resource is set as the image and then read back as an
                    // AnimationDrawable so it can be started.
                    voiceView.setImageResource(R.anim.voice_play_anim);
                    voiceAnimation = (AnimationDrawable) voiceView.getDrawable();
                    voiceAnimation.start();
                }
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.audio_btn:
                displayToast("开始录音");
                // Stops playback and its animation before startRecorder, which also calls
                // stopVoice itself.
                if(voiceRecorder.isPlaying())
                {
                    if(voiceAnimation != null)
                    {
                        voiceAnimation.stop();
                        voiceAnimation = null;
                    }
                    voiceRecorder.stopVoice();
                    voiceView.setImageResource(R.mipmap.ic_voice);
                }
                startRecorder();
                break;
        }
    }

    @Override
    public void publicWorkSuccess(OperatorResult result) {

    }

    @Override
    public void confirmSuccess(OperatorResult result) {
        try
        {
            // Only a success message closes the screen. Any other result keeps it open, and
            // exceptions while reading the result are only printed.
            if(isRequestSuccess(result.getMessages()))
            {
                if(isRemark)
                {
                    displayToast("点评成功");
                }
                else
                {
                    displayToast("反馈成功");
                }
                // Posts the homework id and student id on two tags so other screens can refresh,
                // then closes.
                BusProvider.getInstance().post("hw_has_feed_back",homeworkId);
                BusProvider.getInstance().post("hw_has_remark",studentId);
                finish();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void homeworkDetail(WorkDetailResultInfo result) {

    }

    /**
     * Re-checks the confirm button after each edit; only afterTextChanged does anything.
     */
    private class TextChangeListener implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            initConfirmBtnState();
        }
    }

    /**
     * 监听物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the music stream one step up or down with the system volume UI, and
        // return true to consume the key. All other keys go to the default handler.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
