/*
 * Shows one class album's photos in a paged grid with pull-to-refresh and load-more, and lets the
 * user add photos, delete photos, rename the album or delete it. The album arrives as the
 * "album_info" Parcelable extra, and without it the screen closes. Pull-to-refresh and load-more
 * both call getPicList, which asks ClassAlbumPresenter for a page. The replies come back through
 * updatePicList, loadMorePic or the error callbacks, which update the grid and the page counters.
 * Deletions go through EditAlbumPresenter and return through deleteAlbumSuccess and
 * deletePicSuccess, while bus events keep the name and the grid in step with other screens.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ClassPhotoAdapter;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;
import education.baby.com.babyeducation.entry.Picture;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ClassAlbumPresenter;
import education.baby.com.babyeducation.presenter.EditAlbumPresenter;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;
import education.baby.com.babyeducation.view.GridViewLoadMoreFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 班级相册
 */
public class ClassPhotoActivity extends BaseActivity implements ClassAlbumPresenter.ClassAlbumView, EditAlbumPresenter.EditAlbumView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.edit_btn)
    TextView editBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.photo_grid_view)
    GridViewWithHeaderAndFooter photoGridView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreGridViewContainer loadMoreListViewContainer;
    @Bind(R.id.pull_update_view)
    PtrClassicFrameLayout pullUpdateView;
    @Bind(R.id.album_name_view)
    TextView albumNameView;
    @Bind(R.id.album_name_btn)
    RelativeLayout albumNameBtn;
    @Bind(R.id.delete_album_btn)
    Button deleteAlbumBtn;


    /**
     * Passed to the pull view as its last-update-time key.
     */
    private String tag = ClassPhotoActivity.this.getClass().getSimpleName();
    private Album album;
    private ClassAlbumPresenter classAlbumPresenter;
    private ClassPhotoAdapter photoAdapter;

    /**
     * pageIndex is the last page loaded, counting from 1; pageSize is the number of rows asked for
     * per page; totalPage is worked out again from the server's total count on each successful
     * reply.
     */
    private int pageIndex = 1, pageSize = 30, totalPage = 1;
    private EditAlbumPresenter editAlbumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        ButterKnife.bind(this);
        // Registration happens before the album check, so the early-finish path is also
        // unregistered in onDestroy.
        BusProvider.getInstance().register(this);
        album = getIntent().getParcelableExtra("album_info");
        // With no album there is no ID to query, so the screen closes before any presenter or
        // listener is set up.
        if (album == null) {
            displayToast("相册信息错误");
            finish();
        } else {
            classAlbumPresenter = new ClassAlbumPresenter(this);
            editAlbumPresenter = new EditAlbumPresenter(this);
            btnBack.setVisibility(View.VISIBLE);
            titleView.setText(album.getName());
            albumNameView.setText(album.getName());

            photoAdapter = new ClassPhotoAdapter(this);
            pullUpdateView.setLastUpdateTimeKey(tag);
            pullUpdateView.setLoadingMinTime(1000);
            // Refresh is allowed only when the grid is scrolled to its top. When a refresh starts
            // the pull view is disabled, and it stays disabled until updatePicList, updateError or
            // noNetwork enables it again.
            pullUpdateView.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, photoGridView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    pullUpdateView.setEnabled(false);
                    getPicList(true);
                }
            });
            // Reaching the end of the grid asks for the page after pageIndex.
            loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    getPicList(false);
                }
            });
            //设置loadmore底部刷新的UI
            GridViewLoadMoreFooterView footerView = new GridViewLoadMoreFooterView(this);
            footerView.setVisibility(View.GONE);
            loadMoreListViewContainer.setLoadMoreView(footerView);
            loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
            // The footer shows no loading state for the first page, because the pull refresh loads
            // that page.
            loadMoreListViewContainer.setShowLoadingForFirstPage(false);
            photoGridView.setAdapter(photoAdapter);

            // Starts a first refresh after 150 ms, which runs onRefreshBegin and so loads page 1.
            pullUpdateView.postDelayed(new Runnable() {
                public void run() {
                    pullUpdateView.autoRefresh(false);
                }
            }, 150);
            photoAdapter.setOnPictureClickListener(new ClassPhotoAdapter.OnPictureClickListener() {
                @Override
                public void onPicture(int position) {
                    // Position 0 opens the image picker in either mode; any other position opens a
                    // preview, but only outside action mode.
                    if (position == 0) {
                        getPicture();
                    } else {
                        if (!photoAdapter.isActionMode()) {
                            List<String> photos = new ArrayList<String>();
                            for (Picture p : photoAdapter.getList()) {
                                photos.add(p.getPicUrl());
                            }
                            // The item at position 0 is not previewed, so it is dropped and the
                            // preview index shifts by one: tapping position 3 opens entry 2 of the
                            // URL list.
                            photos.remove(0);
                            Intent intent = new Intent(ClassPhotoActivity.this, SharePicPrevewActivity.class);
                            intent.putExtra("is_local_picture", false);
                            intent.putExtra("news_pic_list", (ArrayList<String>) photos);
                            intent.putExtra("preview_pager_index", position - 1);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Asks before deleting. The picture is taken from the adapter at tap time, and the
            // confirm listener deletes that object. The first listener only closes the dialog; the
            // second closes it and sends the delete.
            photoAdapter.setOnDeleClickListener(new ClassPhotoAdapter.OnPictureClickListener() {
                @Override
                public void onPicture(final int position) {
                    final Picture picture = photoAdapter.getItem(position);
                    DialogUtil.getCommonDialog(ClassPhotoActivity.this, "", "确认删除该图片?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            editAlbumPresenter.deletePics(album.getId(), picture);
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * A refresh resets pageIndex to 1 and asks for page 1. A load-more asks for pageIndex + 1 and
     * leaves pageIndex alone; loadMorePic moves it forward only after a successful page. isUpdate
     * is passed along as well.
     */
    private void getPicList(boolean isUpdate) {
        if (isUpdate) {
            pageIndex = 1;
        }
        classAlbumPresenter.getPicList(album.getId(), isUpdate ? pageIndex : pageIndex + 1, pageSize, isUpdate);
    }

    private void getPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 50);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // Request code 2 must match the check in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("I am Coming");
        // 获取返回的图片列表
        if (requestCode == 2 && resultCode == RESULT_OK) {
            final ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath.size() > 0) {
                if (Utils.isNetWorkConnected(this)) {
                    LogUtil.d("----------------type:" + Utils.getNetworkType(this));
                    if (!Utils.getNetworkType(this).equals("WIFI")) {
                        DialogUtil.getCommonDialog(ClassPhotoActivity.this, "", "非Wifi情况下上传" +
                                "会使用你的移动流量，请确认是否继续?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(ClassPhotoActivity.this, PhotoTaskActivity.class);
                                intent.putExtra("album_id", album.getId());
                                intent.putStringArrayListExtra("photo_files", mSelectPath);
                                startActivity(intent);
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(ClassPhotoActivity.this, PhotoTaskActivity.class);
                        intent.putExtra("album_id", album.getId());
                        intent.putStringArrayListExtra("photo_files", mSelectPath);
                        startActivity(intent);
                    }
                } else {
                    displayToast("当前网络不存在");
                }
            } else {
                Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Fired with the renamed album. Replacing the field means later IDs, names and the album
     * passed to AddAlbumActivity all use the new data.
     */
    @Subscribe(tags = {@Tag("update_album")})
    public void renameAlbum(Album album) {
        this.album = album;
        albumNameView.setText(album.getName());
        titleView.setText(album.getName());
    }

    /**
     * After an upload reports success, the grid reloads from page 1 with the same delayed
     * auto-refresh used at start.
     */
    @Subscribe(tags = {@Tag("add_picture_success")})
    public void addPicture(String result) {
        pullUpdateView.postDelayed(new Runnable() {
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateAlbumList(AlbumInfo albumInfo) {

    }

    @Override
    public void loadMoreAlbum(AlbumInfo albumInfo) {

    }

    /**
     * Answers a refresh. It always enables pull again and ends the refresh first, then on success
     * replaces the grid's rows. totalPage is a ceiling division: 65 photos at 30 per page gives 65
     * / 30 = 2, plus 1 for the remainder 5, so 3. With pageIndex at 1 and 3 pages, load-more stays
     * on; with 30 or fewer photos it is turned off. A non-success message leaves the grid as it
     * is, and an exception shows a failure toast.
     */
    @Override
    public void updatePicList(PictureInfo result) {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        try {
            if (isRequestSuccess(result.getMessages())) {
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
                photoAdapter.clear();
                photoAdapter.addAll(result.getData().getResponse().getRows());
                photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    /**
     * Answers a load-more for page pageIndex + 1: rows are appended, then pageIndex moves to that
     * page. In the 65-photo example, loading page 2 sees 2 < 3 and keeps load-more on, leaving
     * pageIndex at 2. Loading page 3 sees 3 >= 3 and turns it off. On a non-success message or an
     * exception, the container is told more pages remain, so load-more stays available.
     */
    @Override
    public void loadMorePic(PictureInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getCount();
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPage++;
                }
                if (pageIndex + 1 >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                photoAdapter.addAll(result.getData().getResponse().getRows());
                photoAdapter.notifyDataSetChanged();
                pageIndex++;
            } else {
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    /**
     * When a load-more request fails, load-more stays available and a toast is shown. pageIndex
     * does not change, so the next attempt asks for the same page.
     */
    @Override
    public void loadMoreError() {
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    /**
     * When a refresh fails, pull is enabled again and the refresh is ended, so the user can pull
     * again.
     */
    @Override
    public void updateError() {
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        displayToast("刷新失败");
    }

    /**
     * One handler for the four clickable bound views, reached through the listeners the view
     * binder sets.
     */
    @OnClick({R.id.btn_back, R.id.edit_btn, R.id.album_name_btn, R.id.delete_album_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Switches action mode on or off: the button text and the title change between the
            // edit state and the normal state. The checked list is cleared in both directions, so
            // no selection carries over.
            case R.id.edit_btn:
                if (photoAdapter.isActionMode()) {
                    editBtn.setText("编辑");
                    photoAdapter.setActionMode(false);
                    titleView.setText(album.getName());
                } else {
                    editBtn.setText("确定");
                    photoAdapter.setActionMode(true);
                    titleView.setText("相册编辑");
                }
                photoAdapter.clearCheckedList();
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.album_name_btn:
                Intent intent = new Intent(this, AddAlbumActivity.class);
                intent.putExtra("album_info", album);
                startActivity(intent);
                break;
            case R.id.delete_album_btn:
                deleteAlbum();
                break;
        }
    }

    /**
     * Key code 4 is always consumed here. In action mode it leaves action mode and restores the
     * title and button, as the edit toggle does; otherwise it closes the screen. All other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == 4) {
            if (photoAdapter.isActionMode()) {
                photoAdapter.setActionMode(false);
                photoAdapter.clearCheckedList();
                photoAdapter.notifyDataSetChanged();
                editBtn.setText("编辑");
                titleView.setText(album.getName());
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Confirms before deleting the whole album. Only the second listener calls the presenter,
     * whose reply arrives in deleteAlbumSuccess.
     */
    private void deleteAlbum() {
        DialogUtil.getCommonDialog(ClassPhotoActivity.this, "", "该相册里所有照片都会被删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editAlbumPresenter.deleteAlbum(album.getId());
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void updateNameSuccess(OperatorResult result) {

    }

    /**
     * On success, the deleted album is posted under "delete_album" for other screens and this
     * screen closes. A non-success message does nothing here, and an exception goes to
     * requestFailure.
     */
    @Override
    public void deleteAlbumSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                BusProvider.getInstance().post("delete_album", album);
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    /**
     * Removes the picture object from the adapter's list and posts "delete_pics". pageIndex and
     * totalPage stay the same until the next refresh works them out again.
     */
    @Override
    public void deletePicSuccess(Picture picture, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("照片删除成功");
                photoAdapter.getList().remove(picture);
                photoAdapter.notifyDataSetChanged();
                BusProvider.getInstance().post("delete_pics", "delete");
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    /**
     * Resets both the pull view and the load-more footer, because the request that failed may have
     * been either kind.
     */
    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }
}
