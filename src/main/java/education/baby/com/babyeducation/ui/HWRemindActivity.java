/*
 * Lets a user send a reminder about one homework item to the parents who have not given feedback
 * on it. onCreate reads the homework id, binds the views, then asks RemindHWPresenter for the
 * available notification channels and for the feedback list. The presenter answers through
 * waysInfo and persionList, which fill the channel checkboxes and the noreadPersons list shown in
 * the grid. On confirm, onClick joins those parents' ids and the checked channels' way ids into
 * comma-separated strings and passes them to remindParents. The reply arrives in sendSuccess,
 * which closes the screen on success.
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
import education.baby.com.babyeducation.presenter.RemindHWPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HWRemindActivity extends BaseActivity implements RemindHWPresenter.RemindHWView{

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

    @Bind(R.id.left_two_view)
    TextView leftTwoView;

    @Bind(R.id.app_type_btn)
    CheckBox appTypeBtn;

    @Bind(R.id.weixin_type_btn)
    CheckBox weixinTypeBtn;

    @Bind(R.id.sms_type_btn)
    CheckBox smsTypeBtn;

    private RemindHWPresenter remindHWPresenter;

    /**
     * The adapter is handed this same list instance in onCreate, and persionList clears and
     * refills it in place before notifying the adapter.
     */
    private List<ResponseBean.NoreadPerson> noreadPersons = new ArrayList<ResponseBean.NoreadPerson>();
    private NoReadAdapter noReadAdapter;

    private List<NfWay> nfWays;

    /**
     * Maps slot 0, 1 and 2 to the app, weixin and sms checkboxes; waysInfo fills the slots in
     * server row order, and onClick reads the NfWay stored in each checked box's tag.
     */
    private SparseArray<CheckBox> waysButtons = new SparseArray<>();

    /**
     * -1 means no id was passed; onCreate rejects any negative value.
     */
    private int homeWorkId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwremind);
        ButterKnife.bind(this);
        // Without the extra, getIntExtra returns -1, which the next check rejects: it shows a
        // toast and finishes before any request is made.
        homeWorkId = getIntent().getIntExtra("home_work_id", -1);
        if(homeWorkId < 0){
            displayToast("参数错误");
            finish();
            return;
        }
        titleView.setText("提醒家长");
        // A box only gets its text and NfWay tag once waysInfo assigns a server row to its slot.
        waysButtons.put(0, (CheckBox)findViewById(R.id.app_type_btn));
        waysButtons.put(1, (CheckBox)findViewById(R.id.weixin_type_btn));
        waysButtons.put(2, (CheckBox)findViewById(R.id.sms_type_btn));
        remindHWPresenter = new RemindHWPresenter(this);
        noReadAdapter = new NoReadAdapter(this);
        noReadAdapter.setNoreadPersons(noreadPersons);
        personView.setAdapter(noReadAdapter);
        // Both lookups start here: channels are requested by session key and the feedback list by
        // homework id.
        remindHWPresenter.getWaysInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        remindHWPresenter.getFeedbacks(homeWorkId);

    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Checks run in this order: empty content, then no channel checked, then an empty
                // recipient list; each failure shows a toast and stops before any request.
                String content = remindContentView.getText().toString();
                if(TextUtils.isEmpty(content)){
                    displayToast("请输入通知内容");
                    break;
                } else if(!appTypeBtn.isChecked() && !weixinTypeBtn.isChecked() && !smsTypeBtn.isChecked()){
                    displayToast("请选择提醒方式");
                    break;
                }
                //未反馈家长的ID
                String parentIds = "";
                // Joins user ids with commas and no trailing comma, e.g. ids 7, 9 and 12 become
                // "7,9,12".
                for (int i = 0; i < noreadPersons.size(); ++i){
                    parentIds += noreadPersons.get(i).getUsrId();
                    if(i < noreadPersons.size() - 1){
                        parentIds = parentIds + ",";
                    }
                }
                // An empty string means noreadPersons had no entries, so the feedback list is
                // requested again and a later tap may find recipients.
                if(TextUtils.isEmpty(parentIds)){
                    displayToast("通知人列表为空");
                    remindHWPresenter.getFeedbacks(homeWorkId);
                    break;
                }
                StringBuilder wayIds = new StringBuilder();
                // Walks slots 0 to 2 in order and appends each checked box's way id plus a comma,
                // e.g. app and sms checked with way ids 1 and 3 give "1,3,".
                for(int i = 0; i < waysButtons.size(); ++i){
                    CheckBox checkBox = waysButtons.get(i);
                    if(checkBox.isChecked()){
                        NfWay way = (NfWay) checkBox.getTag();
                        wayIds.append(way.getWayId()).append(",");
                    }
                }
                // Cuts at the last comma to drop the trailing one, so "1,3," becomes "1,3".
                String ways = wayIds.substring(0, wayIds.lastIndexOf(","));
                LogUtil.d("The WayIds:" + ways);
                remindHWPresenter.remindParents(homeWorkId, parentIds,ways);

                break;
        }
    }

    @Override
    public void persionList(NfNoreadInfo nfNoreadInfo) {
	    try{
	        // On success the list is rebuilt from the rows, keeping only persons whose isFeedBack
	        // is false; any exception along the chain is reported through requestFailure.
	        if(isRequestSuccess(nfNoreadInfo.getMessages())){
	            noreadPersons.clear();
	            for(ResponseBean.NoreadPerson noreadPerson : nfNoreadInfo.getData().getResponse().getRows()){
	                if(!noreadPerson.isFeedBack()){
	                    noreadPersons.add(noreadPerson);
	                }
	            }
                noReadAdapter.notifyDataSetChanged();
            }
        } catch (Exception e){
            requestFailure();
        }
    }

    @Override
    public void sendSuccess(OperatorResult result) {
        try{
            // The screen closes only when the message counts as success; otherwise nothing here
            // closes it.
            if(isRequestSuccess(result.getMessages())){
                displayToast("发送成功");
                finish();
            }
        } catch (Exception e){
            requestFailure();
        }
    }


    @Override
    public void waysInfo(NfWaysInfo result) {
        try{
            if(isRequestSuccess(result.getMessages())){
                nfWays = result.getData().getResponse().getRows();
                // Row i goes to slot i, so the server's row order decides which checkbox shows
                // which channel, and a box becomes visible only when a row reaches its slot.
                for(int i = 0; i < nfWays.size(); ++i){
                    waysButtons.get(i).setVisibility(View.VISIBLE);
                    waysButtons.get(i).setText(nfWays.get(i).getWayName());
                    waysButtons.get(i).setTag(nfWays.get(i));
                }
                // Slot 0 is pre-checked whenever at least one channel arrived, so the confirm path
                // starts with a channel selected.
                if (nfWays.size() > 0) {
                    appTypeBtn.setChecked(true);
                }
            }
        } catch (Exception e){
            requestFailure();
        }
    }
}
