/*
 * Starts a questionnaire by collecting a notification scope and the reminder ways. onCreate asks
 * RemindNfPresenter for the available ways, using the user's session key. The waysInfo callback
 * then labels up to three check boxes and tags each box with its NfWay. The chosen scope arrives
 * through selectScope as a set published on the bus under tag "nf_scrope_list", and it is stored
 * in nfScropes for the confirm check. The bus registration in onCreate is matched by the
 * unregistration in onDestroy.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfScrope;
import education.baby.com.babyeducation.entry.NfWay;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.RemindNfPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
* 发起问卷调查：选择通知范围和提醒方式
* */
public class QuestionnaireNextStepActivity extends BaseActivity implements RemindNfPresenter.RemindView{

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.audio_check_box)
    CheckBox audioCheckBox;
    @Bind(R.id.tip_four)
    ImageView tipFour;
    @Bind(R.id.cache_text_view)
    TextView cacheTextView;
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
    @Bind(R.id.nf_scope_btn)
    RelativeLayout nfScopeBtn;
    /**
     * Keys 0, 1 and 2 hold the app, WeChat and SMS boxes in that order. Key i is matched with row
     * i of the ways list, and the keys run without gaps, so an index loop can use get(i).
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<>();
    private RemindNfPresenter remindNfPresenter;
    /**
     * This stays null until the first scope event arrives. The confirm check treats null the same
     * as an empty set.
     */
    private Set<NfScrope> nfScropes;
    private List<NfWay> nfWays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ques_next);
        ButterKnife.bind(this);
        titleView.setText("发起问卷调查");
        remindNfPresenter = new RemindNfPresenter(this);
        // The presenter answers later through waysInfo, so the boxes are untagged until that
        // callback runs.
        remindNfPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        // findViewById returns the same boxes that ButterKnife has already bound to appTypeBtn,
        // weixinTypeBtn and smsTypeBtn.
        waysButtons.put(0, (CheckBox)findViewById(R.id.app_type_btn));
        waysButtons.put(1, (CheckBox)findViewById(R.id.weixin_type_btn));
        waysButtons.put(2, (CheckBox)findViewById(R.id.sms_type_btn));
        // Registering lets selectScope receive scope sets published by the selection screen opened
        // from nf_scope_btn.
        BusProvider.getInstance().register(this);

    }

    @Subscribe(tags = {@Tag("nf_scrope_list")})
    public void selectScope(HashSet<NfScrope> nfScropes){
        // The field is assigned before the empty check. An empty set therefore clears the
        // selection that confirm checks, but cacheTextView keeps showing the previous names.
        this.nfScropes = nfScropes;
        if(this.nfScropes == null || this.nfScropes.size() <= 0){
            return;
        }
        StringBuffer sb = new StringBuffer();
        StringBuilder idBuilder = new StringBuilder();
        // For example, scopes A with id 3 and B with id 5 give "A,B," and "3,5,". A HashSet has no
        // set order, so the two lists may come out in either order, but each keeps the same order
        // as the other.
        for (NfScrope nfScrope: nfScropes){
            sb.append(nfScrope.getClassName()).append(",");
            idBuilder.append(nfScrope.getClassId()).append(",");
        }
        String scropeNames = sb.toString();
        // The trailing comma is cut off, so "A,B," becomes "A,B".
        if(sb.length() > 0){
            scropeNames = sb.substring(0, sb.length() - 1);
        }
        String scropeIds = idBuilder.toString();
        if(scropeIds.length() > 0){
            scropeIds = scropeIds.substring(0, scropeIds.length() - 1);
        }
        cacheTextView.setText(scropeNames);
        // The joined ids are kept as the view's tag, next to the names shown to the user.
        cacheTextView.setTag(scropeIds);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn, R.id.nf_type_view, R.id.weixin_type_btn, R.id.sms_type_btn, R.id.nf_scope_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.confirm_btn:
                // The scope is checked first, then whether at least one way is ticked. Only one
                // toast is shown per click.
                if(nfScropes == null || nfScropes.size() == 0){
                    displayToast("请选择通知范围");
                }else if(!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()){
                    displayToast("请选择提醒方式");
                }else{
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i< waysButtons.size(); i++) {
                        CheckBox cb = waysButtons.get(i);
                        if(cb.isChecked()){
                            // The tag is the NfWay that waysInfo attached to this box.
                            NfWay way = (NfWay)cb.getTag();
                            sb.append(way.getWayId()).append(",");
                        }
                    }
                    // At least one box is checked here, so a comma exists. For example, checked
                    // way ids 1 and 3 give "1,3," and then "1,3".
                    String ways = sb.substring(0, sb.lastIndexOf(","));
                    displayToast(ways);
                }
                break;
            case R.id.nf_scope_btn:
                // The selection screen is started with no result request. The chosen scope comes
                // back through the bus in selectScope.
                startActivity(new Intent(this, NfScropeSelectActivity.class));
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    /**
     * Any exception while reading the response, such as a null part of the result, is routed to
     * requestFailure.
     */
    @Override
    public void waysInfo(NfWaysInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())){
                nfWays = result.getData().getResponse().getRows();
                for (int i = 0 ; i < nfWays.size(); i++){
                    // Row i fills box i, so the order of the rows returned decides which box shows
                    // which way.
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }
                if (nfWays.size() > 0) {
                    // The first box is checked by default whenever the server returns at least one
                    // way.
                    appTypeBtn.setChecked(true);
                }
            }
        }catch (Exception e){
            requestFailure();
        }
    }

    @Override
    public void sentSuccess(OperatorResult result) {

    }

    @Override
    public void noReadPersion(NfNoreadInfo nfNoreadInfo) {

    }
}
