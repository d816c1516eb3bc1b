/*
 * Shows the current user's class albums in a paged list with pull-to-refresh and load-more. Both
 * gestures go through getAlbumList to ClassAlbumPresenter. The presenter answers in
 * updateAlbumList, which replaces the list, or in loadMoreAlbum, which appends to it. pageIndex
 * and totalPage are shared by these callbacks and decide whether load-more stays enabled. Tapping
 * an album opens TeacherPhotoActivity with that album.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.AlbumAdapter;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;
import education.baby.com.babyeducation.presenter.ClassAlbumPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TeacherAlbumActivity extends BaseActivity implements ClassAlbumPresenter.ClassAlbumView {
    /**
     * Used as the key under which the refresh header stores its last update time.
     */
    private String tag = "ClassAlbumActivity";
    private ClassAlbumPresenter classAlbumPresenter;
    private AppUserInfo userInfo;
    private AlbumAdapter albumAdapter;

    /**
     * pageIndex is the last page loaded; totalPage is recomputed from the server's count on each
     * reply.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int totalPage = 1;

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.xiangce_list_view)
    ListView albumListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    @Bind(R.id.empty_parent_view)
    View emptyView;
    @Bind(R.id.empty_tip_view)
    TextView emptyTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_album);
        ButterKnife.bind(this);

        emptyTipView.setText("老师还未创建班级相册");

        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("班级相册");

        // Stored once here. The class ID is read from it on every request.
        userInfo = BabyApplication.getInstance().getUserInfo();

        albumAdapter = new AlbumAdapter(this);
        albumListView.setAdapter(albumAdapter);

        classAlbumPresenter = new ClassAlbumPresenter(this);

        // Listeners
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped Album is passed to the photo screen as the "album_info" extra.
                Album album = albumAdapter.getItem(position);
                Intent intent = new Intent(TeacherAlbumActivity.this, TeacherPhotoActivity.class);
                intent.putExtra("album_info",album);
                startActivity(intent);
            }
        });

        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh indicator visible for at least 1000 ms, even when the reply is faster.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, albumListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Blocks new pulls until a reply arrives. updateAlbumList, updateError and
                // noNetwork re-enable it.
                pullUpdateView.setEnabled(false);
                getAlbumList(true);
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getAlbumList(false);
            }
        });

        loadMoreListViewContainer.useDefaultHeader();
        // The first page is loaded by an automatic refresh 150 ms after creation, which runs
        // onRefreshBegin and getAlbumList(true).
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * A refresh resets to page 1. Load more asks for the next page and moves the index forward only
     * once that page arrives, so pageIndex always names the page loaded last.
     */
    private void getAlbumList(boolean isUpdate) {
        if (isUpdate) {
            pageIndex = 1;
        }
        // Example: after pages 1 and 2, pageIndex is 2, so load-more requests page 3 and a refresh
        // requests page 1.
        classAlbumPresenter.updateAlbumList(userInfo.getData().getResponse().getClassId(), isUpdate ? pageIndex : pageIndex + 1, pageSize, isUpdate);
    }

    @Override
    public void updateAlbumList(AlbumInfo result) {
        // The refresh UI is reset before parsing, so it is released even if parsing throws.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();

        try {
            if (isRequestSuccess(result.getMessages())) {
                // Ceiling division: 45 albums at 20 per page give 2 with remainder 5, so totalPage
                // becomes 3.
                int dataCount = result.getData().getResponse().getCount();
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage++;
                }
                // The second loadMoreFinish argument tells the container whether more pages
                // remain. After a refresh, pageIndex is 1, so a single-page result turns load-more
                // off.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }

                // A refresh replaces everything shown. The empty view appears only when this page
                // has no albums.
                albumAdapter.clear();
                albumAdapter.addAll(result.getData().getResponse().getAlbums());
                if (albumAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    albumListView.setVisibility(View.VISIBLE);
                }
                albumAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    @Override
    public void loadMoreAlbum(AlbumInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Incremented only on success, so a failed load-more retries the same page.
                // Example: with totalPage 3, page 3 arriving makes pageIndex 3 and ends load-more.
                pageIndex++;
                int dataCount = result.getData().getResponse().getCount();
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

                // Appends without touching the empty view, which updateAlbumList already set.
                albumAdapter.addAll(result.getData().getResponse().getAlbums());
                albumAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            displayToast("加载失败");
        }
    }

    @Override
    public void updatePicList(PictureInfo pictureInfo) {

    }

    @Override
    public void loadMorePic(PictureInfo pictureInfo) {

    }

    @Override
    public void loadMoreError() {
        // Leaves load-more enabled so the user can retry. pageIndex is unchanged, so the same page
        // is requested again.
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    @Override
    public void updateError() {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        displayToast("刷新失败");
    }

    /**
     * Resets both the refresh and load-more widgets, since either request may have been in flight.
     */
    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    /**
     * Closes the screen; bound to the back button through the view binder.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
