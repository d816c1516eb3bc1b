/*
 * Shows a paged, pull-to-refresh list of the current user's class activities, ten per page. A pull
 * refresh resets pageIndex to 1 and a load-more raises it, and getActivityList then asks
 * ActivityPresenter for that page. The presenter answers through activityList, requestListError or
 * noNetwork, which finish the refresh or load-more indicator and undo the page bump on failure.
 * Tapping a row marks it read and opens its detail; a long press confirms and asks the presenter
 * to delete. A successful delete or a "send_event_success" bus event reloads from the first page.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.content.DialogInterface;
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
import education.baby.com.babyeducation.adapter.ClassActivityAdapter;
import education.baby.com.babyeducation.entry.ClassActivityInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AcitivityResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ActivityPresenter;
import education.baby.com.babyeducation.ui.ClassEventDetalActivity;
import education.baby.com.babyeducation.utils.DialogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyAciticityFragment extends BaseFragment implements ActivityPresenter.ActivityView {

    @Bind(R.id.notification_list_view)
    ListView notificationListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;

    private ActivityPresenter activityPresenter;
    private ClassActivityAdapter activityAdapter;

    private AppUserInfo userInfo;
    /**
     * Key under which the pull frame stores its last update time.
     */
    private String tag = "MyAciticityFragment";

    /**
     * 1-based number of the page last requested; raised before a load-more request and lowered
     * again when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count derived from the latest server total; starting at 1 makes the first hasMore check
     * treat the list as complete.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        ButterKnife.bind(this, view);
        // Kept for the user id sent with every list request.
        userInfo = BabyApplication.getInstance().getUserInfo();
        activityAdapter = new ClassActivityAdapter(getContext());
        loadMoreListViewContainer.useDefaultHeader();
        notificationListView.setAdapter(activityAdapter);
        activityPresenter = new ActivityPresenter(this);
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the local item's read flag is set and the list redrawn before the detail
                // screen opens with the activity id.
                activityAdapter.getItem(position).setIsRead(1);
                activityAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), ClassEventDetalActivity.class);
                intent.putExtra("class_event_id", activityAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, notificationListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stays disabled until the response; activityList, requestListError and noNetwork
                // each enable it again.
                pullUpdateView.setEnabled(false);
                getActivityList(true);
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getActivityList(false);
            }
        });
        notificationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The first listener only dismisses; the second dismisses and deletes the item at
                // the captured position, and the result comes back in deleteSuccess.
                DialogUtil.getCommonDialog(getActivity(), "", "确定删除活动吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ClassActivityInfo classActivityInfo = activityAdapter.getItem(position);
                        activityPresenter.deleteEvent(classActivityInfo.getId());
                    }
                }).show();
                // Returning true consumes the long press, so the item click does not also open the
                // detail screen.
                return true;
            }
        });
        // Starts the first load through the refresh path, so onRefreshBegin runs
        // getActivityList(true) for page 1 about 150 ms after the view is created.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bus registration lasts from here until onDestroy, not onDestroyView.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(tags = {@Tag("send_event_success")})
    public void sendEventSuccess(String tip) {
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Override
    public void activityList(AcitivityResultInfo result, boolean isUpdate) {
        try {
            // The indicator is finished first, whatever the outcome; this first hasMore check
            // still uses the totalPage from the previous response.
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
                int tatle = result.getData().getResponse().getCount();
                if (tatle > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Ceiling division: a count of 23 gives 23 / 10 = 2, plus 1 for the remainder, so
                // 3 pages; 20 gives exactly 2; 0 gives 0, so pageIndex >= totalPage and load-more
                // stops.
                totalPage = tatle / pageSize;
                if (tatle % pageSize != 0) {
                    totalPage++;
                }
                // Repeated with the new totalPage: at pageIndex 1 of 3 the container is told more
                // pages remain and auto loading stays on.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces the list; a load-more appends the next page.
                if (isUpdate) {
                    activityAdapter.clear();
                    activityAdapter.addAll(result.getData().getResponse().getRows());
                } else {
                    activityAdapter.addAll(result.getData().getResponse().getRows());
                }
                activityAdapter.notifyDataSetChanged();
            } else if (!isUpdate) {
                // A rejected load-more gives back the page number it took, so the next attempt
                // asks for the same page.
                pageIndex--;
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void requestListError(boolean isUpdate) {
        if (isUpdate) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        } else {
            // Undoes the bump from getActivityList and leaves load-more open so the user can retry
            // the same page.
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    private void getActivityList(boolean isUpdate) {
        if (isUpdate) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The user id comes from the login info read in onCreateView; isUpdate goes with the
        // request so the answer can be handled as a refresh or a load-more.
        activityPresenter.getActivitysForMe(userInfo.getData().getResponse().getUser().getUsrId(), pageIndex, pageSize, isUpdate);
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Undoes a load-more bump; a refresh has already set pageIndex to 1, which this check
        // leaves alone. Both indicators are then reset, since the failed call could have come from
        // either path.
        if (pageIndex > 1) {
            pageIndex--;
        }
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void deleteSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Reloads from page 1 through onRefreshBegin, so the list is rebuilt from the
                // server's current data.
                pullUpdateView.autoRefresh();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }
}
