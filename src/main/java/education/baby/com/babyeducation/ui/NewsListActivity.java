/*
 * Shows the class news for the current user in pages, with pull-to-refresh for page one and a
 * load-more footer for later pages. Both gestures call getDataList, which moves pageIndex before
 * asking NewsPresenter. Replies come back through updateList or loadMoreList, and failures through
 * updateError, loadMoreError or noNetwork. When a load-more fails, pageIndex steps back so the
 * next attempt asks for the same page again. A first refresh starts automatically shortly after
 * creation.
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
import education.baby.com.babyeducation.adapter.NewsAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.NewsInfoResult;
import education.baby.com.babyeducation.presenter.NewsPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class NewsListActivity extends BaseActivity implements NewsPresenter.NewsView {
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.news_list_view)
    ListView newsListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    private NewsPresenter newsPresenter;
    private AppUserInfo userInfo;
    private String tag = "NewsListActivity";
    private int pageIndex = 1;
    /**
     * The page size sent with each request; it also turns the server's total message count into
     * totalPage.
     */
    private int pageSize = 10;
    private int totalPage = 1;
    private NewsAdapter newsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        userInfo = BabyApplication.getInstance().getUserInfo();
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("新的消息");
        btnBack.setVisibility(View.VISIBLE);
        newsAdapter = new NewsAdapter(this);
        newsListView.setAdapter(newsAdapter);
        newsPresenter = new NewsPresenter(this);
        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh header shown for at least 1000 ms even when the reply is fast.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top; the check uses
                // the list itself rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, newsListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stays disabled while a refresh runs; updateList, updateError and noNetwork turn
                // it back on.
                pullUpdateView.setEnabled(false);
                getDataList(true);
            }
        });

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsListActivity.this, CircleDetailActivity.class);
                // The tapped row's record id opens that entry's detail screen.
                intent.putExtra("class_circle_id",newsAdapter.getItem(position).getRecordId());
                startActivity(intent);
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getDataList(false);
            }
        });
        loadMoreListViewContainer.useDefaultHeader();
        // Starts the first refresh 150 ms after creation through the handler above, so it also
        // ends in getDataList(true).
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * A refresh resets to page 1, while a load-more advances first, so the request asks for the
     * already-moved page. The class and student ids are read again from the application's user
     * info on each call.
     */
    private void getDataList(boolean isUpdate) {
        if (isUpdate) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        newsPresenter.getNewsList(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(), pageIndex, pageSize, BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId(),isUpdate);
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void updateList(NewsInfoResult result) {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        try {
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getMsgCount();
                // The load-more footer is hidden when there are no messages at all.
                if (dataCount > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // The message count covers all pages, and totalPage is its ceiling division by
                // pageSize. Example: 25 gives 25/10 = 2 with remainder 5, so 3 pages; 20 gives
                // exactly 2; 0 gives 0, so with pageIndex at 1 load-more is closed.
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage++;
                }
                // On the last page the container is told nothing more remains; otherwise auto
                // load-more is turned on and further pages are allowed.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces the adapter contents, whereas loadMoreList appends to them.
                newsAdapter.clear();
                newsAdapter.addAll(result.getData().getResponse().getRows());
                newsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A reply that cannot be read is logged and shown as a failed refresh, and pageIndex
            // stays at 1.
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    @Override
    public void updateError() {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        displayToast("刷新失败");
    }

    @Override
    public void loadMoreList(NewsInfoResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getMsgCount();
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage++;
                }
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                newsAdapter.addAll(result.getData().getResponse().getRows());
                newsAdapter.notifyDataSetChanged();
            } else {
                // A rejected page is undone, so the footer stays open and the next load-more asks
                // for the same page again.
                pageIndex--;
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @Override
    public void loadMoreError() {
        // A network failure during load-more steps back the same way, so the retry requests the
        // same page.
        pageIndex--;
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // The guard keeps a failed refresh at page 1 from going below 1, while a failed load-more
        // steps back for a retry. Both the refresh and the footer are ended, since either may have
        // been pending.
        if (pageIndex > 1) {
            pageIndex--;
        }
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }
}
