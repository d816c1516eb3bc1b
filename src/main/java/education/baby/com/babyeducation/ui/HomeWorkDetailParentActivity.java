/*
 * Shows one homework item to a parent. onCreate reads the homework id from the Intent and asks
 * EditWorkPresenter to load it. The presenter's homeworkDetail callback then fills the header, the
 * text, the image strip and the feedback state. initStateView turns two flags into the status
 * label and the confirm button's text and integer tag, and onClick later reads that tag to open
 * either the feedback screen or the finish screen. A bus subscription on "hw_has_feed_back"
 * switches the state to feedback-given without reloading.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.BaseListAdapter;
import education.baby.com.babyeducation.entry.ClassWorkInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.EditWorkPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Date;

public class HomeWorkDetailParentActivity extends BaseActivity implements EditWorkPresenter.EditWorkView {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.hd_title_view)
    TextView hdTitleView;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.publisher_view)
    TextView publisherView;
    @Bind(R.id.state_text_view)
    TextView stateTextView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.teach_view)
    RelativeLayout teachView;
    @Bind(R.id.content_view)
    TextView contentView;
    @Bind(R.id.btn_left_arrow)
    ImageView btnLeftArrow;
    @Bind(R.id.btn_right_arrow)
    ImageView btnRightArrow;
    @Bind(R.id.pic_galley)
    HorizontalListView picGalley;
    @Bind(R.id.pic_parent_view)
    RelativeLayout picParentView;


    /**
     * Created only when a valid id arrives. It calls back into this activity through the
     * EditWorkView methods.
     */
    private EditWorkPresenter editWorkPresenter;

    private PicAdapter picAdapter;
    /**
     * Index of the image chosen with the arrow buttons. onClick clamps it, and homeworkDetail
     * resets it to 0 when images load.
     */
    private int currentPosition = 0;
    /**
     * Holds -1 when the Intent has no "home_work_id" extra, which onCreate treats as an error.
     */
    private int homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_detail_parent);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, which also runs after the early finish() call
        // below.
        BusProvider.getInstance().register(this);
        btnBack.setVisibility(View.VISIBLE);
        // Uses -1 as the default, so a missing extra and a real id of -1 both end the screen with
        // an error toast.
        homeworkId = getIntent().getIntExtra("home_work_id", -1);
        if (homeworkId == -1) {
            displayToast("参数错误");
            finish();
        } else {
            titleView.setText("");
            picAdapter = new PicAdapter();
            picGalley.setAdapter(picAdapter);
            editWorkPresenter = new EditWorkPresenter(this);
            editWorkPresenter.getHomeWork(homeworkId);
            // Opens the preview screen with the adapter's full URL list and the tapped position,
            // so the preview starts on that image. The pictures are flagged as not local.
            picGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HomeWorkDetailParentActivity.this, SharePicPrevewActivity.class);
                    intent.putStringArrayListExtra("news_pic_list", (ArrayList) picAdapter.getList());
                    intent.putExtra("preview_pager_index", position);
                    intent.putExtra("is_local_picture", false);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * A single handler for the four ids wired up in the ViewBinder.
     */
    @OnClick({R.id.btn_back, R.id.confirm_btn, R.id.btn_left_arrow, R.id.btn_right_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // The tag is null until initStateView has run, so taps made before the details
                // load do nothing. Tag 1 opens HWFeedBackDetaiActivity with this homework id and
                // the logged-in user's student id. Any other tag opens HwFinishActivity.
                if (confirmBtn.getTag() != null) {
                    if ((int) confirmBtn.getTag() == 1) {//查看反馈
                        Intent intent = new Intent(this, HWFeedBackDetaiActivity.class);
                        intent.putExtra("home_work_id", homeworkId);
                        intent.putExtra("student_id", BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, HwFinishActivity.class);
                        intent.putExtra("home_work_id", homeworkId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_left_arrow:
                // Clamped at the first image: from position 0, pressing left stays at 0. Any
                // exception from the gallery's setSelection is printed and the tap is otherwise
                // ignored.
                currentPosition--;
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                try {
                    picGalley.setSelection(currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_right_arrow:
                currentPosition++;
                // Past the end, the position is reset to the gallery's last index. For example,
                // with 5 images at position 4, pressing right gives 5, which is reset to 4.
                if (currentPosition >= picAdapter.getCount()) {
                    currentPosition = picGalley.getCount() - 1;
                }
                try {
                    picGalley.setSelection(currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Required by EditWorkView. This screen takes no action on it, and the same holds for
     * confirmSuccess.
     */
    @Override
    public void publicWorkSuccess(OperatorResult result) {

    }

    /**
     * Presenter callback for getHomeWork. If isRequestSuccess rejects the response messages, the
     * view is left unchanged.
     */
    @Override
    public void homeworkDetail(WorkDetailResultInfo result) {
        try {
            // An exception while walking the nested response is caught below, a message is shown,
            // and the screen keeps its current content.
            if (isRequestSuccess(result.getMessages())) {
                ClassWorkInfo cwi = result.getData().getResponse().getHomework();
                titleView.setText(cwi.getTitle());
                hdTitleView.setText(cwi.getTitle());
                publisherView.setText(cwi.getCreateUserFullName() + "发布");
                // getAddTime is passed to the Date constructor as epoch milliseconds and shown as
                // year-month-day only.
                timeView.setText(DateUtil.DateToString(new Date(cwi.getAddTime()), DateStyle.YYYY_MM_DD));
                contentView.setText(cwi.getContent());
                // Image URLs are appended to the adapter's current list, and a null image list
                // adds nothing.
                if (cwi.getImgs() != null) {
                    for (ClassWorkInfo.ImgsBean ib : cwi.getImgs()) {
                        picAdapter.addItem(ib.getImgUrl());
                    }
                }
                picAdapter.notifyDataSetChanged();
                // With no images, the whole picture area is hidden. With one to three images, both
                // arrows are hidden. With four or more, the arrows keep their layout visibility.
                if (picAdapter.getCount() == 0) {
                    picParentView.setVisibility(View.GONE);
                } else {
                    currentPosition = 0;
                    picParentView.setVisibility(View.VISIBLE);
                    if (picAdapter.getCount() <= 3) {
                        btnLeftArrow.setVisibility(View.GONE);
                        btnRightArrow.setVisibility(View.GONE);
                    }
                }
                // Runs last, so the button tag that onClick depends on is set only after a
                // successful load.
                initStateView(cwi.isFeedBack(), cwi.isRemark());
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayToast("数据加载失败");
        }
    }

    @Override
    public void confirmSuccess(OperatorResult result) {

    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A list adapter of image URL strings for the horizontal gallery. Each row's ImageView is
     * cached in a ViewHolder stored as the recycled view's tag.
     */
    private class PicAdapter extends BaseListAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(HomeWorkDetailParentActivity.this).inflate(R.layout.item_event_pic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = getItem(position);

            // Only URLs starting with "http" go through BitmapUtil.getPicThum with 180. Any other
            // string is handed to Glide unchanged.
            if (url.startsWith("http")) {
                url = BitmapUtil.getPicThum(url, 180);
            }

            // The same drawable is used as placeholder and error image, so a failed load looks the
            // same as one still in progress.
            Glide.with(HomeWorkDetailParentActivity.this).load(url).placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(holder.picView);
            return convertView;
        }

        class ViewHolder {
            ImageView picView;

            ViewHolder(View view) {
                picView = (ImageView) view.findViewById(R.id.pic_view);
            }
        }

    }


    /**
     * 初始化界面，是否反馈、是否点评
     */
    private void initStateView(boolean isfeedback, boolean isRemark) {
        // The feedback flag sets the base state: tag 1 with "查看反馈", or tag 0 with "完成作业".
        if (isfeedback) {//已反馈
            stateTextView.setText("已反馈");
            confirmBtn.setText("查看反馈");
            confirmBtn.setTag(1);
            stateTextView.setBackgroundResource(R.drawable.ic_hw_had_feedback);
        } else {//未反馈
            confirmBtn.setText("完成作业");
            confirmBtn.setTag(0);
            stateTextView.setText("未反馈");
            stateTextView.setBackgroundResource(R.drawable.ic_hw_no_feedback);
        }
        // A remark overrides the feedback state. For example, (false, true) first sets tag 0, then
        // changes it to tag 1 with the "已点评" label and the comment background.
        if (isRemark) {//已点评
            stateTextView.setText("已点评");
            confirmBtn.setText("查看反馈");
            confirmBtn.setTag(1);
            stateTextView.setBackgroundResource(R.drawable.ic_hw_had_comment);
        }
    }

    /**
     * Bus subscriber for the "hw_has_feed_back" tag, registered in onCreate.
     */
    @Subscribe(tags = {
            @Tag("hw_has_feed_back")
    })
    public void hasFeedBack(Integer homeworkId) {
        LogUtil.d("--------------------hasFeedBack");
        // The Integer payload is not read, so any event on this tag switches the screen to
        // feedback-given. Passing false for the remark flag also replaces any earlier "已点评" label.
        initStateView(true, false);
    }
}
