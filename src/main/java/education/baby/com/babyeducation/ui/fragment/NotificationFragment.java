/*
 * Shows the class's notifications as a paged list with pull-to-refresh, load-more and tap-to-open,
 * with no delete. A pull, the delayed refresh at start or a send_nf_success bus event leads to
 * getNfList(true) for page 1, and reaching the list end calls getNfList(false) for the next page.
 * Both send only the class id to NotificationPresenter. Its callbacks replace or append adapter
 * rows, recompute totalPage from the server's count and tell the load-more container whether more
 * pages remain. pageIndex is shared by the request and response paths, so each load-more failure
 * path steps it back.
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
import education.baby.com.babyeducation.adapter.NotificationAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.NotificationInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.NotificationPresenter;
import education.baby.com.babyeducation.ui.NotificationDetailActivity;
import education.baby.com.babyeducation.utils.LogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Description: 班级通知
 */
public class NotificationFragment extends BaseFragment implements NotificationPresenter.NotificationView {
    /**
     * Used as the pull header's last-update-time key, so this list keeps its own "last updated"
     * time.
     */
    private String tag = "NotificationFragment";
    @Bind(R.id.notification_list_view)
    ListView notificationListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    /**
     * The response handlers change the list returned by getNotifications() in place and then call
     * notifyDataSetChanged.
     */
    private NotificationAdapter notificationAdapter;
    /**
     * Read once in onCreateView. Every request takes the class id from it, so it must already hold
     * a logged-in response.
     */
    private AppUserInfo userInfo;
    private NotificationPresenter notificationPresenter;
    /**
     * pageIndex is 1-based and equals the page last requested, or the last page loaded after a
     * failed load.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Recomputed from the server's count on each successful response.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        ButterKnife.bind(this, view);
        userInfo = BabyApplication.getInstance().getUserInfo();
        notificationAdapter = new NotificationAdapter(getActivity());
        notificationPresenter = new NotificationPresenter(this);
        loadMoreListViewContainer.useDefaultHeader();
        notificationListView.setAdapter(notificationAdapter);
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row read locally before opening the detail, so it shows as read on
                // return without a reload.
                notificationAdapter.getItem(position).setIsRead(1);
                notificationAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
                intent.putExtra("notice_info", notificationAdapter.getItem(position));
                // Unlike the personal list, no is_my_notification flag is sent.
                startActivity(intent);
            }
        });
        // 设置下拉刷新与加载更多
        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh header visible for at least one second.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only a list scrolled to its top can be pulled to refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, notificationListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Blocks a second pull until updateList, updateError or noNetwork enables it
                // again.
                pullUpdateView.setEnabled(false);
                getNfList(true);
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNfList(false);
            }
        });
        // 延迟刷新
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed and unbound within the 150 ms delay, which
                // nulls this field.
                if (pullUpdateView != null) {
                    pullUpdateView.autoRefresh(false);
                }
            }
        }, 150);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroyView. The bus handlers use pullUpdateView and the
        // adapter, which onCreateView has set up by this point.
        BusProvider.getInstance().register(this);
    }

    private void getNfList(boolean update) {
        // A refresh restarts at page 1, and a load-more advances first. For example, after pages 1
        // and 2, a load-more asks for page 3; a failure steps pageIndex back to 2, so the next
        // scroll retries page 3.
        if (update) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (update) {
            // Only the class id is sent, while the personal list also sends the user id.
            notificationPresenter.updateList(userInfo.getData().getResponse().getClassId(), pageIndex, pageSize);
        } else {
            notificationPresenter.loadMoreList(userInfo.getData().getResponse().getClassId(), pageIndex, pageSize);
        }
    }

    @Subscribe(tags = {
            @Tag("all_nf_readed")
    })
    public void setAllNfReaded(final String tip) {
        // Bus handler for all_nf_readed: marks every loaded row read in place, without a request.
        for(Notification notification : notificationAdapter.getNotifications()) {
            notification.setIsRead(1);
        }
        notificationAdapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("send_nf_success")})
    public void sendNfSuccess(String text) {
        // Bus handler for send_nf_success: after 150 ms, reloads from page 1 as if pulled.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super and unbind, so no bus event reaches a handler once the views
        // are gone.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void updateList(NotificationInfo result) {
        // Ends the pull animation and re-enables pulling before reading the response.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        NotificationInfo notificationInfo = result;
        try {
            // A response that fails isRequestSuccess changes nothing. An exception while reading
            // nested fields is caught and shown as a refresh failure.
            if (isRequestSuccess(notificationInfo.getMessages())) {
                int dataCount = notificationInfo.getData().getResponse().getCount();
                if (dataCount > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Ceiling division: 45 rows with pageSize 20 give 2 full pages plus a remainder of
                // 5, so totalPage is 3. Zero rows give 0.
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage = totalPage + 1;
                }
                // pageIndex is 1 here, so 20 rows report no more data, while 21 rows give
                // totalPage 2 and switch on auto load-more.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces all rows, dropping pages loaded before it.
                notificationAdapter.getNotifications().clear();
                notificationAdapter.getNotifications().addAll(notificationInfo.getData().getResponse().getRows());
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    @Override
    public void updateError() {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // pageIndex was already set to 1 by getNfList(true).
        displayToast("刷新失败");
    }

    @Override
    public void loadMoreList(NotificationInfo result) {
        // Appends rows without changing the container's visibility, which updateList has already
        // set.
        NotificationInfo notificationInfo = result;
        try {
            if (isRequestSuccess(notificationInfo.getMessages())) {
                int dataCount = notificationInfo.getData().getResponse().getCount();
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage = totalPage + 1;
                }
                // pageIndex is the page just received, so at page 3 of 3 load-more stops.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                notificationAdapter.getNotifications().addAll(notificationInfo.getData().getResponse().getRows());
                notificationAdapter.notifyDataSetChanged();
            } else {
                // A rejected response steps pageIndex back and keeps load-more on, so the same
                // page is retried.
                pageIndex--;
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            // A malformed response is handled like a rejected one, with a failure toast added.
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // Resets both the pull and the load-more states, because either request may be the one
        // that found no network. A refresh already set pageIndex to 1, so only values above 1 are
        // stepped back.
        loadMoreListViewContainer.loadMoreFinish(false, true);
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void loadMoreError() {
        // Undoes the advance from getNfList and keeps more data reported, so the next scroll
        // retries the same page.
        pageIndex--;
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    @Override
    public void operationSuccess(OperatorResult result) {

    }
}
