/*
 * Lists homework in a pull-to-refresh, load-more list: either all work, or only the logged-in
 * user's when the fragment argument is_my_fragment is true. A pull, the automatic refresh 150 ms
 * after the view is built, and a publish_hw_success bus event all end in getHkList(true);
 * scrolling to the end calls getHkList(false). getHkList moves pageIndex and calls WorkPresenter,
 * which answers through workList, requestListError or noNetwork. Those callbacks share pageIndex
 * and totalPage with getHkList. Tapping a row marks it read and opens HomeWorkDetailActivity with
 * its id.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.HomeWorkAdapter;
import education.baby.com.babyeducation.entry.ClassWorkInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassWorkResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.WorkPresenter;
import education.baby.com.babyeducation.ui.HomeWorkDetailActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class HomeworkFragment extends BaseFragment implements WorkPresenter.WorkView {

    @Bind(R.id.notification_list_view)
    ListView homeWorkListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    private String tag = "NotificationFragment";
    private WorkPresenter workPresenter;


    private HomeWorkAdapter homeWorkAdapter;

    private int pageIndex = 1;
    /**
     * Ten rows per page; this is also the divisor for totalPage.
     */
    private int pageSize = 10;
    private int totalPage = 1;
    /**
     * Set once in onCreate from the arguments; a missing bundle or key leaves it false.
     */
    private boolean isMy = false;

    private AppUserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isMy = getArguments().getBoolean("is_my_fragment", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, null);
        ButterKnife.bind(this, rootView);
        userInfo = BabyApplication.getInstance().getUserInfo();
        homeWorkAdapter = new HomeWorkAdapter(getActivity());
        loadMoreListViewContainer.useDefaultHeader();

        homeWorkListView.setAdapter(homeWorkAdapter);


        workPresenter = new WorkPresenter(this);

        homeWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row read in the adapter's own item and redraws the list before the
                // detail screen opens.
                homeWorkAdapter.getItem(position).setIsRead(1);
                homeWorkAdapter.notifyDataSetChanged();

                Intent intent = new Intent(getActivity(), HomeWorkDetailActivity.class);
                // The detail activity receives the row's id under the home_work_id extra.
                intent.putExtra("home_work_id", ((ClassWorkInfo) (homeWorkAdapter.getItem(position))).getId());
                startActivity(intent);

            }
        });

        // Stores the last-update time under the tag string, and keeps the header shown for at
        // least 1000 ms.
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the homework list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, homeWorkListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //更新, 无限下拉刷新数据
                pullUpdateView.setEnabled(false);
                // Pulling stays disabled until a callback re-enables it, so a second pull cannot
                // restart page 1 mid-request.
                getHkList(true);
            }
        });


        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getHkList(false);
            }
        });
        // Starts the first load via onRefreshBegin; the null check covers the view having been
        // unbound within 150 ms.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullUpdateView != null) {
                    pullUpdateView.autoRefresh(false);
                }
            }
        }, 150);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here lets sendHWSuccess receive bus events; onDestroyView undoes the
        // registration.
        BusProvider.getInstance().register(this);
    }

    /**
     * isMy picks the request: getWorkListForMe also needs the user id, which is read fresh from
     * BabyApplication on each call, while getWorkList takes only paging. For example, after two
     * pages a load-more asks for page 3.
     */
    private void getHkList(boolean isReload) {
        if (isReload) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (isMy) {
            workPresenter.getWorkListForMe(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId(), pageIndex, pageSize, isReload);
        } else {
            workPresenter.getWorkList(pageIndex, pageSize, isReload);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("publish_hw_success")
            }
    )
    public void sendHWSuccess(String noused) {
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the views are unbound, so sendHWSuccess receives no further events
        // once pullUpdateView is nulled.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Only load-more pages are rolled back; page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // hasMore is true so the user can retry load-more.
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void workList(ClassWorkResultInfo workResultInfo, boolean isReload) {
        try {
            // Ends the running indicator using totalPage from the previous response; it is
            // recomputed below on success.
            if (isReload) {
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
            if (isRequestSuccess(workResultInfo.getMessages())) {

                int count = workResultInfo.getData().getResponse().getCount();
                // With no rows the container is INVISIBLE, so it keeps its layout space.
                if (count > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Ceiling division with pageSize 10: a count of 45 gives 4 with remainder 5, so 5
                // pages; a count of 30 gives exactly 3.
                totalPage = count / pageSize;
                if (count % pageSize != 0) {
                    totalPage++;
                }
                // After page 5 of 5, load-more reports that no pages remain.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }

                // A reload replaces the rows; a load-more appends them.
                if (isReload) {
                    homeWorkAdapter.clear();
                    homeWorkAdapter.addAll(workResultInfo.getData().getResponse().getRows());


                } else {
                    homeWorkAdapter.addAll(workResultInfo.getData().getResponse().getRows());

                }

                homeWorkAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // An exception, such as a null in the result chain, is printed and the remaining steps
            // are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void requestListError(boolean isReload) {
        if (isReload) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        } else {
            // Steps back to the last loaded page so a retry requests the same one, and hasMore
            // true keeps load-more active.
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @Override
    public void deleteSuccess(OperatorResult result) {

    }
}
