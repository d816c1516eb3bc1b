/*
 * Shows, in a grid, who has not read a notice, or who has not answered its questionnaire when the
 * intent asks for feedback, with the count highlighted above. onCreate reads the notice id and
 * query kind from the intent and asks RemindNfPresenter for the list. Results come back through
 * the RemindView methods, and only noReadPersion is used here. The list object is shared with the
 * adapter, so a result refills it in place and notifies the grid. The remind button passes the
 * same notice and query kind on to NfRemindActivity.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.NoReadAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.presenter.RemindNfPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看未读人员列表
 */
public class NfNoReadPersonActivity extends BaseActivity implements RemindNfPresenter.RemindView {
    @Bind(R.id.remind_btn)
    Button remindBtn;
    @Bind(R.id.no_read_count_view)
    TextView noReadCountView;
    private NoReadAdapter noReadAdapter;
    @Bind(R.id.person_view)
    GridView personView;
    private List<ResponseBean.NoreadPerson> noreadPersons = new ArrayList<>();
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    private RemindNfPresenter remindNfPresenter;
    @Bind(R.id.title_view)
    TextView titleView;

    /**
     * -1 means no id was passed, and onCreate rejects any negative value.
     */
    private int noticeId = -1;

    private boolean isFeedBackQuery = false;//是否要调查问卷反馈列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_read_person);
        ButterKnife.bind(this);
        noticeId = getIntent().getIntExtra("notice_id", -1);
        isFeedBackQuery = getIntent().getBooleanExtra("is_feed_back_query", false);
        // Any id below zero, including the missing-extra default, closes the screen before any
        // request is sent.
        if (noticeId < 0) {
            displayToast("参数错误");
            finish();
            return;
        }
        if (isFeedBackQuery) {
            titleView.setText("调查问卷反馈列表");
        } else {
            titleView.setText("查看未读");
        }
        // INVISIBLE, unlike GONE, hides the unused confirm button but keeps its space in the
        // layout.
        findViewById(R.id.confirm_btn).setVisibility(View.INVISIBLE);
        noReadAdapter = new NoReadAdapter(this);
        // The adapter holds this same list instance, so results must change it in place with clear
        // and addAll, never by assigning a new list to the field.
        noReadAdapter.setNoreadPersons(noreadPersons);
        personView.setAdapter(noReadAdapter);
        remindNfPresenter = new RemindNfPresenter(this);
        // The presenter takes the query kind as an int: 1 for questionnaire feedback, 0 for
        // unread.
        int IsFeedBack = 0;
        if (isFeedBackQuery) {
            IsFeedBack = 1;
        }
        // Needs a logged-in user whose session key is already loaded.
        remindNfPresenter.getNoReadPerson(noticeId,IsFeedBack, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
    }

    @OnClick({R.id.cancel_btn, R.id.remind_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remind_btn:
                // The query kind is forwarded, so the remind screen loads the same list. Finishing
                // here keeps Back from returning to this list.
                Intent intent = new Intent(this, NfRemindActivity.class);
                intent.putExtra("notice_id", noticeId);
                intent.putExtra("is_feed_back_query", isFeedBackQuery);
                startActivity(intent);
                finish();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void waysInfo(NfWaysInfo result) {

    }

    @Override
    public void noReadPersion(NfNoreadInfo nfNoreadInfo) {
        try {
            // A reply that is not a success leaves the shown list as it is; an exception while
            // reading the reply is sent to requestFailure.
            if (isRequestSuccess(nfNoreadInfo.getMessages())) {
                noreadPersons.clear();
                noreadPersons.addAll(nfNoreadInfo.getData().getResponse().getRows());
                noReadAdapter.notifyDataSetChanged();
                initReadCountView(noreadPersons.size());
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void sentSuccess(OperatorResult result) {

    }

    /**
     * Fills the count tip and colours the number blue. The span runs from just after the last "("
     * to the last "人", so the string resources need a "(" before a "人". For example, with
     * "未读(3人)", start is 2+1 = 3 and end is 4, which covers only "3".
     */
    private void initReadCountView(int counts) {
        String readStr = "";
        if (isFeedBackQuery) {
            readStr = String.format(getString(R.string.no_feedback_person_tip), counts);
        } else {
            readStr = String.format(getString(R.string.no_read_person_tip), counts);
        }
        noReadCountView.setText(readStr);
        // The builder starts from the text view's current text, which equals readStr here.
        SpannableStringBuilder style = new SpannableStringBuilder(noReadCountView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(92, 157, 232));//蓝色
        int start = readStr.lastIndexOf("(") + 1;
        int end = readStr.lastIndexOf("人");
        style.setSpan(blueSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noReadCountView.setText(style);
    }
}
