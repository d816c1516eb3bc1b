/*
 * Shows a class's lecture documents in a pull-to-refresh, load-more list, and opens a tapped
 * document through Utils.playPdf. A pull, or the automatic refresh 150 ms after the view is built,
 * calls getList(true), and scrolling to the end calls getList(false). getList moves pageIndex and
 * asks JiangyiPresenter for that page. The presenter answers through jiangyiList, error or
 * noNetwork; each of these ends the matching indicator, and on failure steps pageIndex back. These
 * callbacks share pageIndex and totalPage with getList, and they use the bound views, which exist
 * only between onCreateView and onDestroyView.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.DocListAdapter;
import education.baby.com.babyeducation.entry.JiangyiInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.JiangyiResult;
import education.baby.com.babyeducation.presenter.JiangyiPresenter;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class DocListFragment extends BaseFragment implements JiangyiPresenter.JiangyiView
{
    private String tag = "DocListFragment";
    @Bind(R.id.notification_list_view)
    ListView notificationListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    private DocListAdapter docListAdapter;
    private JiangyiPresenter jiangyiPresenter;

    /**
     * This is the 1-based page of the latest request that did not fail. totalPage is recalculated
     * from the count in each successful response.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and also the divisor used to compute totalPage.
     */
    private int pageSize = 20;
    /**
     * Page count taken from the last successful response; it is 0 when that response reported no
     * rows.
     */
    private int totalPage = 1;
    private AppUserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_doc_list, null);
        ButterKnife.bind(this, rootView);
        // Read once per view creation; getList dereferences it for the class id on every request.
        userInfo = BabyApplication.getInstance().getUserInfo();
        docListAdapter = new DocListAdapter(getActivity());
        loadMoreListViewContainer.useDefaultHeader();
        jiangyiPresenter = new JiangyiPresenter(this);
        notificationListView.setAdapter(docListAdapter);
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                LogUtil.d("DocListFragment:onItemClick");
                JiangyiInfo jiangyiInfo = docListAdapter.getItem(position);
                Utils.playPdf(getActivity(),jiangyiInfo.getFileUrl(),jiangyiInfo.getTitle());
            }
        });



        // Stores the last-update time under this fragment's tag. The next line keeps the header
        // shown for at least 1000 ms, even when the response is fast.
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list can no longer scroll up, i.e. it is at its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, notificationListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //更新, 无限下拉刷新数据
                pullUpdateView.setEnabled(false);
                // Pulling stays disabled until jiangyiList, error or noNetwork re-enables it, so a
                // second pull cannot restart page 1 while a request is in flight.
                getList(true);
            }
        });








        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // getList increments pageIndex before it sends the request.
                getList(false);
            }
        });
        // Starts the first load through the same onRefreshBegin path as a manual pull. The null
        // check matters because unbind sets pullUpdateView to null if the view is destroyed within
        // the 150 ms.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullUpdateView != null)
                {
                    pullUpdateView.autoRefresh(false);
                }
            }
        }, 150);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * A reload resets to page 1; load-more advances first and relies on the callbacks to step back
     * on failure. For example, after pages 1 and 2 are shown, a load-more requests page 3.
     */
    private void getList(boolean isReload)
    {
        if(isReload)
        {
            pageIndex = 1;
        }
        else
        {
            pageIndex++;
        }
        // isReload goes to the presenter and comes back in the callback, which uses it to choose
        // between replacing and appending rows.
        jiangyiPresenter.getList(userInfo.getData().getResponse().getClassId(), 1, pageIndex, pageSize, isReload);
    }
    @Override
    public void noNetwork()
    {
        super.noNetwork();
        // Only load-more pages are rolled back, so an outage during a reload leaves pageIndex at 1
        // rather than 0.
        if(pageIndex > 1)
        {
            pageIndex--;
        }
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // hasMore is true so the user can retry load-more.
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void jiangyiList(JiangyiResult jiangyiResult, boolean isReload)
    {
        try
        {
            // Ends whichever indicator is running, using totalPage from the previous response; the
            // success branch below recomputes totalPage and calls loadMoreFinish again.
            if(isReload)
            {
                pullUpdateView.setEnabled(true);
                pullUpdateView.refreshComplete();
            }
            else
            {
                if(pageIndex >= totalPage)
                {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                }
                else
                {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }

            }
            if(isRequestSuccess(jiangyiResult.getMessages()))
            {

                int count = jiangyiResult.getData().getResponse().getCount();
                // With no rows the whole container is GONE, so it takes no layout space.
                if(count == 0)
                {
                    loadMoreListViewContainer.setVisibility(View.GONE);
                }
                else
                {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                }
                // Ceiling division: a count of 45 with pageSize 20 gives 45/20 = 2 with remainder
                // 5, so totalPage is 3; a count of 0 gives 0.
                totalPage = count / pageSize;
                if (count % pageSize != 0)
                {
                    totalPage++;
                }
                // After page 3 of 3, pageIndex 3 >= 3, so load-more reports that no pages remain;
                // with count 0, page 1 >= 0 does the same.
                if (pageIndex >= totalPage)
                {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else
                {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }

                if(isReload)
                {
                    // A reload replaces the rows; a load-more appends its rows after those already
                    // shown.
                    docListAdapter.clear();
                    docListAdapter.addAll(jiangyiResult.getData().getResponse().getRows());

                }
                else
                {
                    docListAdapter.addAll(jiangyiResult.getData().getResponse().getRows());

                }

                docListAdapter.notifyDataSetChanged();

            }
            else if(!isReload)
            {
                // A rejected load-more gives back its page number, so the next scroll requests
                // that page again.
                pageIndex--;
            }

        }
        catch (Exception e)
        {
            // Any exception, such as a null somewhere in the result chain, is printed and the
            // remaining steps are skipped; indicators ended above stay ended.
            e.printStackTrace();
        }
    }

    @Override
    public void error(boolean isReload)
    {
        if(isReload)
        {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        }
        else
        {
            // Steps back to the page last loaded so a retry requests the same page, and hasMore
            // true keeps load-more active.
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }
}
