/*
 * Lets the user send a reminder about a notice to the people who have not read it, or have not
 * answered its questionnaire, with typed text and chosen delivery ways. onCreate sends two
 * presenter requests, one for the available ways and one for the person list, whose results arrive
 * in waysInfo and noReadPersion. Up to three ways fill the checkboxes in waysButtons, each tagged
 * with its NfWay. On confirm, onClick checks the input, joins the person ids and the checked way
 * ids into comma strings, and passes them to remind. sentSuccess closes the screen once the reply
 * is a success.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import education.baby.com.babyeducation.entry.NfWay;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.entry.ResponseBean;
import education.baby.com.babyeducation.presenter.RemindNfPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒家长页面
 */
public class NfRemindActivity extends BaseActivity implements RemindNfPresenter.RemindView {

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.remind_content_view)
    EditText remindContentView;
    @Bind(R.id.person_view)
    GridView personView;
    @Bind(R.id.app_type_btn)
    CheckBox appTypeBtn;
    @Bind(R.id.weixin_type_btn)
    CheckBox weixinTypeBtn;
    @Bind(R.id.sms_type_btn)
    CheckBox smsTypeBtn;
    /**
     * Shared with the adapter, refilled in place, and also the source of the user ids sent on
     * confirm.
     */
    private List<ResponseBean.NoreadPerson> noreadPersons = new ArrayList<>();
    private NoReadAdapter noReadAdapter;

    private List<NfWay> nfWays;

    private int noticeId = -1;

    /**
     * Maps way positions 0 to 2 to the app, WeChat and SMS checkboxes. waysInfo fills them by the
     * index of each way in the returned list.
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<>();

    private RemindNfPresenter remindNfPresenter;

    private boolean isFeedBackQuery = false;//是否要调查问卷反馈列表

    /**
     * Sent to the presenter as 1 for questionnaire feedback and 0 for unread. It is set once in
     * onCreate and reused by the reload in onClick.
     */
    private int isFeedback = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nf_remind);
        ButterKnife.bind(this);
        noticeId = getIntent().getIntExtra("notice_id", -1);
        isFeedBackQuery = getIntent().getBooleanExtra("is_feed_back_query", false);
        if (noticeId < 0) {
            displayToast("参数错误");
            finish();
            return;
        }
        titleView.setText("提醒家长");
        waysButtons.put(0, (CheckBox) findViewById(R.id.app_type_btn));
        waysButtons.put(1, (CheckBox) findViewById(R.id.weixin_type_btn));
        waysButtons.put(2, (CheckBox) findViewById(R.id.sms_type_btn));
        remindNfPresenter = new RemindNfPresenter(this);
        noReadAdapter = new NoReadAdapter(this);
        noReadAdapter.setNoreadPersons(noreadPersons);
        personView.setAdapter(noReadAdapter);
        remindNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());

        if (isFeedBackQuery) {
            isFeedback = 1;
        }
        remindNfPresenter.getNoReadPerson(noticeId, isFeedback,
                BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                //点击了确定
                String content = remindContentView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入通知内容");
                    return;
                }
                // At least one box must be checked, which also guarantees the way-id builder below
                // is not empty.
                if (!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()) {
                    displayToast("请选择提醒方式");
                    return;
                }
                // Joins the ids with no trailing comma. For ids 7 and 9, step 0 appends "7," and
                // step 1 appends "9", giving "7,9".
                String usrids = "";//家长ID
                for (int i = 0; i < noreadPersons.size(); i++) {
                    usrids += noreadPersons.get(i).getUsrId();
                    if (i < noreadPersons.size() - 1) {
                        usrids += ",";
                    }
                }
                // An empty list means nobody to notify, so the list is requested again and the
                // user must press confirm after it arrives.
                if (TextUtils.isEmpty(usrids)) {
                    displayToast("通知人列表为空");
                    remindNfPresenter.getNoReadPerson(noticeId, isFeedback, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
                    return;
                }
                StringBuilder ids = new StringBuilder();
                // Each checked box adds the id of the NfWay that waysInfo stored in its tag,
                // followed by a comma.
                for (int i = 0; i < waysButtons.size(); i++) {
                    CheckBox checkBox = waysButtons.get(i);
                    if (checkBox.isChecked()) {
                        NfWay way = (NfWay) checkBox.getTag();
                        ids.append(way.getWayId()).append(",");
                    }
                }
                // Cuts off the final comma, so "1,3," becomes "1,3".
                String wayIds = ids.substring(0, ids.lastIndexOf(","));
                LogUtil.d("The WayIds:" + wayIds);
                remindNfPresenter.remind(noticeId, usrids, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(), wayIds);
                break;
        }
    }

    @Override
    public void noReadPersion(NfNoreadInfo nfNoreadInfo) {
        try {
            if (isRequestSuccess(nfNoreadInfo.getMessages())) {
                noreadPersons.clear();
                noreadPersons.addAll(nfNoreadInfo.getData().getResponse().getRows());
                noReadAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void waysInfo(NfWaysInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                nfWays = result.getData().getResponse().getRows();
                // Fills the boxes by index, so the ways list must hold at most three entries. With
                // a fourth, get returns null and the loop ends in requestFailure.
                for (int i = 0; i < nfWays.size(); i++) {
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }
                // Pre-checks the first way so confirm starts with a delivery way selected.
                if (nfWays.size() > 0) {
                    appTypeBtn.setChecked(true);
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void sentSuccess(OperatorResult result) {
        try {
            // Only a success reply closes the screen. Otherwise the text and choices stay so the
            // user can send again.
            if (isRequestSuccess(result.getMessages())) {
                displayToast("发送成功");
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }
}
