/*
 * Shows one notification: its title, type label, publisher, date, body and up to three thumbnail
 * images. onCreate reads the notice from the intent, fills the fixed fields, sizes the thumbnails
 * and passes the notice id to SetNfReadedPresenter.setNfReaded. The presenter answers through
 * nfDetail, which replaces notificationInfo with the notice from the response and only then calls
 * initComponent to build the count label and, for type 6 notices, the option list. Clicks route
 * through onClick(View) to the unread list, the reminder screen, image preview or feedback
 * submission. feedbackSuccess posts the notice on the bus and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ParentChooseAdapter;
import education.baby.com.babyeducation.adapter.TeacherChooserAdapter;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.NetworkEntry.OneNFResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.entry.SelectOption;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SetNfReadedPresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MyListview;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationDetailActivity extends BaseActivity implements SetNfReadedPresenter.SetNfReadedView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.nf_type_view)
    TextView nfTypeView;
    @Bind(R.id.nf_title_view)
    TextView nfTitleView;
    @Bind(R.id.publisher_view)
    TextView publisherView;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.content_view)
    TextView contentView;
    @Bind(R.id.look_btn)
    TextView lookBtn;
    @Bind(R.id.notice_btn)
    TextView noticeBtn;
    @Bind(R.id.no_read_view)
    TextView noReadView;
    @Bind(R.id.pic_one_view)
    ImageView picOneView;
    @Bind(R.id.pic_two_view)
    ImageView picTwoView;
    @Bind(R.id.pic_three_view)
    ImageView picThreeView;
    @Bind(R.id.pic_parent_view)
    LinearLayout picParentView;
    @Bind(R.id.parent_view)
    RelativeLayout parentView;
    @Bind(R.id.choose_list_view)
    MyListview chooseListView;
    @Bind(R.id.multi_choose_view)
    TextView multiChooseTipView;
    @Bind(R.id.select_result_tip_view)
    TextView selectResultTipView;

    /**
     * Created in onCreate only when a notice arrived. It is used both for setNfReaded and for
     * feedbackSurvey, and it reports back through nfDetail and feedbackSuccess.
     */
    private SetNfReadedPresenter setNfReadedPresenter;
    /**
     * Starts as the intent copy and is replaced in nfDetail by the response's notice, so the
     * counts, options and feedback flags read in initComponent come from the response.
     */
    private Notification notificationInfo;
    /**
     * Read from the "is_my_notification" extra. When true, the teach_view block is made visible.
     */
    private boolean isMyNotification = false;
    /**
     * Thumbnail edge in pixels, computed by initImageHeight and passed to BitmapUtil.getPicThum.
     * It stays 0 until initImageHeight runs.
     */
    private int picWidth = 0;
    /**
     * initComponent creates at most one of these two adapters, depending on its branch. The
     * confirm handler reads parentChooseAdapter.
     */
    private ParentChooseAdapter parentChooseAdapter;
    private TeacherChooserAdapter teacherChooserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        this.setContentView(R.layout.activity_notification_detail);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("通知详情");
        nfTypeView.setText("");
        //初始化数据
        notificationInfo = (Notification) getIntent().getParcelableExtra("notice_info");
        isMyNotification = getIntent().getBooleanExtra("is_my_notification",false);
        // These views are cleared before the notice is checked, so they start empty whatever the
        // layout holds.
        publisherView.setText("");
        timeView.setText("");
        nfTitleView.setText("");
        // Without a notice nothing below can run, so the screen shows an error toast and closes.
        if (notificationInfo == null) {
            displayToast("通知信息错误");
            finish();
        } else {
            if("2".equals("2") && isMyNotification){
                findViewById(R.id.teach_view).setVisibility(View.VISIBLE);
            }
            setNfReadedPresenter = new SetNfReadedPresenter(this);
            // The reply to this call arrives in nfDetail, which is where the counts and options
            // are set up, so those parts stay empty until then.
            setNfReadedPresenter.setNfReaded(notificationInfo.getId());
            // Must run before initImageView so that picWidth is set when the thumbnail URLs are
            // built.
            initImageHeight();
            titleView.setText(notificationInfo.getTitle());
            // The label comes from Constants.NotificaTyleMap, keyed by the numeric type. A type
            // missing from the map yields null.
            nfTypeView.setText(Constants.NotificaTyleMap.get(notificationInfo.getType()));
            nfTitleView.setText(notificationInfo.getTitle());
            publisherView.setText(notificationInfo.getCreateUserFullName());
            // getUpdateTime is treated by java.util.Date as epoch milliseconds and formatted as
            // year-month-day.
            timeView.setText(DateUtil.DateToString(new Date(notificationInfo.getUpdateTime()), DateStyle.YYYY_MM_DD));
            contentView.setText(notificationInfo.getContent());
            //设置图片列表信息
            List<Notification.Img> imgs = notificationInfo.getImgs();
            initImageView(imgs);
        }
    }

    //初始化其他组件
    private void initComponent() {
        //计算未读/未反馈人数
        if ("2".equals("2")) {
            int count = notificationInfo.getNotReadNum();
            // For type 6 the unread number is replaced by the not-fed-back number. For example, 3
            // shows "3人未反馈" and 0 shows "全部反馈".
            if (notificationInfo.getType() == 6) {
                count = notificationInfo.getNotFeedbackNum();
                if (count > 0) {
                    noReadView.setText(count + "人未反馈");
                } else {
                    noReadView.setText("全部反馈");
                }
            } else {
                // Any count that is not positive, including a negative one, shows the all-read
                // text.
                if (count > 0) {
                    noReadView.setText(count + "人未读");
                } else {
                    noReadView.setText("全部已读");
                }
            }
        }
        //设置投票
        if (notificationInfo.getType() == 6) {
            // The branches below choose between three lists: a summary list where tapping an
            // option opens the people who picked it, a read-only list for a notice already
            // answered, and an editable list with multi-choice support.
            chooseListView.setVisibility(View.VISIBLE);
            if ("2".equals("2")) {
                int allFeedbackCount = notificationInfo.getAllFeedbackNum();
                int noFeedBackCount = notificationInfo.getNotFeedbackNum();
                selectResultTipView.setVisibility(View.VISIBLE);
                teacherChooserAdapter = new TeacherChooserAdapter(this);
                teacherChooserAdapter.addAll(notificationInfo.getOptions());
                chooseListView.setAdapter(teacherChooserAdapter);
                //设置点击响应,查看当前选项人员
                chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens OptionPersonActivity for the tapped option, passing the notice id,
                        // the option id and the option's rank text as "option_name".
                        SelectOption option = teacherChooserAdapter.getItem(position);
                        Intent intent = new Intent(NotificationDetailActivity.this, OptionPersonActivity.class);
                        intent.putExtra("notice_id", notificationInfo.getId());
                        intent.putExtra("option_id", option.getId());
                        intent.putExtra("option_name", option.getRank());
                        startActivity(intent);
                    }
                });
                //显示当前统计数据
                //选项投票tip
                StringBuilder result = new StringBuilder();
                // Worked example: 10 total with 3 not fed back gives "10份问卷已反馈7份,". The trailing
                // comma is removed further down.
                result.append(String.format("%1$d份问卷已反馈%2$d份,", allFeedbackCount, allFeedbackCount - noFeedBackCount));
                for(SelectOption option:teacherChooserAdapter.getList()){
                    // Options with a zero ratio are left out. The ratio is a fraction, so 0.254
                    // becomes 25 after multiplying by 100 and truncating with the int cast.
                    if(option.getRatio()>0){
                        String tip = String.format(getString(R.string.choose_result_tip),option.getRank(),(int)(option.getRatio()*100));
                        result.append(tip).append(",");
                    }
                }
                LogUtil.d("The ResultTip:"+result.toString());
                selectResultTipView.setText("");
                if(result.length()==0){
                    selectResultTipView.setVisibility(View.GONE);
                }else{
                    // Cuts at the last comma to drop the separator after the final entry, then
                    // wraps the text in parentheses. With the example above plus one option at
                    // 25%, the text is the count phrase, a comma, and that option's tip.
                    String resultTip = result.substring(0,result.lastIndexOf(","));
                    selectResultTipView.setText("("+resultTip+")");
                }
            }else  if(notificationInfo.isHasFeedBack()){
                parentChooseAdapter = new ParentChooseAdapter(this);
                // A notice that already has feedback gets setHasSelected(true) and no item click
                // listener, so the shown choice cannot change here.
                parentChooseAdapter.setHasSelected(true);
                parentChooseAdapter.addAll(notificationInfo.getOptions());
                chooseListView.setAdapter(parentChooseAdapter);
            }else{
                // An unanswered notice shows parentView, and each tap updates the checked options
                // until confirm is pressed.
                parentView.setVisibility(View.VISIBLE);
                parentChooseAdapter = new ParentChooseAdapter(this);
                parentChooseAdapter.addAll(notificationInfo.getOptions());
                chooseListView.setAdapter(parentChooseAdapter);
                //设置选择、多选移除
                chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SelectOption item = parentChooseAdapter.getItem(position);
                        // In single-choice mode the earlier pick is cleared first, so at most one
                        // option stays checked. In multi-choice mode each tap calls setSeclectItem
                        // on top of the existing checks.
                        if (!notificationInfo.isDulSelect()) {
                            parentChooseAdapter.clearCheckedList();
                        }
                        parentChooseAdapter.setSeclectItem(position);
                        // Redraws the rows so the new checked state appears.
                        parentChooseAdapter.notifyDataSetChanged();
                    }
                });
                //显示多选提示
                if(notificationInfo.isDulSelect()){
                    multiChooseTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化图片相关信息
    private void initImageView(List<Notification.Img> imgs) {
        //隐藏所有图片
        picOneView.setVisibility(View.INVISIBLE);
        picTwoView.setVisibility(View.INVISIBLE);
        picThreeView.setVisibility(View.INVISIBLE);
        // All three slots start INVISIBLE, which keeps their space, while the row itself is made
        // visible. The branches then reveal one slot per image, up to three.
        picParentView.setVisibility(View.VISIBLE);

        // A null or empty list hides the whole row with GONE, so it takes no space.
        if (imgs == null || imgs.size() == 0) {
            picParentView.setVisibility(View.GONE);
        } else {
            if (imgs.size() == 1) {
                picOneView.setVisibility(View.VISIBLE);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(0).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picOneView);
            } else if (imgs.size() == 2) {
                picOneView.setVisibility(View.VISIBLE);
                picTwoView.setVisibility(View.VISIBLE);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(0).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picOneView);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(1).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picTwoView);
            } else if (imgs.size() >= 3) {
                // Images beyond the third get no slot here, but picPreview still passes all of
                // them to the preview.
                picOneView.setVisibility(View.VISIBLE);
                picTwoView.setVisibility(View.VISIBLE);
                picThreeView.setVisibility(View.VISIBLE);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(0).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picOneView);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(1).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picTwoView);
                Glide.with(this).load(BitmapUtil.getPicThum(imgs.get(2).getImgUrl(), picWidth))
                        .placeholder(R.mipmap.head_class).centerCrop()
                        .error(R.mipmap.head_class).into(picThreeView);
            }
        }
    }

    /**
     * 计算图片显示高度,宽度为屏幕宽度减去60dp后的1/3
     */
    private void initImageHeight() {
        ViewGroup.LayoutParams params = picParentView.getLayoutParams();
        // Worked example: on a 1080 px wide screen where 60 dp is 180 px, (1080 − 180) / 3 = 300
        // px. Integer division drops any remainder.
        picWidth = (DeviceUtil.getWidth(this) - DeviceUtil.dp2px(this, 60.0F)) / 3;
        params.height = picWidth;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        // Bound to the back button; it only closes the screen.
        finish();
    }

    @OnClick({R.id.look_btn, R.id.notice_btn,R.id.confirm_select_btn,R.id.pic_one_view,R.id.pic_two_view,R.id.pic_three_view})
    public void onClick(View view) {
        // Both list screens receive the notice id, and type 6 notices also get is_feed_back_query
        // set to true.
        switch (view.getId()) {
            case R.id.look_btn:
                Intent intent = new Intent(this, NfNoReadPersonActivity.class);
                intent.putExtra("notice_id", notificationInfo.getId());
                if (notificationInfo.getType() == 6) {
                    intent.putExtra("is_feed_back_query", true);
                }
                startActivity(intent);
                break;
            case R.id.notice_btn:
                Intent noticeIntent = new Intent(this, NfRemindActivity.class);
                noticeIntent.putExtra("notice_id", notificationInfo.getId());
                if (notificationInfo.getType() == 6) {
                    noticeIntent.putExtra("is_feed_back_query", true);
                }
                startActivity(noticeIntent);
                break;
            case R.id.confirm_select_btn:
                //获取答案列表
                if(parentChooseAdapter.getCheckedItemInfos().size()==0){
                    displayToast("请选择选项");
                    break;
                }
                StringBuilder sb= new StringBuilder();
                for(SelectOption option:parentChooseAdapter.getCheckedItemInfos()){
                    sb.append(option.getId()).append(",");
                }
                // Joins the checked ids with commas. For example, ids 3 and 7 build "3,7,", and
                // cutting at the last comma leaves "3,7".
                String optionIds = sb.toString().substring(0,sb.lastIndexOf(","));
                LogUtil.d("OptionIds:"+optionIds);
                // Submits with the class id taken from the user info held by BabyApplication. The
                // reply comes back through feedbackSuccess.
                setNfReadedPresenter.feedbackSurvey(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(),notificationInfo.getId(),optionIds);
                break;
            // The three image slots map to preview indexes 0, 1 and 2.
            case R.id.pic_one_view:
                picPreview(0);
                break;
            case R.id.pic_two_view:
                picPreview(1);
                break;
            case R.id.pic_three_view:
                picPreview(2);
                break;

        }
    }

    //图片预览
    private void picPreview(int position) {
        // Sends every image URL, not only the three shown, with the tapped index as the starting
        // page and is_local_picture set to false. Nothing opens when the list is null or empty.
        List<Notification.Img>  imgs = notificationInfo.getImgs();
        if (imgs != null && imgs.size() > 0) {
            ArrayList<String> urls = new ArrayList<String>();
            for (Notification.Img img : imgs) {
                urls.add(img.getImgUrl());
            }
            Intent intent = new Intent(this, SharePicPrevewActivity.class);
            intent.putExtra("is_local_picture", false);
            intent.putExtra("news_pic_list", urls);
            intent.putExtra("preview_pager_index", position);
            startActivity(intent);
        }
    }

    @Override
    public void nfDetail(OneNFResultInfo result) {
        LogUtil.d("已读成功");
        // An exception while reading the response is caught and printed, leaving the screen with
        // only what onCreate filled in.
        try {
            // Only a successful result replaces the notice and builds the counts and options.
            if (isRequestSuccess(result.getMessages())) {
                notificationInfo =   result.getData().getResponse().getNotice();
                initComponent();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        result.getData().getResponse().getNotice();
    }

    @Override
    public void feedbackSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                //退出并发布通知
                displayToast("选择成功");
                // Posts the notice under "survey_feed_back_success" and then finishes. A result
                // that is not successful leaves the screen open.
                BusProvider.getInstance().post("survey_feed_back_success",notificationInfo);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
