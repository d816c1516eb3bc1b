/*
 * Shows the class's videos in a grid with pull-to-refresh and load-more paging, and plays a tapped
 * video in OssVideoPlayer. Both gestures go through getList, which asks JiangyiPresenter for one
 * page for the logged-in user's class id. The presenter answers through jiangyiList, error or
 * noNetwork. Those callbacks share the paging fields: pageIndex is the last page loaded, and
 * totalPage is derived from the server's count; together they decide whether load-more stays
 * available. A refresh replaces the adapter's items, while a load-more appends to them.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.VideoListAdapter;
import education.baby.com.babyeducation.entry.JiangyiInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.JiangyiResult;
import education.baby.com.babyeducation.presenter.JiangyiPresenter;
import education.baby.com.babyeducation.ui.video.OssVideoPlayer;
import education.baby.com.babyeducation.view.GridViewLoadMoreFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 班级视频专栏
 */
public class VideoListFragment extends BaseFragment implements
        JiangyiPresenter.JiangyiView {

    private String tag = "VideoListFragment";
    @Bind(R.id.photo_grid_view)
    GridViewWithHeaderAndFooter photoGridView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreGridViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;

    private VideoListAdapter videoListAdapter;
    private JiangyiPresenter jiangyiPresenter;
    private AppUserInfo userInfo;

    /**
     * pageIndex starts at 1 and counts loaded pages; each successful response recomputes
     * totalPage.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_jiangyi, null);
        ButterKnife.bind(this, v);
        userInfo = BabyApplication.getInstance().getUserInfo();
        jiangyiPresenter = new JiangyiPresenter(this);
        videoListAdapter = new VideoListAdapter(getActivity());
        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh header showing for at least 1000 ms.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull is allowed only when the grid itself is scrolled to the top, whatever
                // content view is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        photoGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling is disabled during the request; jiangyiList, error and noNetwork each
                // enable it again.
                pullUpdateView.setEnabled(false);
                getList(true);
            }
        });
        loadMoreListViewContainer
                .setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                       getList(false);
                    }
                });
        // The footer starts hidden and is not shown for the first page. The container uses it both
        // as its view and as its UI handler.
        GridViewLoadMoreFooterView footerView = new GridViewLoadMoreFooterView(
                getActivity());
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer
                .setLoadMoreView(footerView);
        loadMoreListViewContainer
                .setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setShowLoadingForFirstPage(false);
        photoGridView.setAdapter(videoListAdapter);

        // Starts the first load 150 ms after creation; autoRefresh leads to onRefreshBegin and so
        // to getList(true). The null check covers a view that onDestroyView already unbound before
        // the delay ended.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullUpdateView != null) {
                    pullUpdateView.autoRefresh(false);
                }
            }
        }, 150);

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JiangyiInfo itemInfo = videoListAdapter.getItem(position);
                // A video without a file URL only shows an error toast.
                if (TextUtils.isEmpty(itemInfo.getFileUrl())) {
                    displayToast("视频地址错误");
                }else {
                    Intent intent = new Intent(getActivity(),
                            OssVideoPlayer.class);
                    intent.putExtra("itemLocation", itemInfo.getFileUrl());
                    intent.putExtra("itemTitle", itemInfo.getTitle());
                    startActivity(intent);
                }
            }
        });
        return v;
    }

    /**
     * A refresh resets to page 1. A load-more requests the next page, and pageIndex advances
     * only once that page arrives.
     */
    private void getList(boolean isUpdate) {
        // Example: after pages 1 and 2, pageIndex is 2, so a load-more requests page 3. A refresh
        // requests page 1 and resets pageIndex.
        if (isUpdate) {
            pageIndex = 1;
        }
        jiangyiPresenter.getList(userInfo.getData().getResponse().getClassId(), 2, isUpdate ? 1 : pageIndex + 1, pageSize, isUpdate);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Ends whichever request was running and leaves load-more available, so the user can try
        // again.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void jiangyiList(JiangyiResult result, boolean isUpdate) {
        try {
            // Ends the spinner before the result is checked, so it stops even when the response
            // holds messages or reading it throws.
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
                // pageIndex advances only after a successful load-more; a refresh already reset it
                // to 1 in getList.
                if (!isUpdate) {
                    pageIndex++;
                }
                //更新分页总数
                int dataCount = result.getData().getResponse().getCount();

                // Ceiling division: a count of 45 with pageSize 20 gives 2, plus 1 for the
                // remainder, so 3 pages. A count of 40 gives 2 pages, and a count of 0 gives 0
                // pages, which ends load-more at once.
                totalPage = dataCount / pageSize;

                if (dataCount % pageSize != 0) {
                    totalPage += 1;
                }

                // With the new totals, pageIndex 3 of 3 pages marks load-more as finished;
                // otherwise auto load-more stays on.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }

                // A refresh clears the old items before adding page 1; a load-more appends.
                if (isUpdate) {
                    videoListAdapter.clear();
                    videoListAdapter.addAll(result.getData().getResponse().getRows());
                } else {
                    videoListAdapter.addAll(result.getData().getResponse().getRows());
                }
                videoListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(boolean isUpdate) {
        // Ends the matching control and shows a toast. A failed load-more keeps more pages
        // available for another try.
        if (isUpdate) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        } else {
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }
}
