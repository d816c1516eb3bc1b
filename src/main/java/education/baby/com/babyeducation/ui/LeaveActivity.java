/*
 * Lists the class's qingjia records for one month, page by page, with pull-to-refresh and
 * load-more. The calendar field holds the chosen month and currentDate holds its year-month text;
 * the date picker, the previous button and the next button each change both and then start an auto
 * refresh. A refresh or a load-more calls getQingjiaList, which sets pageIndex and asks the
 * presenter. The reply comes back through qingjiaList, updateError or noNetwork, which settle the
 * widgets and pageIndex. Bus events reload the list or patch one item; the activity registers on
 * the bus in onCreate and unregisters in onDestroy.
 */
package education.baby.com.babyeducation.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.QingjiaAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.QingjiaResultInfo;
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.QingJiaPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Calendar;

public class LeaveActivity extends BaseActivity implements QingJiaPresenter.QingJiaView {

    private String tag = "LeaveActivity";
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnRight;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.qingjia_list_view)
    ListView qingjiaListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    private QingJiaPresenter qingJiaPresenter;
    private QingjiaAdapter qingjiaAdapter;
    /**
     * Pages start at 1, and pageIndex is the last page requested; it is stepped back when a
     * load-more fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPage = 1;
    private AppUserInfo userInfo;

    @Bind(R.id.time_view)
    TextView timeView;
    Calendar calendar;
    /**
     * The year-month text sent as the query month. It is compared with the picker's result, so
     * picking another day in the same month does not reload.
     */
    private String currentDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.btn_signin);
        userInfo = BabyApplication.getInstance().getUserInfo();
        titleView.setText(userInfo.getData().getResponse().getClassName() + "请假管理");
        qingjiaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LeaveActivity.this,QingjiaDetaiActivity.class);
                // The item goes into the extra as a Parcelable.
                intent.putExtra("qingjia_info", qingjiaAdapter.getItem(position));
                startActivity(intent);
            }
        });
        calendar = Calendar.getInstance();
        // currentDate and the shown month both derive from calendar, so every month change must
        // update calendar first.
        currentDate = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM);
        initTime();
        qingJiaPresenter = new QingJiaPresenter(this);
        qingjiaAdapter = new QingjiaAdapter(this);
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, qingjiaListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The frame is disabled while a refresh runs; qingjiaList, updateError and
                // noNetwork each re-enable it for a refresh reply.
                pullUpdateView.setEnabled(false);
                getQingjiaList(true);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getQingjiaList(false);
            }
        });
        loadMoreListViewContainer.useDefaultHeader();
        qingjiaListView.setAdapter(qingjiaAdapter);
        // The first load is an auto refresh posted 150 ms later. autoRefresh runs the handler's
        // onRefreshBegin, so page 1 is fetched through getQingjiaList(true).
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The day is stored too, so the picker reopens on the chosen date, but only the year
            // and month reach the query.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String search = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM);
            // Picking another day in the same month gives the same year-month text, so nothing
            // reloads; only a change of month or year refreshes the list.
            if (!search.equals(currentDate)) {
                currentDate = search;
                initTime();
                pullUpdateView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullUpdateView.autoRefresh(false);
                    }
                }, 150);
            }
        }
    };

    private void showDatePicker() {
        // The dialog opens on the calendar's current date. Calendar months and the dialog's months
        // are both zero-based, so the values pass through unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DateSet, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void getQingjiaList(boolean isUpdate) {
        // A refresh restarts at page 1. A load-more advances pageIndex before the request, so a
        // failed load-more has to step it back.
        if (isUpdate) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // isUpdate is passed along so the reply can be handled as either a refresh or a load-more.
        qingJiaPresenter.getQingJiaListForTeacher(currentDate, pageIndex, pageSize, isUpdate);
    }

    private void initTime() {
        // The local variable hides the field. This formats the calendar in the Chinese year-month
        // style for display only and leaves the query text in the field unchanged.
        String currentDate = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM_CN);
        timeView.setText(currentDate);
    }

    @Subscribe(
            tags = {
                    @Tag("add_leave_success")
            }
    )
    public void addLeaveSuccess(String com) {
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Subscribe(
            tags = {
                    @Tag("approve_leave_success")
            }
    )
    public void approveLeaverSuccess(QingjiaInfo qingjiaInfo) {
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Subscribe(
            tags = {
                    @Tag("end_leave_success")
            }
    )
    public void endLeaverSuccess(QingjiaInfo qingjiaInfo) {
        // Only the status of the first record with a matching id is copied, and nothing is
        // reloaded; if no id matches, the list is just redrawn.
        for (QingjiaInfo qingjia : qingjiaAdapter.getList()) {
            if (qingjia.getId() == qingjiaInfo.getId()) {
                qingjia.setStatus(qingjiaInfo.getStatus());
                break;
            }
        }
        qingjiaAdapter.notifyDataSetChanged();
    }

    @Override
    public void addLeaveSuccess(OperatorResult result) {

    }

    @Override
    public void qingjiaList(QingjiaResultInfo qingjiaResultInfo, boolean isUpdate) {
        try {

            // The widgets are settled before the response is checked, so a failed or malformed
            // reply still ends the spinner. For a load-more, this first decision uses totalPage
            // from the previous reply, and it is made again below once the new count is known.
            if (isUpdate) {
                pullUpdateView.setEnabled(true);
                pullUpdateView.refreshComplete();
            } else {
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }
            if (isRequestSuccess(qingjiaResultInfo.getMessages())) {
                int totalCounts = qingjiaResultInfo.getData().getResponse().getCount();
                // With a count of 0 the container is made INVISIBLE, which keeps its layout space.
                if (totalCounts > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // This is ceiling division: a count of 45 with pageSize 20 gives 2, plus 1 for the
                // remainder of 5, so 3 pages; a count of 40 gives exactly 2.
                totalPage = totalCounts / pageSize;
                if (totalCounts % pageSize != 0)
                    totalPage += 1;
                // The second argument to loadMoreFinish says whether more pages remain; on the
                // last page it is false, so load-more stops.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces the rows, while a load-more appends them after the current
                // ones.
                if (isUpdate) {
                    qingjiaAdapter.clear();
                    qingjiaAdapter.addAll(qingjiaResultInfo.getData().getResponse().getRows());
                } else {
                    qingjiaAdapter.addAll(qingjiaResultInfo.getData().getResponse().getRows());
                }

                qingjiaAdapter.notifyDataSetChanged();
            } else if (!isUpdate) {
                pageIndex -= 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateError(boolean isUpdate) {
        if (isUpdate) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        } else {
            // This undoes the advance made in getQingjiaList and leaves load-more enabled so the
            // user can retry.
            pageIndex -= 1;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.pre_btn, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                showDatePicker();
                break;
            case R.id.pre_btn:
                // The month is not changed while a refresh is running, so calendar and currentDate
                // stay fixed for the request in flight.
                if (!pullUpdateView.isRefreshing()) {
                    // Calendar.add rolls the year, so going back from January gives December of
                    // the previous year.
                    calendar.add(Calendar.MONTH, -1);
                    currentDate = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM);
                    initTime();
                    pullUpdateView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullUpdateView.autoRefresh(false);
                        }
                    }, 150);
                }
                break;
            case R.id.next_btn:
                if (!pullUpdateView.isRefreshing()) {
                    calendar.add(Calendar.MONTH, 1);
                    currentDate = DateUtil.DateToString(calendar.getTime(), DateStyle.YYYY_MM);
                    initTime();
                    pullUpdateView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullUpdateView.autoRefresh(false);
                        }
                    }, 150);
                }
                break;
        }
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Only a page above 1 is stepped back; page 1 is the floor.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        // Both widgets are reset because noNetwork does not say whether the failed request was a
        // refresh or a load-more.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    /**
     * These three callbacks are empty here; the bus handlers above refresh or patch the list
     * instead.
     */
    @Override
    public void approveSuccess(int leaveId, int state, OperatorResult result) {

    }

    @Override
    public void endLeaveSuccess(OperatorResult result) {

    }

    @Override
    public void backLeaveSuccess(OperatorResult result) {

    }
}
