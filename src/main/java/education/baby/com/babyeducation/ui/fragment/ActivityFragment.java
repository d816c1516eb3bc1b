/*
 * Shows a paged list of class activities with pull-to-refresh and load-more. A pull resets
 * pageIndex to 1 and asks ActivityPresenter for the first page, while load-more raises pageIndex
 * and asks for the next one. The ActivityView callbacks activityList, requestListError and
 * noNetwork then stop the spinners, replace or append adapter rows, recompute totalPage from the
 * total count and step pageIndex back when a load-more fails. The fragment is on the bus from
 * onActivityCreated until onDestroy, and a "send_event_success" event triggers a fresh reload, as
 * the first display does.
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
import education.baby.com.babyeducation.adapter.ClassActivityAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.AcitivityResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ActivityPresenter;
import education.baby.com.babyeducation.ui.ClassEventDetalActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * ACTION列表
 */
public class ActivityFragment extends BaseFragment implements ActivityPresenter.ActivityView {

    @Bind(R.id.notification_list_view)
    ListView notificationListView;

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;

    private String tag = ActivityFragment.class.getSimpleName();
    private ClassActivityAdapter activityAdapter;
    private AppUserInfo userInfo;
    private ActivityPresenter activityPresenter;

    /**
     * 1-based number of the page last requested; raised before each load-more request and lowered
     * again when that request fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page count derived from the server's total item count; it starts at 1, so until a response
     * arrives pageIndex >= totalPage and no further page is offered.
     */
    private int totalPage = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification,null);
        ButterKnife.bind(this,view);
        userInfo = BabyApplication.getInstance().getUserInfo();
        activityAdapter = new ClassActivityAdapter(getContext());
        loadMoreListViewContainer.useDefaultHeader();
        notificationListView.setAdapter(activityAdapter);
        activityPresenter = new ActivityPresenter(this);
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row read locally and redraws it before opening the detail screen,
                // which receives the item's id as "class_event_id".
                activityAdapter.getItem(position).setIsRead(1);
                activityAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(),ClassEventDetalActivity.class);
                intent.putExtra("class_event_id",activityAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        // Keeps the header's last-update time under this class's simple name.
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Tests the list itself rather than the content view passed in, so a pull only
                // starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, notificationListView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Disabled while a refresh runs; activityList, requestListError and noNetwork
                // enable it again.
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

        // Starts the first load 150 ms after the view is built by triggering a refresh, which goes
        // through onRefreshBegin and so requests page 1.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        },150);



        return view;
    }

    @Override
    public void deleteSuccess(OperatorResult operatorResult) {

    }

    @Override
    public void activityList(AcitivityResultInfo chkResultInfo, boolean isUpdate) {
        try {

            if(isUpdate){
                pullUpdateView.setEnabled(true);
                pullUpdateView.refreshComplete();
            }else{
                // Settles the load-more footer using totalPage from the previous response; the
                // same check is repeated below once the new count is known.
                if(pageIndex >= totalPage){
                    loadMoreListViewContainer.loadMoreFinish(false,false);
                }else{
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }
            if(isRequestSuccess(chkResultInfo.getMessages())){
                // The count is the total across all pages, not the rows in this page.
                int dataCount = chkResultInfo.getData().getResponse().getCount();
                if(dataCount > 0){
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                }else{
                    loadMoreListViewContainer.setVisibility(View.INVISIBLE);
                }
                // Rounds the page count up, e.g. dataCount 23 with pageSize 10 gives 2, the
                // remainder 3 makes it 3, and at pageIndex 3 no more pages are offered.
                totalPage = dataCount / pageSize;
                if(dataCount % pageSize != 0)totalPage++;
                if(pageIndex >= totalPage){
                    loadMoreListViewContainer.loadMoreFinish(false,false);
                }else{
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces all rows with page 1; a load-more appends the new page to
                // what is shown.
                if(isUpdate){
                    activityAdapter.clear();
                    activityAdapter.addAll(chkResultInfo.getData().getResponse().getRows());
                }else{
                    activityAdapter.addAll(chkResultInfo.getData().getResponse().getRows());
                }
                activityAdapter.notifyDataSetChanged();
            }else if(!isUpdate){
                pageIndex--;
            }
        }catch (Exception e){
            requestFailure();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            tags = {
                    @Tag("send_event_success")
            }
    )
    public void sendEventSuccess(String tip){
        // Reloads from page 1 with the same delayed auto refresh used at start; the tip text is
        // not used.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        },150);
    }

    @Override
    public void requestListError(boolean isUpdate) {
        // A failed refresh only re-enables pulling, while a failed load-more steps pageIndex back
        // and keeps more pages available so the same page can be tried again.
        if(isUpdate) {
            pullUpdateView.setEnabled(true);
            pullUpdateView.refreshComplete();
            displayToast("刷新失败");
        }else{
            pageIndex--;
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    private void getActivityList(boolean isUpdate){
        if(isUpdate) {
            pageIndex = 1;
        }else{
            pageIndex ++;
        }
        activityPresenter.getActivitys(pageIndex, pageSize, isUpdate);
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // The failing request is not known here, so pageIndex is lowered only above 1, e.g. a
        // load-more from 2 to 3 drops back to 2, while after a refresh it stays at 1.
        if(pageIndex > 1) pageIndex--;
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false,true);
    }
}
