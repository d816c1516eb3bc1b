/*
 * Shows the current user's own notifications as a paged list with pull-to-refresh, load-more,
 * tap-to-open and long-press delete. A pull, or the delayed auto-refresh when the view opens,
 * calls getNfList(true) for page 1; reaching the end of the list calls getNfList(false) for the
 * next page. NotificationPresenter answers through updateList, loadMoreList, their error callbacks
 * or noNetwork. These replace or append adapter rows, recompute totalPage from the server's count
 * and tell the load-more container whether more pages remain. pageIndex is shared by the request
 * and response paths, so the load-more failure paths step it back. A delete goes through
 * DeleteNfPresenter and, when it succeeds, triggers a fresh refresh.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.MyNfAdatper;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.NotificationInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.DeleteNfPresenter;
import education.baby.com.babyeducation.presenter.NotificationPresenter;
import education.baby.com.babyeducation.ui.NotificationDetailActivity;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Description: 我的通知
 */
public class MyNotificationFragment extends BaseFragment implements NotificationPresenter.NotificationView, DeleteNfPresenter.DeleteNfView {
    /**
     * Used as the pull header's last-update-time key, so this list keeps its own "last updated"
     * time apart from the class list.
     */
    private String tag = "MyNotificationFragment";
    @Bind(R.id.notification_list_view)
    ListView notificationListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    /**
     * The response handlers edit the list returned by getNotifications() in place and then call
     * notifyDataSetChanged.
     */
    private MyNfAdatper notificationAdapter;
    /**
     * Read once when the view is created. Every request takes the class id, user id or session key
     * from it, so it must already hold a logged-in response.
     */
    private AppUserInfo userInfo;
    private NotificationPresenter notificationPresenter;
    private DeleteNfPresenter deleteNfPresenter;
    /**
     * pageIndex is 1-based and equals the page last requested (or, after a failed load-more, the
     * last page loaded), so the response handlers compare it against totalPage.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and also used to turn the server's total row count into totalPage.
     */
    private int pageSize = 20;
    /**
     * Recomputed from the count on each successful response; it stays 1 until the first answer
     * arrives.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_notification, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the bus handlers below only run while
        // the bound views exist.
        BusProvider.getInstance().register(this);
        userInfo = BabyApplication.getInstance().getUserInfo();
        notificationAdapter = new MyNfAdatper(getActivity());
        notificationPresenter = new NotificationPresenter(this);
        deleteNfPresenter = new DeleteNfPresenter(this);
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
                // Unlike the class list, this list also sends is_my_notification=true to the
                // detail screen.
                intent.putExtra("is_my_notification", true);
                startActivity(intent);
            }
        });
        // 设置下拉刷新与加载更多
        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh header visible for at least one second, even when the response comes
        // back sooner.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view rather than the content argument, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, notificationListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Disabled while loading so a second pull cannot start another page-1 request.
                // updateList, updateError and noNetwork enable it again.
                pullUpdateView.setEnabled(false);
                getNfList(true);
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Fires when the list reaches its end while the container still reports more data;
                // getNfList advances pageIndex before asking.
                getNfList(false);
            }
        });
        // 延迟刷新
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Within the 150 ms delay the view may have been destroyed and unbound, which
                // nulls this field.
                if (pullUpdateView != null) {
                    // Starts a refresh as if the user had pulled, which runs onRefreshBegin and
                    // loads page 1 when the screen opens.
                    pullUpdateView.autoRefresh(false);
                }
            }
        }, 150);
        notificationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Asks for confirmation. The first listener only closes the dialog; the second
                // closes it and sends the delete.
                DialogUtil.getCommonDialog(getActivity(), "", "确定删除通知吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Notification notification = notificationAdapter.getItem(position);
                        // The server delete uses the notification id and the session key. The row
                        // stays in the list until deleteSuccess reloads it.
                        deleteNfPresenter.deleteNf(notification.getId(), userInfo.getData().getResponse().getSessionKey());
                    }
                }).show();
                // Returning true consumes the long press, so the item click handler does not also
                // open the detail.
                return true;
            }
        });
        return view;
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
        // Bus handler for send_nf_success: reloads from page 1 after the same 150 ms delay used at
        // start.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * Builds a one-item swipe menu: a red delete button 80 dp wide with a white title.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            // set item width
            deleteItem.setWidth(DeviceUtil.dp2px(getActivity(), 80));
            // set item title
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(DeviceUtil.dp2px(getActivity(), 18));
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * 获取通知列表
     *
     * @param update true 刷新第一页，false 加载下一页
     */
    private void getNfList(boolean update) {
        // A refresh restarts at page 1, while a load-more advances before the request, so the
        // response handlers see the page just asked for. For example, after pages 1 and 2, a
        // load-more sets pageIndex to 3; if it fails, loadMoreError returns it to 2, so the next
        // scroll asks for page 3 again.
        if (update) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (update) {
            // Both calls send the class id and the user's id together with the page number and
            // size.
            notificationPresenter.updateList(userInfo.getData().getResponse().getClassId(), userInfo.getData().getResponse().getUser().getUsrId(), pageIndex, pageSize);
        } else {
            notificationPresenter.loadMoreList(userInfo.getData().getResponse().getClassId(), userInfo.getData().getResponse().getUser().getUsrId(), pageIndex, pageSize);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbind, so no bus event reaches a handler after its views are
        // cleared.
        BusProvider.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void updateList(NotificationInfo result) {
        // Ends the pull animation and re-enables pulling first, whatever the response holds.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        NotificationInfo notificationInfo = result;
        try {
            // A response that fails isRequestSuccess changes nothing. An exception while reading
            // the response, such as a missing nested field, is caught and shown as a refresh
            // failure.
            if (isRequestSuccess(notificationInfo.getMessages())) {
                int dataCount = notificationInfo.getData().getResponse().getCount();
                if (dataCount > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the empty list but keeps its space in the layout.
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Ceiling division: 45 rows with pageSize 20 give 45/20 = 2, and the remainder of
                // 5 adds a page, so totalPage is 3. Forty rows give exactly 2, and 0 rows give 0.
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage = totalPage + 1;
                }
                // Here pageIndex is 1, so more pages exist only when the count exceeds pageSize.
                // For example, 21 rows give totalPage 2 and switch on auto load-more, while 20
                // rows report that nothing more follows.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces every row, dropping any pages loaded before it.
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
        // pageIndex is already 1 from getNfList(true), so it needs no reset here.
        displayToast("刷新失败");
    }

    @Override
    public void loadMoreList(NotificationInfo result) {
        // Uses the same count and paging logic as updateList but appends the rows. pageIndex now
        // holds the page just received, so at page 3 of 3 load-more stops.
        NotificationInfo notificationInfo = result;
        try {
            if (isRequestSuccess(notificationInfo.getMessages())) {
                int dataCount = notificationInfo.getData().getResponse().getCount();
                if (dataCount > 0) {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                } else {
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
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
                notificationAdapter.getNotifications().addAll(notificationInfo.getData().getResponse().getRows());
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            // Undoes the advance from getNfList, so the same page is requested again.
            pageIndex--;
            displayToast("加载失败");
        }
    }

    @Override
    public void loadMoreError() {
        // Undoes the advance and still reports more data, so the next scroll to the bottom retries
        // the same page.
        pageIndex--;
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    @Override
    public void deleteSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Reloads from page 1 through onRefreshBegin, like a pull, which removes the
                // deleted row from the list.
                pullUpdateView.autoRefresh();
            }
        } catch (Exception e) {
            // An exception while reading the result is passed to requestFailure from BaseFragment.
            requestFailure();
        }
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        // Resets both the pull-to-refresh and load-more states, since either request may have been
        // the one that found no network. A refresh has already reset pageIndex to 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void operationSuccess(OperatorResult result) {

    }
}
