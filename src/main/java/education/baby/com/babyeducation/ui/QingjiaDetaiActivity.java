/*
 * Shows one request record read from the launching intent and offers the actions its status
 * allows. onCreate binds the views, builds a QingJiaPresenter and calls initView. initView fills
 * the fields and loads image URLs into a read-only picture grid. Starting from a state where
 * everything is hidden, it then reveals the panels and buttons for status codes 0 to 4. onClick
 * turns a button press into a presenter call that carries the record id, and the presenter reports
 * back through the QingJiaView callbacks. Each success callback rewrites the status on the shared
 * qingjiaInfo, posts the record on BusProvider under a tag and finishes the activity.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NewsPicAdatper;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.QingjiaResultInfo;
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.QingJiaPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;

public class QingjiaDetaiActivity extends BaseActivity implements QingJiaPresenter.QingJiaView {
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.not_ok_btn)
    Button notOkBtn;
    @Bind(R.id.bottom_view)
    FrameLayout bottomView;

    @Bind(R.id.student_name_view)
    TextView studentNameView;
    @Bind(R.id.qingjia_type_text_view)
    TextView qingjiaTypeTextView;
    @Bind(R.id.start_time_text_view)
    TextView startTimeTextView;
    @Bind(R.id.end_time_text_view)
    TextView endTimeTextView;
    @Bind(R.id.count_text_view)
    TextView countTextView;
    @Bind(R.id.shiyou_text_view)
    TextView shiyouTextView;
    @Bind(R.id.pic_grid_view)
    MyGridView picGridView;
    @Bind(R.id.state_view)
    ImageView stateView;
    @Bind(R.id.state_text_view)
    TextView stateTextView;
    @Bind(R.id.shenpi_result_view)
    TextView shenpiResultView;
    @Bind(R.id.yijian_text_view)
    EditText yijianTextView;
    @Bind(R.id.shenpi_parent_view)
    RelativeLayout shenpiParentView;
    @Bind(R.id.end_leave_btn)
    Button endLeaveBtn;
    @Bind(R.id.back_leave_btn)
    Button backLeaveBtn;
    @Bind(R.id.teach_operation_view)
    LinearLayout teachOperationView;
    @Bind(R.id.re_add_btn)
    Button reAddBtn;

    /**
     * The record passed in as the qingjia_info extra. It stays null when the extra is missing, and
     * in that case initView never runs.
     */
    private QingjiaInfo qingjiaInfo;
    /**
     * Image URLs of the record. The same list backs the grid adapter and is handed to the preview
     * screen.
     */
    private ArrayList<String> pics = new ArrayList<>();

    private QingJiaPresenter qingJiaPresenter;
    private NewsPicAdatper picAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjia_detai);
        // Binding must follow setContentView, because every bound view is required to exist in
        // that layout.
        ButterKnife.bind(this);

        qingjiaInfo = getIntent().getParcelableExtra("qingjia_info");
        if(qingjiaInfo != null) {
            btnBack.setVisibility(View.VISIBLE);
            titleView.setText("请假");
            if("2".equals("2")) {
                titleView.setText(qingjiaInfo.getStudentName() + "的请假");
            }

            qingJiaPresenter = new QingJiaPresenter(this);
            initView();
        } else {
            // Without the record, the screen shows only the layout defaults and the presenter is
            // never created.
            displayToast("参数错误");
        }
    }

    private void initView() {
        // Type 2 selects the second label; any other type value, not only 1, falls back to the
        // first.
        String qingjiaType = "事假";
        if(qingjiaInfo.getType() == 2) {
            qingjiaType = "病假";
        }

        studentNameView.setText(qingjiaInfo.getStudentName());
        qingjiaTypeTextView.setText(qingjiaType);
        // The times are passed to new Date as milliseconds since the epoch and formatted by
        // DateUtil in the given DateStyle.
        startTimeTextView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getBeginTime()), DateStyle.YYYY_MM_DD_HH_MM));
        endTimeTextView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getEndTime()), DateStyle.YYYY_MM_DD_HH_MM));
        countTextView.setText(qingjiaInfo.getCount() + "天");
        shiyouTextView.setText(qingjiaInfo.getContent());
        stateTextView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getAddTime()), DateStyle.YYYY_MM_DD_HH_MM_EN) + " 提交申请");

        // The adapter is set up for display only: no add tile, no delete buttons, and images
        // rather than video.
        picAdatper = new NewsPicAdatper(this);
        picAdatper.setIsShowAddBtn(false);
        picAdatper.setIsVideo(false);
        picAdatper.setIsShowDelBtn(false);
        for (QingjiaInfo.ImgsBean imgsBean : qingjiaInfo.getImgs())
            pics.add(imgsBean.getImgUrl());
        picAdatper.setPics(pics);
        picGridView.setAdapter(picAdatper);
        // An empty URL list hides the grid entirely.
        if (pics.size() == 0)
            picGridView.setVisibility(View.GONE);

        // Every status-dependent panel starts hidden and the comment field starts disabled. The
        // switch below then turns on only what the current status needs.
        bottomView.setVisibility(View.GONE);
        teachOperationView.setVisibility(View.GONE);
        endLeaveBtn.setVisibility(View.GONE);
        backLeaveBtn.setVisibility(View.GONE);
        reAddBtn.setVisibility(View.GONE);
        yijianTextView.setEnabled(false);
        shenpiParentView.setVisibility(View.GONE);

        // Only preview does anything, since the adapter is built without add and delete controls.
        picAdatper.setOnItemClick(new NewsPicAdatper.OnItemClick() {
            @Override
            public void delete(int p) {

            }
            @Override
            public void addPic() {

            }

            @Override
            public void preview(int p) {
                // Opens the preview screen on the full URL list at the tapped position p, flagged
                // as non-local pictures.
                Intent intent = new Intent(QingjiaDetaiActivity.this, SharePicPrevewActivity.class);
                intent.putStringArrayListExtra("news_pic_list", pics);
                intent.putExtra("preview_pager_index", p);
                intent.putExtra("is_local_picture", false);

                startActivity(intent);
            }
        });

        if("2".equals("1"))
            yijianTextView.setHint("");

        String shenpiResult = "";
        switch (qingjiaInfo.getStatus()) {
            case 0:
                stateView.setImageResource(R.mipmap.icon_notijiao);
                shenpiParentView.setVisibility(View.GONE);
                shenpiResultView.setVisibility(View.GONE);
                if("2".equals("1")) {
                    bottomView.setVisibility(View.VISIBLE);
                    reAddBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Pending status: the bottom bar and the comment panel appear, while the result
                // line stays hidden.
                stateView.setImageResource(R.mipmap.icon_wait);
                bottomView.setVisibility(View.VISIBLE);
                shenpiResultView.setVisibility(View.GONE);
                shenpiParentView.setVisibility(View.VISIBLE);
                if ("2".equals("2")) {
                    yijianTextView.setEnabled(true);
                    teachOperationView.setVisibility(View.VISIBLE);
                } else backLeaveBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateView.setImageResource(R.mipmap.icon_agree);
                // Non-empty opinions are appended after a space. For example, opinions "ok" give
                // the label followed by " ok".
                shenpiResult = "同意申请";
                if(!TextUtils.isEmpty(qingjiaInfo.getOpinions()))
                    shenpiResult += " " + qingjiaInfo.getOpinions();
                if ("2".equals("2")) {
                    bottomView.setVisibility(View.VISIBLE);
                    endLeaveBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                shenpiResult = "未批准";
                stateView.setImageResource(R.mipmap.icon_noratify);
                if("2".equals("1")) {
                    bottomView.setVisibility(View.VISIBLE);
                    reAddBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // 4 is the status that endLeaveSuccess sets, and it only changes the icon and the
                // result label.
                shenpiResult = "已撤销";
                stateView.setImageResource(R.mipmap.icon_withdraw);
                break;
        }
        // The label is built for every status, including 0 and 1, where the view is hidden. A
        // status outside 0 to 4 leaves the result empty, so only the time shows.
        shenpiResultView.setText(DateUtil.DateToString(new Date(qingjiaInfo.getConfrimTime()), DateStyle.YYYY_MM_DD_HH_MM_EN) + " " + shenpiResult);

        if("2".equals("1"))
            shenpiParentView.setVisibility(View.GONE);

    }


    /**
     * The list and error callbacks of the shared view interface are not used on this screen.
     */
    @Override
    public void qingjiaList(QingjiaResultInfo result, boolean isRefresh) {

    }

    @Override
    public void updateError(boolean isRefresh) {

    }

    @Override
    public void addLeaveSuccess(OperatorResult result) {

    }

    @OnClick({R.id.ok_btn, R.id.not_ok_btn, R.id.btn_back, R.id.end_leave_btn, R.id.back_leave_btn, R.id.re_add_btn})
    public void onClick(View view) {
        // The comment is read once for every button, including back, but only the approve and
        // reject calls send it.
        String shenpiContex =  yijianTextView.getText().toString();
        switch(view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ok_btn:
                // Approve passes 1 and reject passes 2; approveSuccess maps these back to status 2
                // and 3.
                qingJiaPresenter.approveLeave(qingjiaInfo.getId(), 1, shenpiContex);
                break;
            case R.id.not_ok_btn:
                qingJiaPresenter.approveLeave(qingjiaInfo.getId(), 2, shenpiContex);
                break;
            case R.id.end_leave_btn:
                qingJiaPresenter.endLeave(qingjiaInfo.getId());
                break;
            case R.id.back_leave_btn:
                qingJiaPresenter.backLeave(qingjiaInfo.getId());
                break;
            case R.id.re_add_btn:
                Intent intent = new Intent(this, AddLeaveActivity.class);
                intent.putExtra("qingjia_info", qingjiaInfo);
                startActivity(intent);
                // Finishing after starting the edit screen removes this detail screen from the
                // back stack.
                finish();
                break;
        }
    }

    @Override
    public void approveSuccess(int leaveId, int state, OperatorResult result) {
        // Any exception, such as one from a null result, is printed. In that case the screen stays
        // open and the status is left unchanged.
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("审批成功");
                // Translates the state from the approve call back into a status code, so state 1
                // gives 2 and state 2 gives 3. Any other state leaves the status as it was.
                if(state == 1)
                    qingjiaInfo.setStatus(2);
                else if(state == 2)
                    qingjiaInfo.setStatus(3);

                // The changed record is posted so that code subscribed to this tag sees the new
                // status.
                BusProvider.getInstance().post("approve_leave_success", qingjiaInfo);
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLeaveSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("撤销成功");
                // 4 matches the case in initView that shows only the icon and the result label.
                qingjiaInfo.setStatus(4);
                BusProvider.getInstance().post("end_leave_success", qingjiaInfo);
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void backLeaveSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("撤回成功");
                // 0 is the status whose view hides the approval panel and the result line.
                qingjiaInfo.setStatus(0);
                BusProvider.getInstance().post("back_leave_success", qingjiaInfo);
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
