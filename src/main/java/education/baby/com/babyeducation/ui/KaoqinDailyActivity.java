/*
 * Shows one day's kaoqin records for the user's class in a list. onCreate reads the day from the
 * intent as epoch milliseconds, titles the screen with the date and class name, and asks the
 * presenter for that day's records. The presenter answers through checksDaily, which refills the
 * adapter's list. Each row's picture and video buttons open viewer screens for that row's media.
 * Of the view callbacks, only checksDaily does any work here.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.KaoqinAdapter;
import education.baby.com.babyeducation.entry.ChecksInfo;
import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksDailyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.KQMonthInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.presenter.KaoqinPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

public class KaoqinDailyActivity extends BaseActivity implements KaoqinPresenter.KaoqinView{

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.record_listview)
    ListView recordListview;
    private KaoqinPresenter presenter;
    private KaoqinAdapter kaoqinAdapter;
    /**
     * The day being shown, in epoch milliseconds, taken from the check_date extra; 0 means the
     * extra was missing.
     */
    private long checkDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_daily);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        checkDate = getIntent().getLongExtra("check_date",0);
        // A missing extra gives the default 0, which counts as invalid: the screen shows a toast
        // and closes without building the list or calling the presenter.
        if(checkDate==0){
            displayToast("参数错误");
            finish();
        }else{
            kaoqinAdapter= new KaoqinAdapter(this);
            recordListview.setAdapter(kaoqinAdapter);
            Date date = new Date(checkDate);
            // The title is the month and day in the Chinese style followed by the class name. The
            // request below formats the same Date as year-month-day, so the title and the query
            // always name the same day.
            String titleInfo = DateUtil.DateToString(date, DateStyle.MM_DD_CN)
                    + ((BabyApplication.getInstance().getUserInfo().getData().getResponse()).getClassName()+"考勤");
            titleView.setText(titleInfo);
            presenter = new KaoqinPresenter(this);
            presenter.getChecksDaily(DateUtil.DateToString(date, DateStyle.YYYY_MM_DD));
            kaoqinAdapter.setOnItemBtnClick(new KaoqinAdapter.OnItemBtnClick() {
                @Override
                public void onPicBtnClick(int position) {
                    ChecksInfo checksInfo = kaoqinAdapter.getKaoqins().get(position);
                    // An empty picture list shows a toast instead of opening the viewer.
                    if(checksInfo.getCheckPics().size()==0)
                        displayToast("没有签到图片可供展示");
                    else{
                        Intent picIntent = new Intent(KaoqinDailyActivity.this,CheckPicActivity.class);
                        // The record is converted first, so the picture screen receives an
                        // ErrorDailyCheckInfo whose date is this screen's day rather than a value
                        // from the record.
                        picIntent.putExtra("check_daily_info",ChecksInfoToDailyCheckInfo(checksInfo));
                        startActivity(picIntent );
                    }
                }

                @Override
                public void onVideoBtnClick(int position) {
                    ChecksInfo checksInfo = kaoqinAdapter.getKaoqins().get(position);
                    if(checksInfo.getCheckVideos()==null || checksInfo.getCheckVideos().size()==0)
                        displayToast("没有签到视频可供展示");
                    else{
                        Intent videoIntent = new Intent(KaoqinDailyActivity.this,CheckVideoActivity.class);
                        // Only the first video is passed on, and the student's name becomes the
                        // viewer's title.
                        videoIntent.putExtra("spirit_video",checksInfo.getCheckVideos().get(0));
                        videoIntent.putExtra("activity_title",checksInfo.getStudentName());
                        startActivity(videoIntent);
                    }
                }
            });
        }
    }

    /**
     * Copies the fields the picture screen reads. The date comes from this screen's checkDate, not
     * from the record.
     */
    private ErrorDailyCheckInfo ChecksInfoToDailyCheckInfo(ChecksInfo checksInfo){
        ErrorDailyCheckInfo errorDailyCheckInfo = new ErrorDailyCheckInfo();
        errorDailyCheckInfo.setCheckDate(checkDate);
        errorDailyCheckInfo.setCheckVideos(checksInfo.getCheckVideos());
        errorDailyCheckInfo.setCheckPics(checksInfo.getCheckPics());
        errorDailyCheckInfo.setId(checksInfo.getId());
        errorDailyCheckInfo.setNote(checksInfo.getNote());
        errorDailyCheckInfo.setStudentName(checksInfo.getStudentName());
        return errorDailyCheckInfo;
    }
    @Override
    public void monthInfo(KQMonthInfo kqMonthInfo) {

    }

    @Override
    public void checksDaily(ChecksDailyInfo checksDailyInfo) {
        try {
            // Rows are replaced only when the response's messages pass isRequestSuccess; otherwise
            // the current list stays as it is.
            if (isRequestSuccess(checksDailyInfo.getMessages())) {
                // The list returned by getKaoqins is cleared and refilled in place, and then the
                // adapter is told to redraw.
                kaoqinAdapter.getKaoqins().clear();
                kaoqinAdapter.getKaoqins().addAll(checksDailyInfo.getData().getResponse().getRows());
                kaoqinAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestFailure();
        }
    }

    @Override
    public void classCheckInfo(ClassCheckInfo classCheckInfo) {

    }

    @Override
    public void comfirmCheckDaily(Date date, OperatorResult result) {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
