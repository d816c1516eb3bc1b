/*
 * Collects a survey's recipients and notification ways, then submits the survey described by the
 * SurveyParam passed in the intent. onCreate asks SendNfPresenter for the available ways, and
 * waysInfo labels and tags up to three checkboxes with the returned NfWay rows. A separate scope
 * picker posts the chosen classes on the event bus, and selectScope stores them and keeps their
 * comma-joined IDs in scopeView's tag. On confirm, the checked ways and stored scope IDs are
 * written into param and sent through one of two sendNotice overloads. Bus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfScrope;
import education.baby.com.babyeducation.entry.NfWay;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.entry.SurveyParam;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.SendNfPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubmitSurveyActivity extends BaseActivity implements SendNfPresenter.SendNfView {

    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.audio_check_box)
    CheckBox audioCheckBox;
    @Bind(R.id.scope_view)
    TextView scopeView;
    @Bind(R.id.nf_scope_btn)
    RelativeLayout nfScopeBtn;
    @Bind(R.id.left_two_view)
    TextView leftTwoView;
    @Bind(R.id.app_type_btn)
    CheckBox appTypeBtn;
    @Bind(R.id.weixin_type_btn)
    CheckBox weixinTypeBtn;
    @Bind(R.id.sms_type_btn)
    CheckBox smsTypeBtn;
    @Bind(R.id.nf_type_view)
    LinearLayout nfTypeView;
    /**
     * Last set received from the bus, or null before any arrives. The confirm branch tests this
     * field, not the scope text.
     */
    private Set<NfScrope> nfScropes;

    /**
     * Maps an index in the ways list to the checkbox that shows it. Index i here pairs with row i
     * in waysInfo.
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<>();
    private List<NfWay> nfWays;
    private SendNfPresenter sendNfPresenter;

    /**
     * Built from the intent extra, then updated with scopes and way just before sending.
     */
    private SurveyParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_survey);
        ButterKnife.bind(this);

        // Registration happens before the parameter check. The early finish path still ends in
        // onDestroy, which unregisters.
        BusProvider.getInstance().register(this);
        param = getIntent().getParcelableExtra("survey_param");
        if (param == null) {
            displayToast("参数错误");
            // Finishes without creating the presenter, so no ways request is made.
            finish();
        } else {
            titleView.setText("发起问卷调查");
            sendNfPresenter = new SendNfPresenter(this);
            // These are the same views already bound to appTypeBtn, weixinTypeBtn and smsTypeBtn,
            // keyed by position 0 to 2.
            waysButtons.put(0, (CheckBox) findViewById(R.id.app_type_btn));
            waysButtons.put(1, (CheckBox) findViewById(R.id.weixin_type_btn));
            waysButtons.put(2, (CheckBox) findViewById(R.id.sms_type_btn));
            // The reply arrives asynchronously in waysInfo, which fills in the checkboxes.
            sendNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(tags = {
            @Tag("nf_scrope_list")
    })
    public void selectScope(HashSet<NfScrope> nfScropes) {
        this.nfScropes = nfScropes;
        // A null or empty set still replaces the stored field, so confirm will refuse it, but
        // scopeView keeps its earlier text and tag.
        if (this.nfScropes != null && this.nfScropes.size() > 0) {
            // show scope
            StringBuffer sb = new StringBuffer();
            StringBuilder ids = new StringBuilder();
            // Example: classes A (id 3) and B (id 7) give text "A,B" and tag "3,7". The order
            // follows the set's iteration.
            for (NfScrope scrope : nfScropes) {
                sb.append(scrope.getClassName()).append(",");
                ids.append(scrope.getClassId()).append(",");
            }
            String scropeText = sb.toString();
            // Drops the trailing comma. The guard is only for safety, since a non-empty set always
            // adds at least one.
            if (sb.length() > 0) {
                scropeText = sb.substring(0, sb.length() - 1);
            }
            String scropeIds = ids.toString();
            if (scropeIds.length() > 0) {
                scropeIds = scropeIds.substring(0, scropeIds.length() - 1);
            }
            scopeView.setText(scropeText);
            scopeView.setTag(scropeIds);
        }
    }

    @OnClick({
            R.id.confirm_btn, R.id.cancel_btn, R.id.nf_scope_btn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nf_scope_btn: {
                startActivity(new Intent(this, NfScropeSelectActivity.class));
            }
            break;
            case R.id.cancel_btn: {
                finish();
            }
            break;
            case R.id.confirm_btn: {
                // Scope is checked before ways, so only one toast shows even when both are
                // missing.
                if (nfScropes == null || nfScropes.size() == 0) {
                    displayToast("请选择调查范围");
                } else if (!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()) {
                    displayToast("请选择提醒方式");
                } else {
                    // Reads the comma-joined class IDs that selectScope stored, not the visible
                    // class names.
                    String scrope = (String) scopeView.getTag();
                    LogUtil.d("--------------scrope:" + scrope);
                    StringBuilder wayIds = new StringBuilder();
                    // Collects the wayId from each checked box's NfWay tag, in index order 0 to 2.
                    for (int i = 0; i < waysButtons.size(); i++) {
                        CheckBox checkBox = waysButtons.get(i);
                        if (checkBox.isChecked()) {
                            NfWay way = (NfWay) checkBox.getTag();
                            wayIds.append(way.getWayId()).append(",");
                        }
                    }
                    // The check above guarantees at least one box is checked, so a comma exists.
                    // Example: ways 1 and 3 give "1,3," and then "1,3".
                    String ways = wayIds.substring(0, wayIds.lastIndexOf(","));
                    param.setScopes(scrope);
                    param.setWay(ways);
                    LogUtil.d("The WayIds:" + ways);
                    // The audio checkbox maps to flag 1 when checked and 0 otherwise.
                    int selectFlag = 0;
                    if (audioCheckBox.isChecked()) {
                        selectFlag = 1;
                    }
                    UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
                    // With images, the image list is passed. Without images, the other overload
                    // receives an empty string plus the school ID and session key, read from the
                    // current user.
                    if (param.getImgUrls() != null && param.getImgUrls().size() > 0) {
                        sendNfPresenter.sendNotice(param.getContent(),
                                param.getImgUrls(),
                                param.getScopes(),
                                param.getTitle(),
                                param.getType(),
                                param.getWay(),
                                selectFlag,
                                param.getOptionsJson());
                    } else {
                        sendNfPresenter.sendNotice(param.getContent(),
                                "",
                                userInfo.getSchoolId(),
                                param.getScopes(),
                                param.getTitle(),
                                param.getType(),
                                param.getWay(),
                                userInfo.getSessionKey(),
                                selectFlag,
                                param.getOptionsJson());
                    }
                }
            }
            break;
        }
    }

    @Override
    public void sendSuccess(OperatorResult result) {
        try {
            // Any exception while reading the reply, including a missing message block, is handled
            // by requestFailure.
            if (isRequestSuccess(result.getMessages())) {
                displayToast("发布成功");
                // Tells other bus subscribers that a notice was sent, then closes this screen.
                BusProvider.getInstance().post("send_nf_success", "DD");
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void waysInfo(NfWaysInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Row i configures the checkbox at index i: it is made visible, labelled with the
                // way name, and tagged with the NfWay that confirm reads back.
                nfWays = result.getData().getResponse().getRows();
                for(int i = 0; i<nfWays.size();i++){
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }
                // Pre-checks the first box whenever at least one way exists, so a default way is
                // always selected.
                if (nfWays.size() > 0) {
                    appTypeBtn.setChecked(true);
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

}
