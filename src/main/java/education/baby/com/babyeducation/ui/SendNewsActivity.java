/*
 * Composes and sends a class circle post made of text, pictures or one video, marked public or
 * private. The pictures arrive from the starting intent, more are added through the multi-image
 * selector, and each is removed through this screen's delete dialog or, over the bus, through the
 * preview screen. In a video post the pics list holds only the cover, so deleting that cover also
 * turns the post back into a picture post. send picks the kind of post from what is left, and
 * sendSuccess announces a sent post on the bus and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SendNewsPresenter;
import education.baby.com.babyeducation.utils.CommonUtils;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Writes a class circle post: text with the pictures ("news_pic_list") or the video
 * ("video_path", its cover first in the list, "is_video_res") chosen on ShareNewsActivity, public
 * or only for oneself, sent through SendNewsPresenter.
 */
public class SendNewsActivity extends BaseActivity implements SendNewsPresenter.SendNewsView, View.OnClickListener {

    /**
     * Request code matched in onActivityResult to the selector's answer.
     */
    private static final int REQUEST_PICTURES = 1;
    /**
     * Upper bound on pictures in one post; the selector is only allowed what is still free.
     */
    private static final int MAX_PICTURES = 9;

    private EditText newsContentView;
    private RadioGroup newsStatesGroup;
    private NewsPicAdatper picAdatper;
    private ArrayList<String> pics;
    private String videoPath;
    private boolean isVideo;
    private SendNewsPresenter sendNewsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_news);
        ((TextView) findViewById(R.id.title_view)).setText("发布动态");
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        newsContentView = (EditText) findViewById(R.id.news_content_view);
        newsStatesGroup = (RadioGroup) findViewById(R.id.news_states_group);
        GridView picGridView = (GridView) findViewById(R.id.pic_grid_view);
        sendNewsPresenter = new SendNewsPresenter(this);
        // For the preview's "delete_pic_url"; unregistered in onDestroy.
        BusProvider.getInstance().register(this);

        // A text-only post can start with no list, so an empty one is made to keep every later use
        // of pics free of null checks.
        pics = getIntent().getStringArrayListExtra("news_pic_list");
        if (pics == null) {
            pics = new ArrayList<>();
        }
        videoPath = getIntent().getStringExtra("video_path");
        isVideo = getIntent().getBooleanExtra("is_video_res", false);

        picAdatper = new NewsPicAdatper(this, picGridView, getGridViewMaxHeight());
        picAdatper.setPics(pics);
        picAdatper.setIsVideo(isVideo);
        // A video post cannot take extra pictures, so the add cell is hidden.
        picAdatper.setIsShowAddBtn(!isVideo);
        picGridView.setAdapter(picAdatper);
        picAdatper.notifyDataSetChanged();
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void addPic() {
                Intent intent = new Intent(SendNewsActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // Only the free slots are offered; with 4 pictures already chosen the selector
                // allows 5 more.
                intent.putExtra("max_select_count", MAX_PICTURES - pics.size());
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_PICTURES);
            }

            @Override
            public void delete(final int position) {
                String msg = isVideo ? "确定删除视频吗？" : "确定删除图片吗？";
                // The first listener only closes the dialog; the second removes the item.
                DialogUtil.getCommonDialog(SendNewsActivity.this, "", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // position is the tapped cell; in a video post that cell is the cover at
                        // index 0.
                        pics.remove(position);
                        // Without its cover the video goes too, and pictures may be added instead.
                        if (isVideo) {
                            isVideo = false;
                            videoPath = null;
                            picAdatper.setIsVideo(false);
                            picAdatper.setIsShowAddBtn(true);
                        }
                        picAdatper.notifyDataSetChanged();
                    }
                }).show();
            }

            @Override
            public void preview(int position) {
                if (isVideo) {
                    // The video itself plays, not the cover, since the cover is only its preview.
                    Utils.playVideo(SendNewsActivity.this, videoPath);
                } else {
                    Intent intent = new Intent(SendNewsActivity.this, SharePicPrevewActivity.class);
                    intent.putExtra("is_local_picture", true);
                    intent.putStringArrayListExtra("news_pic_list", pics);
                    intent.putExtra("preview_pager_index", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector or one without data changes nothing.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            if (selected != null) {
                // New paths go after the ones already chosen, keeping their order.
                pics.addAll(selected);
                picAdatper.notifyDataSetChanged();
            }
        }
    }

    /** A picture deleted on the preview leaves the post too. */
    @Subscribe(tags = {@Tag(BusProvider.DELETE_PIC_URL)})
    public void deletePic(String pic) {
        // Removed by value, so the first matching path leaves the list.
        pics.remove(pic);
        picAdatper.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before either button acts.
        CommonUtils.hideSoftInput(newsContentView.getContext(), newsContentView);
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                send();
                break;
        }
    }

    /**
     * A video post, a picture post, or a text post (type 2); with neither text nor media nothing
     * is sent.
     */
    private void send() {
        String text = newsContentView.getText().toString();
        // The private choice is the only other radio state counted; anything else sends the post
        // as public.
        boolean isHidden = newsStatesGroup.getCheckedRadioButtonId() == R.id.private_state_view;
        // A video post needs the flag, a path and its cover together; if any is missing it falls
        // through to the picture or text cases.
        if (isVideo && !TextUtils.isEmpty(videoPath) && pics.size() > 0) {
            sendNewsPresenter.sendVideos(text, isHidden, videoPath, pics.get(0));
        } else if (pics.size() > 0) {
            // With pictures the text may be empty.
            sendNewsPresenter.sendPics(text, isHidden, pics);
        } else if (TextUtils.isEmpty(text.trim())) {
            displayToast("请输入内容或添加图片");
        } else {
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // The text post goes out with the user's class and student ids and the other fields
            // left at 0 or empty.
            sendNewsPresenter.sendNews(userInfo.getClassId(), 0, isHidden, "", text, "", userInfo.getStudentId(), 2);
        }
    }

    @Override
    public void sendSuccess(OperatorResult result) {
        // A missing answer is reported as a failure rather than read.
        if (result == null) {
            requestFailure();
            return;
        }
        if (isRequestSuccess(result.getMessages())) {
            displayToast("发布成功");
            // GrowUpActivity reloads its list on this tag; the empty string is the event's whole
            // payload.
            BusProvider.getInstance().post(BusProvider.SEND_CLASSCIRCLE_SUCCESS, "");
            finish();
        }
    }
}
