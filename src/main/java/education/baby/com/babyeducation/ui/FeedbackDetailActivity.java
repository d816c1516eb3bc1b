/*
 * Shows feedback for one homework: students who have not fed back appear in a grid, and those who
 * have appear in a list whose rows open a per-student detail screen. onCreate reads the homework
 * id, wires the adapters and asks RemindHWPresenter for the student rows. These come back through
 * persionList, which splits them between the two adapters and updates both count labels. The
 * activity is on the event bus from onCreate to onDestroy, so remarkSuccess can mark a student as
 * remarked when a post arrives under "hw_has_remark".
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.HWFeedBackAdapter;
import education.baby.com.babyeducation.adapter.NoReadAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.RemindHWPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity implements RemindHWPresenter.RemindHWView {


    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.no_read_count_view)
    TextView noReadCountView;
    @Bind(R.id.person_view)
    GridView personView;
    @Bind(R.id.has_feedback_count_view)
    TextView hasFeedbackCountView;
    @Bind(R.id.feedback_listview)
    ListView feedbackListview;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.feedback_list_parent_view)
    LinearLayout feedbackListParentView;
    private RemindHWPresenter remindHWPresenter;
    private NoReadAdapter noReadAdapter;
    private HWFeedBackAdapter hwFeedBackAdapter;
    /**
     * Backing list for the grid; persionList clears and refills this same list object rather than
     * replacing it, then notifies noReadAdapter.
     */
    private List<ResponseBean.NoreadPerson> noreadPersons=new ArrayList<>();
    /**
     * -1 means no id was given; any negative value from the intent closes the screen in onCreate.
     */
    private int homeWorkId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        // Registered before the id check, so the activity is on the bus even when it finishes at
        // once; onDestroy unregisters it in either case.
        BusProvider.getInstance().register(this);

        homeWorkId=getIntent().getIntExtra("home_work_id",-1);

        if(homeWorkId<0){
            displayToast("参数错误");
            finish();
        }else {
            titleView.setText("作业反馈列表");
            remindHWPresenter = new RemindHWPresenter(this);
            noReadAdapter = new NoReadAdapter(this);
            hwFeedBackAdapter = new HWFeedBackAdapter(this);
            noReadAdapter.setNoreadPersons(noreadPersons);
            feedbackListview.setAdapter(hwFeedBackAdapter);
            personView.setAdapter(noReadAdapter);
            remindHWPresenter.getFeedbacks(homeWorkId);
            // Both labels start at zero until the presenter's result arrives.
            initReadCountView(0);
            initfeedbackCountView(0);
            feedbackListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list holds only students with feedback, so the tapped person's id and
                    // remark flag are passed with the homework id to HWFeedBackDetaiActivity.
                    ResponseBean.NoreadPerson person=hwFeedBackAdapter.getItem(position);
                    Intent intent=new Intent(FeedbackDetailActivity.this, HWFeedBackDetaiActivity.class);
                    intent.putExtra("home_work_id",homeWorkId);
                    intent.putExtra("student_id",person.getStudentId());
                    intent.putExtra("hw_is_has_remark",person.isRemark());
                    startActivity(intent);
                }
            });
        }
    }
    @Subscribe(
            tags = {
                    @Tag("hw_has_remark")
            }
    )
    public void remarkSuccess( Integer studentId) {
        // Matches by student id across the feedback list and sets the remark flag to 1, then
        // redraws; an id not in the list changes nothing.
        for (ResponseBean.NoreadPerson person : hwFeedBackAdapter.getList()) {
            if (person.getStudentId() == studentId) {
                person.setIsRemark(1);
            }
        }
        hwFeedBackAdapter.notifyDataSetChanged();

    }



    @OnClick({R.id.remind_btn, R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm and cancel both just close the screen; only remind starts another activity,
            // carrying the homework id.
            case R.id.confirm_btn:

                finish();
                break;
            case R.id.remind_btn: {
                Intent intent=new Intent(this, HWRemindActivity.class);
                intent.putExtra("home_work_id",homeWorkId);
                startActivity(intent);
                break;
            }
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching an activity that is
        // being torn down.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void persionList( NfNoreadInfo nfNoreadInfo) {
        try {
            if(isRequestSuccess(nfNoreadInfo.getMessages())){
                noreadPersons.clear();
                hwFeedBackAdapter.clear();
                // Each row goes to exactly one side: not fed back goes to the grid's list, fed
                // back goes to the list adapter. Both were cleared first, so a repeated result
                // adds no duplicates.
                for (ResponseBean.NoreadPerson person :nfNoreadInfo.getData().getResponse().getRows()) {
                    if(!person.isFeedBack())
                        noreadPersons.add(person);
                    else
                        hwFeedBackAdapter.addItem(person);
                }
                noReadAdapter.notifyDataSetChanged();
                hwFeedBackAdapter.notifyDataSetChanged();
                // Counts are read back from the adapters after the split, so the labels match what
                // is shown.
                initReadCountView(noReadAdapter.getCount());
               initfeedbackCountView(hwFeedBackAdapter.getCount());

            // The whole feedback section is hidden when no student has fed back.
            if(hwFeedBackAdapter.getCount()==0)
                feedbackListParentView.setVisibility(View.GONE);
            else
                feedbackListParentView.setVisibility(View.VISIBLE);
            LogUtil.d("-------------ddCount:"+hwFeedBackAdapter.getCount());
            }
        } catch (Exception e) {
            // Exceptions while reading the result, such as a missing field, go to requestFailure.
            requestFailure();
        }
    }

    private void initReadCountView(int count) {
        // Colors the text from just after the first "(" up to the first "人"; for a text shaped
        // like "未反馈(12人)", "(" sits at 3 and "人" at 6, so only "12" is colored. The text must hold
        // "(" before "人", or setSpan throws.
        String tip=String.format(getString(R.string.no_feedback_person_tip),count);
        noReadCountView.setText(tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(noReadCountView.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(92,157,232));
        int startIndex=tip.indexOf("(")+1;
        int endIndex=tip.indexOf("人");
        builder.setSpan(blueSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noReadCountView.setText(builder);

    }
    private void initfeedbackCountView(int count) {
        LogUtil.d("-------------ddCount:"+count);
        // Same span rule as initReadCountView, applied to the fed-back count label.
        String tip=String.format(getString(R.string.had_feedback_person_tip),count);
        hasFeedbackCountView.setText(tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(hasFeedbackCountView.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(92,157,232));
        int startIndex=tip.indexOf("(")+1;
        int endIndex=tip.indexOf("人");
        builder.setSpan(blueSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hasFeedbackCountView.setText(builder);
    }

    /**
     * Both remaining RemindHWView callbacks have empty bodies, so results delivered to them leave
     * this screen unchanged.
     */
    @Override
    public void sendSuccess(OperatorResult result) {

    }

    @Override
    public void waysInfo(NfWaysInfo result) {

    }
}
