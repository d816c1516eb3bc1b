/*
 * Lists a class's abnormal daily check records for one date and lets the user confirm the selected
 * ones. onCreate reads the date and a person count from the intent, sets up the adapter and
 * listeners, and asks ErrorRecordCheckPresenter for the records. The presenter answers through
 * errorRecord, which refills the adapter. Tapping rows marks them, and the confirm button sends
 * the marked record ids through errorCheck; on success checkSuccess clears the selection, posts an
 * update on the bus and reloads the records for the same date.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ErrorCheckAdapter;
import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ErrorCheckInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ErrorRecordCheckPresenter;

public class ErrorCheckActivity extends BaseActivity implements ErrorRecordCheckPresenter.ErrorRecordView {


    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Date from the "check_date" extra; it is reused for every reload after a confirmation, so it
     * must stay set once onCreate passes its null check.
     */
    private String checkDate = null;
    @Bind(R.id.record_listview)
    ListView recordListview;
    private ErrorCheckAdapter errorCheckAdapter;
    private ErrorRecordCheckPresenter errorRecordCheckPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_check);
        ButterKnife.bind(this);

        checkDate = getIntent().getStringExtra("check_date");
        // Without a date there is nothing to query, so the screen shows a toast and closes without
        // building the list or creating the presenter.
        if (checkDate == null) {
            displayToast("日期未指定");
            finish();

        } else {


            // Defaults to 0 when the extra is missing; it only fills the title until errorRecord
            // replaces it with the number of rows actually loaded.
            int count = getIntent().getIntExtra("person_count", 0);

            titleView.setText(String.format(getString(R.string.error_record_title), count));
            errorCheckAdapter = new ErrorCheckAdapter(this);
            recordListview.setAdapter(errorCheckAdapter);
            recordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    //标记
                    if (!errorCheckAdapter.getItem(position).isHadChecked()) {
                        // Rows already checked are left alone, so only unchecked rows can be
                        // selected by a tap.
                        errorCheckAdapter.setSeclectItem(position);
                        errorCheckAdapter.notifyDataSetChanged();
                    }
                    // The confirm button is enabled exactly when the adapter holds at least one
                    // selected record, recomputed after each tap.
                    if (errorCheckAdapter.getCheckedItemInfos().size() == 0) {
                        confirmBtn.setEnabled(false);
                    } else {
                        confirmBtn.setEnabled(true);
                    }

                }
            });
            errorCheckAdapter.setOnItemBtnClick(new ErrorCheckAdapter.OnItemBtnClick() {
                @Override
                public void onPicBtnClick(int position) {
                    ErrorDailyCheckInfo checksInfo = errorCheckAdapter.getItem(position);
                    // An empty picture list only shows a toast; otherwise the whole record is
                    // passed to CheckPicActivity.
                    if (checksInfo.getCheckPics().size() == 0) {
                        displayToast("没有签到图片可供展示");
                    } else {
                        Intent intent = new Intent(ErrorCheckActivity.this, CheckPicActivity.class);
                intent.putExtra("check_daily_info", checksInfo);
                startActivity(intent);
                    }

            }

            @Override
            public void onVideoBtnClick(int position) {
                ErrorDailyCheckInfo checksInfo = errorCheckAdapter.getItem(position);
                // Only the first entry of the video list is passed on, with the student's name
                // used as the video screen's title.
                if (checksInfo.getCheckVideos().size() == 0) {
                    displayToast("没有签到视频可供展示");
                } else {

                    Intent intent = new Intent(ErrorCheckActivity.this, CheckVideoActivity.class);
                intent.putExtra("spirit_video", checksInfo.getCheckVideos().get(0));
                intent.putExtra("activity_title", checksInfo.getStudentName());
                startActivity(intent);
                }

            }

        });
        errorRecordCheckPresenter =
                new ErrorRecordCheckPresenter(this);
        // Class id and session key come from the logged-in user held by BabyApplication; the
        // result arrives later through errorRecord.
        errorRecordCheckPresenter.getErrorRecord(checkDate, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(),
                BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
        btnBack.setVisibility(View.VISIBLE);
    }
}


@OnClick({R.id.btn_back, R.id.confirm_btn})
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.confirm_btn://事务保存

            // This guard also keeps the substring below in range: with at least one id the builder
            // ends in a comma, which is then cut off.
            if (errorCheckAdapter.getCheckedItemInfos().size() == 0) {
                displayToast("请勾选异常记录");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (ErrorDailyCheckInfo info : errorCheckAdapter.getCheckedItemInfos()) {
                    stringBuilder.append(info.getId()).append(",");
                }
                // Drops the trailing comma; for ids 4 and 9 the builder holds "4,9," (length 4)
                // and substring(0, 3) gives "4,9".
                String ids = stringBuilder.toString().substring(0, stringBuilder.length() - 1);

                errorRecordCheckPresenter.errorCheck(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(),
                        ids,
                        BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
            }

            break;
        case R.id.btn_back:
            finish();
            break;
    }
}

@Override
public void checkSuccess(OperatorResult result) {

    try {
        // When isRequestSuccess rejects the messages, the selection, the button and the list stay
        // as they are.
        if (isRequestSuccess(result.getMessages())) {

            displayToast("确认成功");
            confirmBtn.setEnabled(false);
            errorCheckAdapter.clearCheckedList();
            errorCheckAdapter.notifyDataSetChanged();
            // Posts "update" under the "update_check_info" tag so screens subscribed on the bus
            // can refresh their check data.
            BusProvider.getInstance().post("update_check_info", "update");

            // Reloads the list for the same date so confirmed records show their new state.
            errorRecordCheckPresenter.getErrorRecord(checkDate, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(),
                    BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());

        }
    } catch (Exception e) {
        // Any exception thrown while reading the result, for example from a missing field, is
        // reported through requestFailure instead of crashing.
        requestFailure();
    }

}

@Override
public void errorRecord(ErrorCheckInfoResult result) {

    try {
        if (isRequestSuccess(result.getMessages())) {
            // Clears the selection and the old rows before adding the new ones, so each load fully
            // replaces the list.
            errorCheckAdapter.clearCheckedList();
            errorCheckAdapter.clear();
            errorCheckAdapter.addAll(result.getData().getResponse().getRows());
            errorCheckAdapter.notifyDataSetChanged();
            // The title count now reflects the rows actually loaded, replacing the person_count
            // extra used in onCreate.
            titleView.setText(String.format(getString(R.string.error_record_title), errorCheckAdapter.getCount()));
        }
    } catch (Exception e) {
        requestFailure();
    }

}


}
