/*
 * Lists a class's campus check records for the current month page by page, and opens a record's
 * picture or video in other screens. loadPage sends the request through SpiritPresenter and
 * spiritList handles the answer. The two share pageNo and canLoadMore, which keep at most one
 * request running and tell whether more pages may exist. The scroll listener calls loadPage for
 * the next page when the end of the list is visible and loading is allowed.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.SpiritAdatper;
import education.baby.com.babyeducation.callback.OnItemBtnClick;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.ChecksInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.SpiritListResultInfo;
import education.baby.com.babyeducation.entry.SpiritInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.presenter.SpiritPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Campus entry and exit (RFID) records of the class for the current month, newest first. A
 * record's picture opens the preview and its video the video screen. Scrolling to the end loads
 * the next page.
 */
public class SpiritRecordActivity extends BaseActivity implements SpiritPresenter.SpiritView {

    /** dateType of a month's records. */
    private static final int DATE_TYPE_MONTH = 2;
    /**
     * Rows asked for per request; a page with exactly this many rows is taken to mean more may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    private ListView recordListview;
    private SpiritAdatper spiritAdatper;
    private SpiritPresenter spiritPresenter;
    /**
     * Month of every request, formatted as YYYY_MM and fixed when the screen opens.
     */
    private String month;
    /**
     * Page last requested, starting at 1; spiritList reads it to decide whether to replace or
     * append rows.
     */
    private int pageNo = 1;
    /** False once a page came back short, or while a page is loading. */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spirit_record);
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_view)).setText("校园记录");
        recordListview = (ListView) findViewById(R.id.record_listview);
        spiritAdatper = new SpiritAdatper(this);
        recordListview.setAdapter(spiritAdatper);
        spiritAdatper.setOnItemBtnClick(new OnItemBtnClick() {
            @Override
            public void onPicBtnClick(int position) {
                SpiritInfo spiritInfo = spiritAdatper.getItem(position);
                // The preview takes a list, here holding only the record's check picture at index
                // 0.
                ArrayList<String> pics = new ArrayList<>();
                pics.add(spiritInfo.getCheckPicUrl());
                Intent intent = new Intent(SpiritRecordActivity.this, SharePicPrevewActivity.class);
                // Remote pictures, so the preview hides its delete button.
                intent.putExtra("is_local_picture", false);
                intent.putExtra(Constants.IS_CHECK_PICURE, true);
                intent.putExtra(Constants.NEWS_PIC_LIST, pics);
                intent.putExtra("preview_pager_index", 0);
                startActivity(intent);
            }

            @Override
            public void onVideoBtnClick(int position) {
                SpiritInfo spiritInfo = spiritAdatper.getItem(position);
                // The video screen takes a CheckVideos object, so the record's video address and
                // picture are copied into a new one.
                ChecksInfo.CheckVideos video = new ChecksInfo.CheckVideos();
                video.setVideoUrl(spiritInfo.getCheckVideoUrl());
                video.setVideoPicUrl(spiritInfo.getCheckPicUrl());
                Intent intent = new Intent(SpiritRecordActivity.this, CheckVideoActivity.class);
                intent.putExtra(Constants.SPIRIT_VIDEO, video);
                // The video screen is titled with the student's name.
                intent.putExtra("activity_title", spiritInfo.getStudentName());
                startActivity(intent);
            }
        });
        recordListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll event, so canLoadMore is what stops repeat requests: with
                // 20 rows and 8 visible from row 12, 12 + 8 >= 20 asks for page 2 once, and
                // loadPage clears the flag until the answer arrives. totalItemCount > 0 skips the
                // empty list.
                if (canLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(pageNo + 1);
                }
            }
        });
        spiritPresenter = new SpiritPresenter(this);
        month = DateUtil.DateToString(new Date(), DateStyle.YYYY_MM);
        // The first page also clears the adapter when its answer arrives.
        loadPage(1);
    }

    private void loadPage(int page) {
        // Cleared before sending, so scroll events during the request cannot start another one.
        canLoadMore = false;
        // Stored before the answer arrives, because spiritList decides from pageNo whether to
        // clear the list.
        pageNo = page;
        // Needs a signed-in user; the class id and session key come from the stored login answer.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        spiritPresenter.getSpiritList(userInfo.getClassId(), DATE_TYPE_MONTH, month, page, PAGE_SIZE, userInfo.getSessionKey());
    }

    @Override
    public void spiritList(SpiritListResultInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Page 1 replaces the rows, later pages are appended.
                if (pageNo == 1) {
                    spiritAdatper.clear();
                }
                spiritAdatper.addAll(result.getData().getResponse().getRows());
                spiritAdatper.notifyDataSetChanged();
                // A full page of 20 rows allows the next load, while 13 rows mean the month is
                // done; an unsuccessful answer leaves the flag false, so no further page is
                // requested.
                canLoadMore = result.getData().getResponse().getRows().size() == PAGE_SIZE;
            }
        } catch (Exception e) {
            // Any missing part of the answer, such as null data, ends here and is reported as a
            // failed request.
            requestFailure();
        }
    }
}
