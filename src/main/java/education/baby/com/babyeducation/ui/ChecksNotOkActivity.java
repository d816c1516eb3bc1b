/*
 * Lists a month's missed checks as an expandable list, in one of two modes chosen by the
 * student_id extra. With no id (default -1) it fetches the whole class's records, and a tap on a
 * child reopens this same activity for that student. With an id it fetches only that student's
 * records, turns off drill-down and retitles itself with the count in the response.
 * ChecksNotOkPresenter runs the request and calls back requestSuccess. Title and year-month are
 * required extras; without them the screen shows a toast and closes.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ChecksNotOkAdapter;
import education.baby.com.babyeducation.entry.MonthNotChecksBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksNotOkInfos;
import education.baby.com.babyeducation.presenter.ChecksNotOkPresenter;

public class ChecksNotOkActivity extends BaseActivity implements ChecksNotOkPresenter.ChecksNotOkView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.record_listview)
    ExpandableListView recordListview;

    private ChecksNotOkAdapter checksNotOkAdapter;

    private String title;
    private String checkYearMonth;

    private String studentName;

    private ChecksNotOkPresenter checksNotOkPresenter;

    /**
     * A negative value means class-wide mode; it decides both which request is sent and whether
     * child taps open a per-student screen.
     */
    private int studentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checks_not_ok);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("check_not_ok_title");
        checkYearMonth = getIntent().getStringExtra("check_year_month");
        studentId = getIntent().getIntExtra("student_id", -1);
        studentName = getIntent().getStringExtra("student_name");
        if (checkYearMonth == null || title == null) {
            displayToast("参数错误");
            finish();
        } else {
            titleView.setText(title);
            btnBack.setVisibility(View.VISIBLE);
            // is_show_user_name defaults to true, so callers that omit it get names shown in the
            // rows.
            checksNotOkAdapter = new ChecksNotOkAdapter(this, getIntent().getBooleanExtra("is_show_user_name", true));
            recordListview.setAdapter(checksNotOkAdapter);
            checksNotOkPresenter = new ChecksNotOkPresenter(this);
            // Any id of 0 or above counts as a real student, so an id of 0 selects the per-student
            // request.
            if (studentId >= 0) {
                checksNotOkPresenter.getRecords(checkYearMonth, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), studentId);
            } else {
                checksNotOkPresenter.getRecords(checkYearMonth, BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId());
            }
            recordListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Only the class-wide list drills down; in per-student mode returning false
                    // leaves the click to the list's default handling.
                    if (studentId < 0) {
                        MonthNotChecksBean.RecordsBean student = (MonthNotChecksBean.RecordsBean) checksNotOkAdapter.getChild(groupPosition, childPosition);
                        Intent intent = new Intent(ChecksNotOkActivity.this, ChecksNotOkActivity.class);
                        // The count slot is filled with 0 here; the opened screen replaces this
                        // title through initTitle once its own response reports the real count.
                        intent.putExtra("check_not_ok_title", String.format(getString(R.string.current_month_student_check_tile), student.getStudentName(), 0));
                        intent.putExtra("student_name", student.getStudentName());
                        intent.putExtra("check_year_month", checkYearMonth);
                        intent.putExtra("student_id", student.getStudentId());
                        startActivity(intent);
                        return true;
                    } else {
                        return false;
                    }

                }
            });
            recordListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                            long id) {

                    // Consuming every group click keeps groups from collapsing, so every group
                    // stays expanded as requestSuccess left it.
                    return true;
                }
            });
        }
    }

    /**
     * Rebuilds the per-student title from studentName and the given count, and stores it in title
     * as well as showing it.
     */
    private void initTitle(int count) {
        title = String.format(getString(R.string.current_month_student_check_tile), studentName, count);
        titleView.setText(title);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void requestSuccess(ChecksNotOkInfos result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Appends the month's records to the adapter's existing list rather than replacing
                // it, then refreshes the list.
                checksNotOkAdapter.getNotChecksBeans().addAll(result.getData().getResponse().getMonthNotChecks());
                checksNotOkAdapter.notifyDataSetChanged();
                // Expansion runs after notifyDataSetChanged, so getGroupCount already reflects the
                // new records.
                for (int i = 0; i < checksNotOkAdapter.getGroupCount(); i++) {
                    recordListview.expandGroup(i);
                }
                if (studentId >= 0) {
                    initTitle(result.getData().getResponse().getCount());
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

}
