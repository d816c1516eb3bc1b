/*
 * Shows the photos of one album, received as an intent extra, in a paged grid with pull-to-refresh
 * and load-more. Users can also pick local images to upload, or select up to nine photos to
 * collect. A pull or an automatic refresh calls getPicList(true), and scrolling to the end calls
 * getPicList(false). The presenter's results come back through updatePicList, which replaces the
 * grid contents, or loadMorePic, which appends to them. The error callbacks reset the refresh and
 * load-more widgets. pageIndex and totalPage are shared between getPicList and those callbacks. A
 * bus event tagged add_picture_success triggers the same refresh used at start-up.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.TeacherPhotoAdapter;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;
import education.baby.com.babyeducation.entry.Picture;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ClassAlbumPresenter;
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
 * 教师相册
 */
public class TeacherPhotoActivity extends BaseActivity implements ClassAlbumPresenter.ClassAlbumView {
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
    /**
     * Holds the grid's pictures, plus the action-mode flag and checked list used for collecting
     * photos.
     */
    private TeacherPhotoAdapter photoAdapter;
    /**
     * Used as the key under which the pull-to-refresh header stores its last update time.
     */
    private String tag = TeacherPhotoActivity.class.getSimpleName();
    /**
     * Pages are numbered from 1. Refresh resets this to 1, and load-more increments it when the
     * next page arrives.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page; it is also the divisor when totalPage is recomputed from the
     * server's total count.
     */
    private int pageSize = 30;
    /**
     * Recomputed on each successful response as the count divided by pageSize, rounded up. For
     * example, a count of 61 gives 61/30 = 2 with remainder 1, so 3 pages.
     */
    private int totalPage = 1;
    /**
     * Read from the album_info extra. Its id keys every picture request and upload, and its name
     * is the screen title.
     */
    private Album album;
    private ClassAlbumPresenter classAlbumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_photo);
        ButterKnife.bind(this);
        // Registration happens before the early finish below. onDestroy unregisters without any
        // condition, so the two calls always pair up.
        BusProvider.getInstance().register(this);
        album = getIntent().getParcelableExtra("album_info");
        // Without an album, none of the setup below runs and the screen closes immediately.
        if (album == null) {
            displayToast("参数错误");
            finish();
            return;
        }
        editBtn.setVisibility(View.INVISIBLE);
        classAlbumPresenter = new ClassAlbumPresenter(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText(album.getName());
        photoAdapter = new TeacherPhotoAdapter(this);
        pullUpdateView.setLastUpdateTimeKey(tag);
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the photo grid itself cannot scroll any
                // further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, photoGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The frame stays disabled until updatePicList, updateError or noNetwork
                // re-enables it, so a second pull cannot start while a refresh is in flight.
                pullUpdateView.setEnabled(false);
                getPicList(true);
            }
        });
        
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more requests pageIndex + 1 without storing it. pageIndex only advances in
                // loadMorePic on success, so a failed load retries the same page.
                getPicList(false);
            }
        });
        GridViewLoadMoreFooterView footerView = new GridViewLoadMoreFooterView(this);
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        // The first page is loaded through the pull-to-refresh header, so the footer is not shown
        // for it.
        loadMoreListViewContainer.setShowLoadingForFirstPage(false);

        photoGridView.setAdapter(photoAdapter);
        photoAdapter.setOnPictureClickListener(new TeacherPhotoAdapter.OnPictureClickListener() {
            @Override
            public void onPicture(int position) {
                // Grid position 0 is the slot that opens the image picker, not a photo.
                if (position == 0) {
                    getPicture();
                } else if (photoAdapter.isActionMode()) {
                    // At nine checked pictures, a tap on one that is already checked still reaches
                    // setSeclectItem. Only taps that would add a tenth picture are refused.
                    if (photoAdapter.getCheckedItemInfos().size() >= 9 && !photoAdapter.getCheckedItemInfos().contains(photoAdapter.getItem(position)))
                        displayToast("最多选择9张");
                    else {
                        photoAdapter.setSeclectItem(position);
                        photoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!photoAdapter.isActionMode()) {
                        List<String> photos = new ArrayList<String>();
                        for (Picture p : photoAdapter.getList()) {
                            photos.add(p.getPicUrl());
                        }
                        // The first list entry is dropped, and the tapped position is reduced by
                        // one to match. For example, tapping grid position 3 opens preview page 2.
                        photos.remove(0);
                        Intent intent = new Intent(TeacherPhotoActivity.this, SharePicPrevewActivity.class);
                        intent.putExtra("is_local_picture", false);
                        intent.putExtra("news_pic_list", (ArrayList<String>) photos);
                        intent.putExtra("preview_pager_index", position - 1);
                        startActivity(intent);
                    }
                }
            }
        });
        // The first load runs as a refresh posted 150 ms later; autoRefresh ends in
        // onRefreshBegin, which calls getPicList(true).
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    /**
     * Request code 2 is the one onActivityResult checks; the picker runs with the camera off and
     * allows up to 50 images.
     */
    private void getPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 50);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("I am Coming");
        // Results with another request code, or a cancelled pick, are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The list is final because the confirm listener below captures it for the upload
            // intent.
            final ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath.size() > 0) {
                if (Utils.isNetWorkConnected(this)) {
                    LogUtil.d("----------------type:" + Utils.getNetworkType(this));
                    // On a connection other than the one reported as "WIFI", the upload waits for
                    // a confirm dialog. The first listener only dismisses the dialog; the second
                    // dismisses it and starts the same upload screen as the WIFI branch.
                    if (!Utils.getNetworkType(this).equals("WIFI"))
                        DialogUtil.getCommonDialog(this, "", "非Wifi情况下上传会使用你的移动流量，请确认是否继续?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(TeacherPhotoActivity.this, PhotoTaskActivity.class);
                                intent.putExtra("album_id", album.getId());
                                intent.putStringArrayListExtra("photo_files", mSelectPath);
                                startActivity(intent);
                            }
                        }).show();
                    else {

                        Intent intent = new Intent(this, PhotoTaskActivity.class);
                        intent.putExtra("album_id", album.getId());
                        intent.putStringArrayListExtra("photo_files", mSelectPath);
                        startActivity(intent);
                    }
                } else displayToast("当前网络不存在");
            } else
                Toast.makeText(this, "未选择照片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A refresh resets pageIndex to 1 and requests page 1. Load-more asks for the following page,
     * so with pageIndex 2 it requests page 3. The isUpdate flag is passed on to the presenter.
     */
    private void getPicList(boolean isUpdate) {
        if (isUpdate) pageIndex = 1;
        classAlbumPresenter.getPicList(album.getId(), isUpdate ? pageIndex : pageIndex + 1, pageSize, isUpdate);
    }

    /**
     * The album-list callbacks of the shared view interface are left empty on this screen.
     */
    @Override
    public void updateAlbumList(AlbumInfo albumInfo) {

    }

    @Override
    public void loadMoreAlbum(AlbumInfo albumInfo) {

    }

    @Override
    public void updatePicList(PictureInfo result) {
        // The refresh state is restored before parsing, so the header finishes even when the
        // response is rejected or throws.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        try {
            // If the messages report a failure, the grid keeps its previous contents.
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getCount();
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) totalPage += 1;
                // On a refresh pageIndex is 1, so a count of 30 gives 1 page and load-more ends,
                // while 31 gives 2 pages and keeps load-more on. A count of 0 gives 0 pages, which
                // also ends it.
                if (pageIndex >= totalPage)
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // Clearing first makes a refresh replace the grid contents instead of appending to
                // them.
                photoAdapter.clear();
                photoAdapter.addAll(result.getData().getResponse().getRows());
                photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    @Override
    public void loadMorePic(PictureInfo result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                int dataCount = result.getData().getResponse().getCount();
                // The page counter advances only once a page has arrived successfully. For
                // example, with a count of 75 there are 3 pages: pageIndex moves from 1 to 2 and
                // load-more stays on; at the next load it moves to 3 and load-more ends.
                ++pageIndex;
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) totalPage += 1;
                if (pageIndex >= totalPage)
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                photoAdapter.addAll(result.getData().getResponse().getRows());
                photoAdapter.notifyDataSetChanged();
            } else {
                // A rejected page leaves load-more active, so the user can try the same page
                // again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            // A parse failure also keeps load-more active, without advancing pageIndex.
            loadMoreListViewContainer.loadMoreFinish(false, true);
            displayToast("加载失败");
        }
    }

    @Override
    public void loadMoreError() {
        // More data is still reported as available, so the next scroll retries the same page.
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
     * Either a refresh or a load-more may be waiting when the network is missing, so both widgets
     * are reset.
     */
    @Override
    public void noNetwork() {
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @OnClick({R.id.btn_back, R.id.edit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.edit_btn:
                // In action mode, the second tap on the edit button sends the URLs of the checked
                // pictures to the collect screen. It does nothing when no picture is checked.
                if (photoAdapter.isActionMode()) {
                    if (photoAdapter.getCheckedItemInfos().size() == 0) {
                        displayToast("请选择要收藏的照片");
                        return;
                    }
                    titleView.setText(album.getName());
                    List<String> pics = new ArrayList<String>();
                    for (Picture picture : photoAdapter.getCheckedItemInfos())
                        pics.add(picture.getPicUrl());
                    Intent intent = new Intent(this, CollectPhotoActivity.class);
                    intent.putExtra("is_collect_op", true);
                    intent.putExtra("news_pic_list", (ArrayList<String>) pics);
                    startActivity(intent);
                } else {
                    // Entering action mode changes the button and title text, and clears any
                    // earlier checks so a new selection starts empty.
                    editBtn.setText("确定");
                    titleView.setText("收藏照片");
                    photoAdapter.setActionMode(true);
                    photoAdapter.clearCheckedList();
                    photoAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Reloads the grid through the same delayed auto refresh used at start-up, so the list is
     * fetched again from page 1.
     */
    @Subscribe(
            tags = {
                    @Tag("add_picture_success")
            }
    )
    public void addPicture(String success) {
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }
}
