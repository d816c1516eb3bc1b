/*
 * Lists the confirmation records of one check date for the logged-in user's class. onCreate reads
 * the date and asks CheckRecordPresenter for the records, using the class id and session key held
 * by the application. The presenter answers through checkInfo, which replaces the list and
 * retitles the screen with the actual row count. Without a date the screen shows a toast and
 * closes.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.CheckRecordAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.CheckConfirmInfo;
import education.baby.com.babyeducation.presenter.CheckRecordPresenter;

public class CheckRecordActivity extends BaseActivity implements CheckRecordPresenter.CheckRecordView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.record_listview)
    ListView recordListview;

    private CheckRecordAdapter checkRecordAdapter;

    private CheckRecordPresenter checkRecordPresenter;

    private String checkDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        ButterKnife.bind(this);
        checkDate = getIntent().getStringExtra("check_date");
        if (checkDate == null) {
            displayToast("日期未指定");
            finish();
        } else {

            // person_count, defaulting to 0, only fills the title until the response arrives;
            // checkInfo then overwrites it with the adapter's count.
            int count = getIntent().getIntExtra("person_count", 0);
            titleView.setText(String.format(getString(R.string.check_confirm_record_title), count));
            checkRecordAdapter = new CheckRecordAdapter(this);
            recordListview.setAdapter(checkRecordAdapter);
            checkRecordPresenter = new CheckRecordPresenter(this);
            // Assumes the application already holds a logged-in user's info; a null anywhere along
            // this chain throws here.
            checkRecordPresenter.getCheckInfos(checkDate, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void checkInfo(CheckConfirmInfo checkConfirmInfo) {
        // Any exception while unpacking the response, such as a null data or response object, goes
        // to requestFailure instead of crashing; a response that isRequestSuccess rejects leaves
        // the list as it was.
        try {

            if (isRequestSuccess(checkConfirmInfo.getMessages())) {
                checkRecordAdapter.clear();
                checkRecordAdapter.addAll(checkConfirmInfo.getData().getResponse().getRows());
                checkRecordAdapter.notifyDataSetChanged();
                titleView.setText(String.format(getString(R.string.check_confirm_record_title), checkRecordAdapter.getCount()));
            }
        } catch (Exception e) {
            requestFailure();
        }
    }
}
