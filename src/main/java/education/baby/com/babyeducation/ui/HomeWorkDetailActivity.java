/*
 * Shows one homework entry, identified by the "home_work_id" extra, with its images in a
 * horizontal strip. onCreate binds views, rejects a missing id, sets up the image adapter and asks
 * EditWorkPresenter for the homework; the answer comes back through homeworkDetail, which fills
 * the texts and images and shows feedback figures only when the current user published the
 * homework. onClick opens the feedback or reminder screen for the same id, or moves the selected
 * image. picAdapter and currentPosition are shared by homeworkDetail, the arrow handlers and the
 * image click handler.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.BaseListAdapter;
import education.baby.com.babyeducation.entry.ClassWorkInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.presenter.EditWorkPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the view for EditWorkPresenter; homeworkDetail is the callback this screen fills its
 * views from.
 */
public class HomeWorkDetailActivity extends BaseActivity implements EditWorkPresenter.EditWorkView {
    /**
     * The bound fields are assigned by HomeWorkDetailActivity$$ViewBinder, so they must stay
     * non-private.
     */
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.hd_title_view)
    TextView hdTitleView;
    @Bind(R.id.publisher_view)
    TextView publisherView;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.look_btn)
    TextView lookBtn;
    @Bind(R.id.notice_btn)
    TextView noticeBtn;
    @Bind(R.id.no_read_view)
    TextView noReadView;
    @Bind(R.id.teach_view)
    RelativeLayout teachView;
    @Bind(R.id.content_view)
    TextView contentView;
    @Bind(R.id.pic_galley)
    HorizontalListView picGalley;
    @Bind(R.id.pic_parent_view)
    RelativeLayout picParentView;
    @Bind(R.id.btn_left_arrow)
    View btnLeftArrow;
    @Bind(R.id.btn_right_arrow)
    View btnRightArrow;
    /**
     * -1 marks a missing extra; an explicit id of -1 is rejected the same way.
     */
    private int homeworkId;
    private PicAdapter picAdapter;
    private EditWorkPresenter editWorkPresenter;
    /**
     * Index of the selected image in the strip; reset to 0 when data arrives and moved by the
     * arrow buttons.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        // Must follow setContentView, because the binder looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);

        homeworkId = getIntent().getIntExtra("home_work_id", -1);
        if (homeworkId == -1) {
            displayToast("参数错误");
            finish();
        } else {
            // Left blank until homeworkDetail sets the real title.
            titleView.setText("");
            picAdapter = new PicAdapter();
            picGalley.setAdapter(picAdapter);

            // The presenter receives this activity as its view; the result of getHomeWork arrives
            // later in homeworkDetail.
            editWorkPresenter = new EditWorkPresenter(this);
            editWorkPresenter.getHomeWork(homeworkId);

            picGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HomeWorkDetailActivity.this, SharePicPrevewActivity.class);
                    // The cast to ArrayList succeeds only if the adapter's list is an ArrayList;
                    // the tapped position becomes the starting page.
                    intent.putStringArrayListExtra("news_pic_list", (ArrayList<String>) picAdapter.getList());
                    intent.putExtra("preview_pager_index", position);
                    intent.putExtra("is_local_picture", false);
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick({R.id.btn_back, R.id.look_btn, R.id.notice_btn, R.id.btn_left_arrow, R.id.btn_right_arrow})
    public void onClick(View view) {
        // Every id listed in @OnClick needs a case here; any other id falls through without
        // effect.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.look_btn:
                Intent hlookIntent = new Intent(this, FeedbackDetailActivity.class);
                hlookIntent.putExtra("home_work_id", homeworkId);
                startActivity(hlookIntent);
                break;
            case R.id.notice_btn:
                Intent intent = new Intent(this, HWRemindActivity.class);
                intent.putExtra("home_work_id", homeworkId);
                startActivity(intent);
                break;

            case R.id.btn_left_arrow:
                // Clamped at the first image: pressing left at 0 gives -1, which is reset to 0.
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
                // Clamped at the last image: with 5 images at index 4, pressing right gives 5,
                // which is not below the count and is set back to 4.
                currentPosition++;
                if (currentPosition >= picAdapter.getCount()) {
                    currentPosition = picGalley.getCount() - 1;
                }

                try {
                    picGalley.setSelection(currentPosition);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void publicWorkSuccess(OperatorResult result) {

    }

    @Override
    public void confirmSuccess(OperatorResult result) {

    }

    /**
     * Fills the views only when the messages report success. Any exception, such as a null
     * anywhere in the response chain, is printed and reported, and whatever views were already set
     * stay as they are.
     */
    @Override
    public void homeworkDetail(WorkDetailResultInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Any null along this chain throws and is handled by the catch below.
                ClassWorkInfo classWorkInfo = result.getData().getResponse().getHomework();

                titleView.setText(classWorkInfo.getTitle());
                hdTitleView.setText(classWorkInfo.getTitle());
                // Compares the logged-in user's id with the publisher's id; a match shows "我" (me)
                // instead of the publisher's name.
                if (BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId() == classWorkInfo.getUsrId()) {
                    publisherView.setText("我");
                } else {
                    publisherView.setText(classWorkInfo.getCreateUserFullName());
                }
                // Date(long) reads the add time as milliseconds since the epoch; only year, month
                // and day are shown.
                timeView.setText(DateUtil.DateToString(new Date(classWorkInfo.getAddTime()), DateStyle.YYYY_MM_DD));
                contentView.setText(classWorkInfo.getContent());
                // Image URLs are appended to what the adapter already holds, not put in place of
                // it.
                if (classWorkInfo.getImgs() != null) {
                    for (ClassWorkInfo.ImgsBean stringBean : classWorkInfo.getImgs()) {
                        picAdapter.addItem(stringBean.getImgUrl());
                    }
                }
                picAdapter.notifyDataSetChanged();

                // With no images the whole strip, arrows included, is hidden.
                if (picAdapter.getCount() == 0) {
                    picParentView.setVisibility(View.GONE);
                } else {
                    currentPosition = 0;
                    picParentView.setVisibility(View.VISIBLE);

                    // With one to three images both arrows are hidden; with four or more they keep
                    // the visibility from the layout.
                    if (picAdapter.getCount() <= 3) {
                        btnLeftArrow.setVisibility(View.GONE);
                        btnRightArrow.setVisibility(View.GONE);
                    }
                }

                // teachView is made visible only for the publisher; other users keep the layout's
                // default.
                if (classWorkInfo.getUsrId() == BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId()) {
                    teachView.setVisibility(View.VISIBLE);
                    int noReadCount = classWorkInfo.getNotFeedbackNum();
                    // A count of 0 shows "全部反馈" (all fed back); a count of 3 shows "3人未反馈" (3
                    // people have not fed back).
                    if (noReadCount == 0) {
                        noReadView.setText("全部反馈");
                    } else {
                        noReadView.setText(classWorkInfo.getNotFeedbackNum() + "人未反馈");
                    }
                }
            }
        } catch (Exception e) {
            // Views already set before the failure stay as they are; only a toast reports it.
            e.printStackTrace();
            displayToast("数据加载失败");
        }
    }

    /**
     * Holds image address strings for the strip; getView reuses recycled rows through a ViewHolder
     * stored in the row's tag.
     */
    private class PicAdapter extends BaseListAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered; the holder is kept
                // in the tag for later reuse.
                convertView = LayoutInflater.from(HomeWorkDetailActivity.this).inflate(R.layout.item_event_pic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String pic = (String) getItem(position);
            // Only addresses starting with "http" are turned into a 180-wide thumbnail address;
            // any other string is loaded by Glide as given.
            if (pic.startsWith("http")) {
                pic = BitmapUtil.getPicThum(pic, 180);
            }
            Glide.with(HomeWorkDetailActivity.this).load(pic).
                    placeholder(R.mipmap.head_class).
                    error(R.mipmap.head_class).
                    into(holder.picView);
            return convertView;
        }

        /**
         * Caches the row's ImageView so recycled rows skip findViewById.
         */
        class ViewHolder {
            ImageView picView;

            public ViewHolder(View view) {
                picView = (ImageView) view.findViewById(R.id.pic_view);
            }
        }
    }
}
