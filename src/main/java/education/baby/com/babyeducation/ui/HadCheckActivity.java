/*
 * Lists the class members for one date who have or have not checked in, and in the not-yet mode
 * lets the user pick members and check them in with an arrival time. onCreate reads the mode, date
 * and count from the intent, sets up the views for that mode and asks CheckPersonPresenter for the
 * list, which hadCheckPerson loads into HadCheckAdapter and the title. The adapter holds the
 * selection, which grid taps and the select-all label toggle. The check-confirm button sends the
 * selected ids, the date and arriveTime through checkPersons. checkPerson then clears the
 * selection, posts an update event on the bus and reloads the list.
 */
package education.baby.com.babyeducation.ui;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.HadCheckAdapter;
import education.baby.com.babyeducation.entry.CheckPerson;
import education.baby.com.babyeducation.entry.NetworkEntry.CheckPersonInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.CheckPersonPresenter;

import java.util.List;

public class HadCheckActivity extends BaseActivity implements CheckPersonPresenter.CheckPersonView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.arrive_time_view)
    TextView  arriveTimeView;
    @Bind(R.id.arrive_time_btn)
    RelativeLayout arriveTimeBtn;
    @Bind(R.id.check_confirm_btn)
    Button checkConfirmBtn;
    @Bind(R.id.no_check_parent_view)
    LinearLayout noCheckParentView;
    @Bind(R.id.person_grid_view)
    GridView personGridView;
    @Bind(R.id.tv_selectall)
    TextView tvSelectall;

    /**
     * Set only in hadCheckPerson; the grid and select-all handlers compare its size with the
     * adapter's selection count.
     */
    private List<CheckPerson> CheckPersonList;
    private CheckPersonPresenter checkPersonPresenter;

    private boolean isHadCheckActivity;
    private HadCheckAdapter checkAdapter;
    /**
     * Request type passed to getHadCheckPerson: 1 in the default checked-in mode, and onCreate
     * switches it to 0 for the not-yet mode.
     */
    private int type = 1;

    private String checkDate = null;
    /**
     * Default arrival time in HH:mm, matching the picker's initial 8:00; showTimePicker overwrites
     * it.
     */
    private String arriveTime = "08:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_had_check);
        ButterKnife.bind(this);
        // The mode defaults to true, so an intent without this extra opens the checked-in listing.
        isHadCheckActivity = getIntent().getBooleanExtra("is_had_check_activity", true);
        checkAdapter = new HadCheckAdapter(this);
        checkDate = getIntent().getStringExtra("check_date");
        if(checkDate == null){
            displayToast("日期未指定");
            finish();
            return;
        }
        btnBack.setVisibility(View.VISIBLE);
        // count only fills the first title; hadCheckPerson rewrites the title from the adapter's
        // count once the list arrives.
        int count = getIntent().getIntExtra("person_count", 0);

        // The not-yet mode shows the select-all label and the selection panel, uses request type 0
        // and puts the adapter in action mode; both branches hide confirm_parent_view.
        if(!isHadCheckActivity){
            tvSelectall.setVisibility(View.VISIBLE);
            titleView.setText(String.format(getString(R.string.no_check_tip), count));
            type = 0;
            noCheckParentView.setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_parent_view).setVisibility(View.GONE);
            checkAdapter.setActionMode(true);
        } else {
            findViewById(R.id.confirm_parent_view).setVisibility(View.GONE);
            titleView.setText(String.format(getString(R.string.had_check_tip), count));
        }
        personGridView.setAdapter(checkAdapter);
        checkPersonPresenter = new CheckPersonPresenter(this);
        checkPersonPresenter.getHadCheckPerson(checkDate, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), type, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        personGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped position, then sets the check-in button's enabled state and
                // the select-all label from the new selection size, e.g. 3 of 3 selected shows
                // "取消" and 2 of 3 shows "全选".
                checkAdapter.setSeclectItem(position);
                if(checkAdapter.getCheckedItemInfos().size() > 0){ //设置一键签到是否可以点击
                    checkConfirmBtn.setEnabled(true);
                }else {
                    checkConfirmBtn.setEnabled(false);
                }
                if(checkAdapter.getCheckedItemInfos().size()==CheckPersonList.size()){
                    tvSelectall.setText("取消");
                }
                if(checkAdapter.getCheckedItemInfos().size()<CheckPersonList.size()){
                    tvSelectall.setText("全选");
                }
                checkAdapter.notifyDataSetChanged();
            }
        });

        arriveTimeView.setText(arriveTime);
    }


    @OnClick({R.id.btn_back, R.id.confirm_btn, R.id.arrive_time_btn, R.id.check_confirm_btn,R.id.tv_selectall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.arrive_time_btn:
                showTimePicker();
                break;
            case R.id.check_confirm_btn:
                // Refuses to send when nothing is selected.
                if (checkAdapter.getCheckedItemInfos().size() == 0){
                    displayToast("未选择签到人");
                    break;
                }
                // Builds "id,id,...," and then drops the last character, e.g. ids 4 and 11 give
                // "4,11"; the guard above keeps sb non-empty.
                StringBuilder sb=new StringBuilder();
                for (CheckPerson checkPerson:checkAdapter.getCheckedItemInfos()){
                    sb.append(checkPerson.getId()).append(",");
                }
                String studentIds = sb.toString().substring(0, sb.length() - 1);

                checkPersonPresenter.checkPersons(arriveTime, checkDate,
                        BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), studentIds,
                        BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
                break;
            case R.id.tv_selectall:
                boolean isPreRevert=false;
                // Works as a two-step toggle. If not everything is selected, the unselected
                // positions get selected and isPreRevert stops the next block from undoing that in
                // the same tap. Only when everything was already selected and the label reads "取消"
                // does the second loop deselect every position. E.g. 2 of 5 selected becomes 5 of
                // 5 and stays there.
                if (checkAdapter.getCheckedItemInfos().size()<CheckPersonList.size()){//全选
                    for (int i = 0; i < CheckPersonList.size(); i++) {
                        if (!checkAdapter.isSelected(i)){
                            checkAdapter.setSeclectItem(i);
                        }
                    }
                    isPreRevert=true;
                    tvSelectall.setText("取消");
                }

                if (checkAdapter.getCheckedItemInfos().size()==CheckPersonList.size()&& tvSelectall.getText().toString().equals("取消")){//全不选
                    for (int i = 0; i < CheckPersonList.size(); i++) {
                        if (checkAdapter.isSelected(i)&&!isPreRevert){
                            checkAdapter.setSeclectItem(i);
                        }
                    }

                }
                // After either step, any selection short of the full list resets the label, and
                // the check-in button is enabled only for a non-empty selection.
                if(checkAdapter.getCheckedItemInfos().size()<CheckPersonList.size()){
                    tvSelectall.setText("全选");
                }

                if(checkAdapter.getCheckedItemInfos().size()>0){ //设置一键签到是否可以点击
                    checkConfirmBtn.setEnabled(true);
                }else {
                    checkConfirmBtn.setEnabled(false);
                }

                checkAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void showTimePicker(){
        //显示时间选择框
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads hour and minute to two digits, e.g. 9 and 5 give "09:05" while 14 and
                // 30 give "14:30"; appending the int 0 to a String adds the character "0".
                String h = "";
                String m = "";
                if(hourOfDay < 10){
                    h += 0;
                }
                h += hourOfDay;
                if(minute < 10){
                    m += 0;
                }
                m += minute;
                arriveTime = h + ":" + m;
                arriveTimeView.setText(arriveTime);
            }
        }, 8, 0, true);

        timePickerDialog.show();
    }

    @Override
    public void hadCheckPerson(CheckPersonInfo checkPersonInfo) {
        try {
            if (isRequestSuccess(checkPersonInfo.getMessages())) {
                // Replaces the adapter contents with the new rows and rewrites the title from the
                // adapter's count, so the title follows the loaded list rather than the intent's
                // person_count.
                checkAdapter.clear();
                CheckPersonList = checkPersonInfo.getData().getResponse().getRows();
                checkAdapter.addAll(CheckPersonList);
                checkAdapter.notifyDataSetChanged();
                if (isHadCheckActivity) {
                    titleView.setText(String.format(getString(R.string.had_check_tip), checkAdapter.getCount()));
                } else {
                    titleView.setText(String.format(getString(R.string.no_check_tip), checkAdapter.getCount()));
                }
                // With an empty list the select-all label is greyed out and disabled, and the
                // check-in button is disabled as well.
                if (checkAdapter.getCount()==0){
                    tvSelectall.setText("全选");
                    tvSelectall.setTextColor(Color.parseColor("#9B9B9B"));
                    tvSelectall.setEnabled(false);
                    checkConfirmBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void checkPerson(OperatorResult result) {
        try{
            if(isRequestSuccess(result.getMessages())){
                displayToast("签到成功");
                // After a successful check-in the selection is cleared, the "update_check_info"
                // event is posted on the bus, and the list is fetched again with the same date and
                // type.
                checkAdapter.clearCheckedList();
                checkAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post("update_check_info", "update");
                checkPersonPresenter.getHadCheckPerson(checkDate, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), type, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
            }
        } catch (Exception e){
            requestFailure();
        }
    }


}
