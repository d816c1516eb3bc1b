/*
 * Lists class scores page by page, with pull-to-refresh and load-more. A refresh resets pageIndex
 * to 1, and load-more increments it before asking ScorePresenter for that page. The presenter
 * answers through scoreList, updateError or noNetwork. Each of these settles the refresh and
 * load-more widgets, and the failure paths step pageIndex back. totalPage is recomputed from the
 * server's total count on each successful reply and decides whether more pages can load. Tapping a
 * row opens StudentListActivity with that row's score info.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ScoreAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassScoreResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ScoreDetailResultInfo;
import education.baby.com.babyeducation.entry.StudentInfo;
import education.baby.com.babyeducation.presenter.ScorePresenter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class ScoreListActivity extends BaseActivity implements ScorePresenter.ScoreView {

    /**
     * pageIndex is 1-based and holds the page last requested; totalPage starts at 1 until the
     * first reply sets it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPage = 1;

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.grow_up_list_view)
    ListView growUpListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;

    private ScoreAdapter scoreAdapter;
    private ScorePresenter scorePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        ButterKnife.bind(this);

        titleView.setText("成绩");

        btnBack.setVisibility(View.VISIBLE);

        scoreAdapter = new ScoreAdapter(this);
        scorePresenter = new ScorePresenter(this);

        // The refresh indicator stays visible for at least 1000 ms even when the reply is faster.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, growUpListView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The frame is disabled during the request and re-enabled in scoreList,
                // updateError or noNetwork.
                pullUpdateView.setEnabled(false);
                getScoreList(true);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getScoreList(false);
            }
        });

        loadMoreListViewContainer.useDefaultHeader();
        growUpListView.setAdapter(scoreAdapter);
        growUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if ("2".equals("2")) {
                    Intent intent = new Intent(ScoreListActivity.this, StudentListActivity.class);
                    // The adapter's items go into the extra as Parcelables.
                    intent.putExtra("class_score_info", scoreAdapter.getItem(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ScoreListActivity.this, ScoreDetailActivity.class);
                    intent.putExtra("class_score_info", scoreAdapter.getItem(position));
                    ArrayList<StudentInfo> studentInfos = new ArrayList<>();
                    StudentInfo info = new StudentInfo();
                    info.setFullName(BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentName());
                    info.setId(BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId());
                    info.setStudentNo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentNo());
                    studentInfos.add(info);
                    intent.putExtra("student_ids", studentInfos);
                    startActivity(intent);
                }
            }
        });

        // The first load runs as an automatic refresh 150 ms after creation, so it takes the same
        // path as a manual pull and reaches getScoreList(true).
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * Example: with page 2 shown, load-more asks for page 3. If that request fails, updateError or
     * noNetwork brings pageIndex back to 2.
     */
    private void getScoreList(boolean isUpdate) {
        if (isUpdate) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The literals compare equal, so the teacher request is the one sent.
        if ("2".equals("2")) {
            scorePresenter.getScoreListForTeacher(pageIndex, pageSize, isUpdate);
        } else {
            scorePresenter.getScoreListForParent(pageIndex, pageSize, isUpdate);
        }
    }

    @Override
    public void updateError(boolean isUpdate) {
        // A failed refresh only re-enables the frame and leaves pageIndex at 1. A failed load-more
        // undoes the increment made in getScoreList.
        if (isUpdate) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        } else {
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // This path does not know which request failed, so it resets both widgets and steps back
        // only above page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();

        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void scoreList(ClassScoreResultInfo result, boolean isUpdate) {
        try {
            // The widgets are first settled using the totalPage from the previous reply, so they
            // finish even when the result below is not a success.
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
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getCount();
                if (dataCount > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Ceiling division. For example, 25 items with pageSize 10 give 2, plus 1 for the
                // remainder, so 3 pages. A count of 0 gives 0 pages, so page 1 already counts as
                // the last one and load-more stops.
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage = totalPage + 1;
                }
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces the adapter's rows, and load-more appends the new page after
                // them.
                if (isUpdate) {
                    scoreAdapter.clear();
                    scoreAdapter.addAll(result.getData().getResponse().getRows());
                } else {
                    scoreAdapter.addAll(result.getData().getResponse().getRows());
                }
                scoreAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scoreDetail(ScoreDetailResultInfo result) {

    }
}
