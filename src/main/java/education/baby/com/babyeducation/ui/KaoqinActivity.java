/*
 * Shows a class attendance screen: a month calendar whose day cells carry a per-day status, a
 * month absence count, and four counters for the selected day. Two requests drive it: a month
 * request keyed by currentMonth, and a daily request keyed by the picker's selected date.
 * monthInfo applies a month response to the cells and absence text, and classCheckInfo applies a
 * daily response to the counters. currentMonth, the calendar selection and the counters' view tags
 * are the shared state: the callbacks store counts as tags, and onClick reads those tags to decide
 * whether to open a detail screen. onCreate must run initDataTime before anything that reads
 * currentMonth.
 */
package education.baby.com.babyeducation.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.squareup.timessquare.CalendarPickerView;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ChecksInfo;
import education.baby.com.babyeducation.entry.MonthChecks;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksDailyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.KQMonthInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.KaoqinPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤
 */

public class KaoqinActivity extends BaseActivity implements KaoqinPresenter.KaoqinView {

    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;//日历控件
    @Bind(R.id.queqin_view)
    TextView queqinView;//缺勤
    @Bind(R.id.record_view)
    TextView recordView;//考勤记录

    @Bind(R.id.had_check_view)
    TextView hadCheckView;//已考勤
    @Bind(R.id.no_check_view)
    TextView noCheckView;//未考勤
    @Bind(R.id.error_check_view)
    TextView errorCheckView;//异常记录
    @Bind(R.id.confirm_record_view)
    TextView confirmRecordView;//确认记录
    @Bind(R.id.confirm_check_btn)
    Button confirmRecordBtn;//确认考勤
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnRight;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.pre_btn)
    View preBtn;
    @Bind(R.id.time_view)
    TextView timeView;
    @Bind(R.id.next_btn)
    View nextBtn;
    //签到信息
    private List<ChecksInfo> checksInfos = new ArrayList<>();
    //月考勤信息
    private List<MonthChecks> monthCheckses = new ArrayList<>();


    private KaoqinPresenter kaoqinPresenter;
    /**
     * Holds a full date, not only a month. Year and month choose the calendar range and the month
     * request; the day presets the date picker and feeds the no-change test in DateSet. It is null
     * until initDataTime runs.
     */
    private Calendar currentMonth;
    /**
     * Every request reads the class id and session key (and, for the month request, the student
     * id) through getData().getResponse(), so this must hold a populated response before any
     * request is sent.
     */
    private AppUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin);
        // Must come before the lines below, which all touch bound views.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.btn_signin);
        titleView.setText("考勤记录");
        // Registers this activity so updateRecordInfo receives bus events; onDestroy undoes it.
        BusProvider.getInstance().register(this);
        userInfo = BabyApplication.getInstance().getUserInfo();
        kaoqinPresenter = new KaoqinPresenter(this);
        // Shows a zero count until a month response arrives. The tag stays null meanwhile, so
        // tapping the view shows a toast.
        changeNumBlue(0);
        // Sets currentMonth to now and builds the calendar, which also sends the month request. It
        // precedes selectDate because the picker has no date range before init.
        initDataTime();
        calendarView.selectDate(new Date());
        initRecordView(calendarView.getSelectedDate());
        getChecksDailyInfo();

    }

    /**
     * Formats the absence tip with count, then paints blue the text after the first 勤 up to but
     * not including the first 人. With 勤 at index 3 and 人 at index 5, only index 4 is coloured. If
     * 人 is missing or comes before 勤, the end falls before the start and setSpan throws.
     */
    private void changeNumBlue(int count){
        String tip = String.format(getString(R.string.queqin_day_count_tip), count);
        queqinView.setText(tip);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(queqinView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(92, 157, 232));
        int startIndex = tip.indexOf("勤") + 1;
        int endIndex = tip.indexOf("人");
        stringBuilder.setSpan(blueSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        queqinView.setText(stringBuilder);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so updateRecordInfo stops receiving events once the screen is being
        // destroyed.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the picker's current selection, so callers select a date first. Relabels the record
     * view with that date and requests the day's class counts in yyyy-MM-dd form.
     */
    private void getChecksDailyInfo() {
        String checkDate = DateUtil.DateToString(calendarView.getSelectedDate(), DateStyle.YYYY_MM_DD);
        initRecordView(calendarView.getSelectedDate());
        kaoqinPresenter.getClassCheckInfo(checkDate, userInfo.getData().getResponse().getClassId(), userInfo.getData().getResponse().getSessionKey());
    }

    private void initDataTime() {
        currentMonth = Calendar.getInstance();
        refreshCalendar();
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Compares the month before and after moving currentMonth to the tapped date.
                // Tapping the 3rd of the next month while on the 28th triggers a month request;
                // tapping another day of the same month does not. The daily request runs in both
                // cases.
                int oldYear = currentMonth.get(Calendar.YEAR);
                int oldMonth = currentMonth.get(Calendar.MONTH);
                currentMonth.setTime(date);
                if (oldYear != currentMonth.get(Calendar.YEAR) || oldMonth != currentMonth.get(Calendar.MONTH)) {
                    initNextBtn();
                    timeView.setText(DateUtil.DateToString(currentMonth.getTime(), DateStyle.YYYY_MM_CN));
                    getCurrentMonthCheck(true);
                }
                // getChecksDailyInfo reads the date from the picker's selection, so it is set
                // before that call.
                calendarView.selectDate(date);
                getChecksDailyInfo();

            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    //请求月考勤信息
    private void getCurrentMonthCheck(boolean isShowDialog) {
        // The month is sent in currentMonth's YYYY_MM form. isShowDialog is passed through; it is
        // false when refreshing after a confirmation.
        String checkYearMonth = DateUtil.DateToString(currentMonth.getTime(), DateStyle.YYYY_MM);
        kaoqinPresenter.getKQMonthInfo(checkYearMonth, userInfo.getData().getResponse().getClassId(), userInfo.getData().getResponse().getStudentId(), userInfo.getData().getResponse().getSessionKey(), isShowDialog);
    }

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.pre_btn, R.id.next_btn,
            R.id.queqin_view, R.id.confirm_check_btn, R.id.record_view,
            R.id.had_check_btn, R.id.no_check_btn, R.id.error_check_btn,
            R.id.confirm_record_btn})
    public void onClick(View view) {
        // Computed once for every branch, including those that ignore it.
        String checkDate = DateUtil.DateToString(calendarView.getSelectedDate(), DateStyle.YYYY_MM_DD);
        int count;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                showDatePicker();
                break;
            case R.id.pre_btn:
                // Calendar.add clamps the day to the new month's length, so one month back from 31
                // March gives 28 or 29 February. That day then becomes the selection and the daily
                // request target.
                currentMonth.add(Calendar.MONTH, -1);
                refreshCalendar();
                calendarView.selectDate(currentMonth.getTime());
                getChecksDailyInfo();
                break;
            case R.id.next_btn:
                currentMonth.add(Calendar.MONTH, 1);
                refreshCalendar();
                calendarView.selectDate(currentMonth.getTime());
                getChecksDailyInfo();
                break;
            case R.id.queqin_view:
                // The tag holds the count from the last successful month response. Null means none
                // has arrived and shows a toast; zero opens nothing and shows no toast.
                if (queqinView.getTag() != null) {
                    count = (int) queqinView.getTag();
                    if (count != 0) {
                        Intent intent = new Intent(this, ChecksNotOkActivity.class);
                        String checkYearMonth = DateUtil.DateToString(currentMonth.getTime(), DateStyle.YYYY_MM);
                        intent.putExtra("check_not_ok_title", String.format(getString(R.string.current_monty_not_check_title), count));
                        intent.putExtra("check_year_month", checkYearMonth);
                        startActivity(intent);
                    }
                }else{
                    displayToast("未请求到数据");
                }

                break;
            case R.id.confirm_check_btn:
                // Passes the Date as well as its text form; the view callback comfirmCheckDaily
                // takes a Date to find the calendar cell to mark.
                kaoqinPresenter.comfirmCheckDaily(calendarView.getSelectedDate(), checkDate);
                break;
            case R.id.record_view:

                Intent intent =  new Intent(this, KaoqinDailyActivity.class);
                // The date travels as epoch milliseconds, not as the formatted string the other
                // branches send.
                intent.putExtra("check_date", calendarView.getSelectedDate().getTime());
                startActivity(intent);
                break;
            case R.id.had_check_btn:
                // Same null and zero rules as the absence count. Here the tag comes from
                // classCheckInfo for the selected day.
                if (hadCheckView.getTag() != null) {
                    count = (int) hadCheckView.getTag();
                    if (count != 0) {
                        Intent intent1 = new Intent(this, HadCheckActivity.class);
                        intent1.putExtra("check_date", checkDate);
                        intent1.putExtra("person_count", count);
                        startActivity(intent1);
                    }
                }else{
                    displayToast("未请求到数据");
                }
                break;
            case R.id.no_check_btn:
                if (noCheckView.getTag() != null) {
                    count = (int) noCheckView.getTag();
                    if (count != 0) {
                        Intent intent1 = new Intent(this, HadCheckActivity.class);
                        // Reuses HadCheckActivity for the not-checked list; this false flag tells
                        // the two uses apart.
                        intent1.putExtra("is_had_check_activity", false);
                        intent1.putExtra("check_date", checkDate);
                        intent1.putExtra("person_count", count);
                        startActivity(intent1);
                    }
                }else{
                    displayToast("未请求到数据");
                }
                break;
            case R.id.error_check_btn:
                if (errorCheckView.getTag() != null) {
                    count = (int) errorCheckView.getTag();
                    if (count != 0) {
                        Intent intent2 = new Intent(this, ErrorCheckActivity.class);
                        intent2.putExtra("check_date", checkDate);
                        intent2.putExtra("person_count", count);
                        startActivity(intent2);
                    }
                }else{
                    displayToast("未请求到数据");
                }
                break;
            case R.id.confirm_record_btn:
                if (confirmRecordView.getTag() != null) {
                    count = (int) confirmRecordView.getTag();
                    LogUtil.d("------count:" + count);
                    if (count != 0) {
                        Intent intent3 = new Intent(this, CheckRecordActivity.class);
                        intent3.putExtra("check_date", checkDate);
                        intent3.putExtra("person_count", count);
                        startActivity(intent3);
                    }
                }else{
                    displayToast("未请求到数据");
                }
                break;
        }
    }

    /**
     * Hides the next button when the shown month is the current month or later. With today in
     * March, showing March gives 2 < 3 and hides it. Showing February gives 2 < 2, false, so it
     * stays visible. Any earlier year is visible.
     */
    private void initNextBtn() {
        int todayYear = Calendar.getInstance().get(Calendar.YEAR);
        int todayMonth = Calendar.getInstance().get(Calendar.MONTH);
        int year = currentMonth.get(Calendar.YEAR);
        int month = currentMonth.get(Calendar.MONTH);
        if (todayYear < year) {
            nextBtn.setVisibility(View.INVISIBLE);
        } else if (todayYear == year) {
            if (todayMonth < month + 1) {
                nextBtn.setVisibility(View.INVISIBLE);
            } else {
                nextBtn.setVisibility(View.VISIBLE);
            }
        } else {
            nextBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the picker a range from the 1st of currentMonth to a day in the same month one year
     * later. That day's number is the length of currentMonth's month, and both bounds keep the
     * current time of day. From a leap February the upper bound is 29 February of a non-leap year,
     * which the lenient Calendar rolls to 1 March. Callers select a date afterwards, and the
     * method ends by sending the month request with a dialog.
     */
    private void refreshCalendar() {
        initNextBtn();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), 1);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(currentMonth.get(Calendar.YEAR) + 1, currentMonth.get(Calendar.MONTH), currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        LogUtil.d(DateUtil.DateToString(minCalendar.getTime(), DateStyle.YYYY_MM_DD_CN) + " " + DateUtil.DateToString(maxCalendar.getTime(), DateStyle.YYYY_MM_DD_CN));
        calendarView.init(minCalendar.getTime(), maxCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        timeView.setText(DateUtil.DateToString(currentMonth.getTime(), DateStyle.YYYY_MM_CN));
        getCurrentMonthCheck(true);
    }

    private void initRecordView(Date date) {
        String kaoqinRecord = getString(R.string.kaoqin_record);
        String data = DateUtil.DateToString(date, DateStyle.MM_DD_CN);
        recordView.setText(String.format(kaoqinRecord, data));
    }

    private void showDatePicker() {
         // DatePickerDialog and Calendar both count months from zero, so currentMonth's fields
         // pass straight through.
         new DatePickerDialog(this,DateSet,currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH), currentMonth.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void checksDaily(ChecksDailyInfo checksDailyInfo) {

    }

    @Override
    public void classCheckInfo(ClassCheckInfo classCheckInfo) {
        // On success, each count is shown with its unit and also stored as the view's tag for
        // onClick. Any exception, such as a missing nested object, goes to requestFailure. A
        // failed status leaves the previous texts and tags in place.
        try {
            if (isRequestSuccess(classCheckInfo.getMessages())) {
                hadCheckView.setText(classCheckInfo.getData().getResponse().getCheckConfirmNum() + "人");
                hadCheckView.setTag(classCheckInfo.getData().getResponse().getCheckConfirmNum());
                noCheckView.setText(classCheckInfo.getData().getResponse().getNotCheckNum() + "人");
                noCheckView.setTag(classCheckInfo.getData().getResponse().getNotCheckNum());
                errorCheckView.setText(classCheckInfo.getData().getResponse().getAbnormalCheckNum() + "条");
                errorCheckView.setTag(classCheckInfo.getData().getResponse().getAbnormalCheckNum());
                confirmRecordView.setText(classCheckInfo.getData().getResponse().getCheckOkNum() + "条");
                confirmRecordView.setTag(classCheckInfo.getData().getResponse().getCheckOkNum());
                // The confirm button is enabled only while the response asks for a confirmation.
                if (classCheckInfo.getData().getResponse().isNeedCheckConfirm()) {
                    confirmRecordBtn.setEnabled(true);
                    confirmRecordBtn.setText("确认考勤");
                } else {
                    confirmRecordBtn.setEnabled(false);
                    confirmRecordBtn.setText("已考勤");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            requestFailure();
        }
    }

    @Override
    public void comfirmCheckDaily(Date date, OperatorResult operatorResult) {
        try {
            if (isRequestSuccess(operatorResult.getMessages())) {
                // Marks the confirmed day's cell with state 1 if the picker has a cell for it,
                // then redraws. Afterwards it refreshes the month without the dialog and requests
                // the day again.
                CalendarPickerView.MonthCellWithMonthIndex monthCellWithMonthIndex = calendarView.getMonthCellWithIndexByDate(date);
                if (monthCellWithMonthIndex != null) {
                    monthCellWithMonthIndex.cell.setState(1);
                }
                calendarView.validateAndUpdate();
                confirmRecordBtn.setEnabled(false);
                confirmRecordBtn.setText("已考勤");
                getCurrentMonthCheck(false);
                getChecksDailyInfo();
            }
        }catch (Exception e){
            requestFailure();
        }
    }

    @Override
    public void monthInfo(KQMonthInfo kqMonthInfo) {
        try {
            if (isRequestSuccess(kqMonthInfo.getMessages())) {
                // Replaces the month list wholesale; initCalendar then writes each day's status
                // into its cell.
                monthCheckses = kqMonthInfo.getData().getResponse().getMonthChecks();
                initCalendar();
                changeNumBlue(kqMonthInfo.getData().getResponse().getAbsentDaysNum());
                // The absence count is kept as the tag that the queqin_view click reads.
                queqinView.setTag(kqMonthInfo.getData().getResponse().getAbsentDaysNum());
            }
        }catch (Exception e){
            requestFailure();
        }
    }

    /**
     * Each curDate is parsed as yyyy-MM-dd, and days with no cell in the picker are skipped. A
     * single validateAndUpdate after the loop redraws all changes at once.
     */
    private void initCalendar() {
        for (MonthChecks monthChecks : monthCheckses) {
            Date date = DateUtil.StringToDate(monthChecks.getCurDate(), DateStyle.YYYY_MM_DD);
            CalendarPickerView.MonthCellWithMonthIndex monthCellWithMonthIndex = calendarView.getMonthCellWithIndexByDate(date);
            if (monthCellWithMonthIndex != null) {
                monthCellWithMonthIndex.cell.setState(monthChecks.getCheckStatus());
            }
        }
        calendarView.validateAndUpdate();
    }

    @Subscribe(tags = {
            @Tag("update_check_info")
    })
    public void updateRecordInfo(String message) {
        // Any bus event with this tag refreshes both month and day; the message text is ignored.
        getCurrentMonthCheck(true);
        getChecksDailyInfo();
    }

    /**
     * Applies a date from the dialog. A date after now shows a toast, and the same day as
     * currentMonth does nothing. Any other day moves currentMonth there, rebuilds the calendar and
     * requests that day.
     */
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date selectDate = cal.getTime();
            // Read after cal is built, so today's cal is not later than it and passes the test
            // below; only later days show the toast.
            Date currentDay = Calendar.getInstance().getTime();
            int currentYear = currentMonth.get(Calendar.YEAR);
            int currentMonthed = currentMonth.get(Calendar.MONTH);
            int currentDate = currentMonth.get(Calendar.DAY_OF_MONTH);
            if (!selectDate.after(currentDay)) {
                if (currentYear != year || currentMonthed != monthOfYear || currentDate != dayOfMonth) {
                    // Calendar resolves the fields together on the next read, so setting the month
                    // before the day does not roll, say, 31 January into March.
                    currentMonth.set(Calendar.YEAR, year);
                    currentMonth.set(Calendar.MONTH, monthOfYear);
                    currentMonth.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    refreshCalendar();
                    calendarView.selectDate(currentMonth.getTime());
                    getChecksDailyInfo();
                }
            } else {
                displayToast("亲 请不要穿越");
            }

        }
    };
}
