/*
 * Shows the class photo albums as a pull-to-refresh, paged list and fetches pages of 20 through
 * ClassAlbumPresenter, which reports back through the ClassAlbumView callbacks. A pull, the
 * initial load or an event-bus message refreshes page 1 and replaces the list, while reaching the
 * bottom requests the next page and appends it. pageIndex, pageSize and totalPage are shared
 * between the request side and the callbacks: the callbacks derive the page count from the
 * server's total and roll pageIndex back when a page fails. Tapping an album opens one of two
 * photo screens, depending on who created it and on the user's role.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.AlbumAdapter;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ClassAlbumPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ClassAlbumActivity extends BaseActivity implements ClassAlbumPresenter.ClassAlbumView{
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnRight;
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

    private AlbumAdapter albumAdapter;
    private ClassAlbumPresenter classAlbumPresenter;
    /**
     * Current user, read once in onCreate; supplies the class ID for requests and the user ID and
     * director flag for the item-click rule.
     */
    private AppUserInfo userInfo;
    /**
     * Also serves as the key under which the pull view stores its last refresh time.
     */
    private String tag = "ClassAlbumActivity";
    /**
     * Page most recently requested, counting from 1; set back to 1 on refresh, raised by one on
     * load-more, and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Number of pages reported by the server, recomputed on every reply as the ceiling of count
     * divided by pageSize.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_album);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, the bus can call the
        // @Subscribe methods below.
        BusProvider.getInstance().register(this);
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.icon_add);
        titleView.setText("班级相册");
        userInfo = BabyApplication.getInstance().getUserInfo();
        albumAdapter = new AlbumAdapter(this);
        albumListView.setAdapter(albumAdapter);
        classAlbumPresenter = new ClassAlbumPresenter(this);

        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Album album = albumAdapter.getItem(position);
                Intent intent;
                // The album's own creator and any director get ClassPhotoActivity; everyone else
                // gets TeacherPhotoActivity. Both screens receive the tapped album under
                // "album_info".
                int uid = userInfo.getData().getResponse().getUser().getUsrId();
                if(uid == album.getCreateId() || userInfo.getData().getResponse().isDirector()){
                    intent = new Intent(ClassAlbumActivity.this, ClassPhotoActivity.class);
                }else{
                    intent = new Intent(ClassAlbumActivity.this, TeacherPhotoActivity.class);
                }
                intent.putExtra("album_info", album);
                startActivity(intent);
            }
        });


        pullUpdateView.setLastUpdateTimeKey(tag);
        // Keeps the refresh indicator on screen for at least 1000 ms, even when the reply comes
        // back sooner.
        pullUpdateView.setLoadingMinTime(1000);
        pullUpdateView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling stays disabled while a refresh is in flight; updateAlbumList,
                // updateError and noNetwork turn it back on.
                pullUpdateView.setEnabled(false);
                getAlbumList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the album list is scrolled to its top, so scrolling
                // inside the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, albumListView, header);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Moves to the next page; a failed load lowers pageIndex again, so a retry asks
                // for the same page.
                getAlbumList(false);
            }
        });

        loadMoreListViewContainer.useDefaultHeader();

        // The first load goes through autoRefresh, so it uses the same indicator and the same
        // onRefreshBegin path as a manual pull; the 150 ms post runs it after onCreate has
        // returned.
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);

    }

    /**
     * Example: after two load-mores pageIndex is 3; a refresh sets it back to 1 and requests page
     * 1 of size 20 for the user's class.
     */
    private void getAlbumList(boolean isUpdate){
        if(isUpdate){
            pageIndex = 1;
        }else{
            pageIndex++;
        }
        classAlbumPresenter.updateAlbumList(userInfo.getData().getResponse().getClassId(), pageIndex, pageSize, isUpdate);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no bus event reaches a destroyed screen.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Creating an album, deleting pictures and adding a picture (this and the next two
     * subscribers) each schedule a full refresh from page 1; the string payload is not read.
     */
    @Subscribe(
            tags = {
                    @Tag("add_album")
            }
    )
    public void addAlbum(String name){
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Subscribe(
            tags = {
                    @Tag("delete_pics")
            }
    )
    public void deletePics(String name){
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }
    @Subscribe(
            tags = {
                    @Tag("add_picture_success")
            }
    )
    public void addPicture(String tip){
        pullUpdateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullUpdateView.autoRefresh(false);
            }
        }, 150);
    }

    @Subscribe(
            tags = {
                    @Tag("update_album")
            }
    )
    public void renameAlbum(Album album){
        // Copies the new name onto the first listed album equal to the event's album; if none
        // matches, the list only redraws.
        for (Album a :albumAdapter.getList()){
            if(a.equals(album)){
                a.setName(album.getName());
                break;
            }
        }

        albumAdapter.notifyDataSetChanged();
    }

    @Subscribe(
            tags = {
                    @Tag("delete_album")
            }
    )
    public void deleteAlbum(Album album){
        // Removes the first element equal to the event's album; nothing is removed when there is
        // no match.
        albumAdapter.getList().remove(album);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAlbumList(AlbumInfo result) {
        // The pull state is reset before the reply is examined, so the indicator stops even when
        // the reply is unsuccessful or reading it throws.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        try {
            // An unsuccessful reply changes nothing beyond stopping the indicator.
            if(isRequestSuccess(result.getMessages())){
                int dataCount = result.getData().getResponse().getCount();
                // A total count of zero hides the load-more container.
                if(dataCount == 0){
                    loadMoreListViewContainer.setVisibility(View.GONE);
                }else {
                    loadMoreListViewContainer.setVisibility(View.VISIBLE);
                }
                // Ceiling division: a count of 45 gives 45 / 20 = 2 with remainder 5, so totalPage
                // becomes 3; a count of 40 gives exactly 2.
                totalPage = dataCount / pageSize;
                if(dataCount % pageSize != 0){
                    totalPage++;
                }
                // The second argument of loadMoreFinish tells the container whether more pages
                // remain; once pageIndex reaches totalPage (for example page 3 of 3), further
                // loading stops.
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                // A refresh replaces the whole list with page 1 instead of appending to it.
                albumAdapter.clear();
                albumAdapter.addAll(result.getData().getResponse().getAlbums());
                // The empty view takes the list's place when the page holds no albums.
                if(albumAdapter.getCount() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    albumListView.setVisibility(View.VISIBLE);
                }
                albumAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            // A malformed reply, such as one whose data or response object is null, lands here and
            // only shows a refresh-failure toast.
            LogUtil.d(e.getMessage());
            displayToast("刷新失败");
        }
    }

    @Override
    public void loadMoreAlbum(AlbumInfo result) {
        try{
            if(isRequestSuccess(result.getMessages())){
                int dataCount = result.getData().getResponse().getCount();
                totalPage = dataCount / pageSize;
                if(dataCount % pageSize != 0){
                    totalPage++;
                }
                if (pageIndex >= totalPage) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreListViewContainer.setAutoLoadMore(true);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
                albumAdapter.addAll(result.getData().getResponse().getAlbums());
                albumAdapter.notifyDataSetChanged();
            }else{
                // An unsuccessful reply undoes the increment from getAlbumList and keeps hasMore
                // true, so scrolling down again retries the same page.
                pageIndex--;
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        }catch(Exception e){
            LogUtil.d(e.getMessage());
            // loadMoreError also lowers pageIndex, so an exception here rolls the page back
            // exactly once.
            loadMoreError();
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
        // Example: a load-more for page 3 fails, pageIndex goes back to 2, and the next scroll to
        // the bottom requests page 3 again.
        pageIndex--;
        loadMoreListViewContainer.loadMoreFinish(false, true);
        displayToast("加载失败");
    }

    @Override
    public void updateError() {
        // Re-enables pulling and stops the indicator; the list keeps its previous contents.
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        displayToast("刷新失败");
    }

    @OnClick({R.id.btn_back, R.id.btn_menu})
    public void onClick(View view) {
        // Back closes the screen; the menu button, shown with an add icon, opens AddAlbumActivity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                Intent intent = new Intent(this, AddAlbumActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void noNetwork() {
        // Resets both the pull indicator and the load-more indicator, since either request may
        // have been pending.
        super.noNetwork();
        pullUpdateView.setEnabled(true);
        pullUpdateView.refreshComplete();
        loadMoreListViewContainer.loadMoreFinish(false, true);
    }
}
