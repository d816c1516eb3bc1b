/*
 * Drives the feed screen. A pull-to-refresh frame and a load-more list container are wired to
 * CirclePresenter, which calls back into the ClassCircleView methods here with each page and with
 * the result of each praise, comment, shield or delete. The adapter's list is the shown state:
 * refresh results replace it, load-more results are appended, and the same rows go to
 * ClassCircleDao so readCache can fill the list in onCreate. The cover comes from the class info
 * and is changed through ChangeCoverPresenter after an image is picked. An RxBus registration,
 * held from onCreate to onDestroy, brings in deletions, new posts and collections from other
 * screens.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ClassCircleAdapter;
import education.baby.com.babyeducation.config.CommentConfig;
import education.baby.com.babyeducation.dialog.ShareDialog;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCircleResult;
import education.baby.com.babyeducation.entry.NetworkEntry.CommentOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PraiseOperationResult;
import education.baby.com.babyeducation.entry.PraiseBean;
import education.baby.com.babyeducation.entry.ShareEntry;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.models.database.ClassCircleDao;
import education.baby.com.babyeducation.models.database.DatabaseHelper;
import education.baby.com.babyeducation.presenter.ChangeCoverPresenter;
import education.baby.com.babyeducation.presenter.CirclePresenter;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.CommonUtils;
import education.baby.com.babyeducation.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 班级圈: the class's feed of posts, newest first, under the circle's cover. Pulling loads the
 * newest page again, scrolling to the end loads older posts. What was loaded is kept in the
 * database and shown at once the next time, before the server answers.
 */
public class ClassCircleActivity extends BaseActivity implements CirclePresenter.ClassCircleView,
        ChangeCoverPresenter.ChangeCoverView, View.OnClickListener {

    /**
     * Direction tags are sent with each list request and handed back to getCircleList and
     * requestFailure, so the answer knows whether to replace or append.
     */
    private static final String REFRESH = "refresh";
    private static final String LOAD_MORE = "load_more";
    /**
     * Also decides whether more pages remain: only a full page keeps load-more on.
     */
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_COVER = 1;

    private PtrClassicFrameLayout pullUpdateView;
    private LoadMoreListViewContainer loadMoreContainer;
    private ListView circleListView;
    private ImageView coverView;
    private LinearLayout bottomView;
    private EditText commentEditView;

    private ClassCircleAdapter adapter;
    private CirclePresenter presenter;
    private ChangeCoverPresenter changeCoverPresenter;
    private ClassCircleDao classCircleDao;
    /**
     * The post, and reply target if any, that the comment box is open for.
     * updateEditTextBodyVisible sets it and sendComment reads it.
     */
    private CommentConfig commentConfig;
    /**
     * The signed-in user's data, read once in onCreate. It supplies the class, student and user
     * ids used by the requests below.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle);
        userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        ((TextView) findViewById(R.id.title_view)).setText("班级圈");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.send_news_btn).setOnClickListener(this);
        findViewById(R.id.news_btn).setOnClickListener(this);
        pullUpdateView = (PtrClassicFrameLayout) findViewById(R.id.pull_update_view);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        circleListView = (ListView) findViewById(R.id.circle_list_view);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        commentEditView = (EditText) findViewById(R.id.comment_edit_view);
        findViewById(R.id.send_comment_btn).setOnClickListener(this);

        // The header is inflated against the list for its layout params but not attached, and it
        // is added before setAdapter, which older Android versions require.
        View header = LayoutInflater.from(this).inflate(R.layout.header_class_circle, circleListView, false);
        coverView = (ImageView) header.findViewById(R.id.cover_view);
        coverView.setOnClickListener(this);
        ((TextView) header.findViewById(R.id.class_name_view)).setText(userInfo.getClassName());
        circleListView.addHeaderView(header);

        presenter = new CirclePresenter(this);
        changeCoverPresenter = new ChangeCoverPresenter(this);
        adapter = new ClassCircleAdapter(this);
        adapter.setCirclePresenter(presenter);
        circleListView.setAdapter(adapter);
        classCircleDao = new ClassCircleDao(this);
        // Cached posts are shown at once, before any network answer.
        adapter.setDatas(readCache());
        adapter.notifyDataSetChanged();

        commentEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends on key-up only. Key-down of Enter is also consumed (true is
                // returned), so no newline is typed. Other keys return false and reach the text
                // box.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendComment();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        // The key under which the frame remembers its last update time.
        pullUpdateView.setLastUpdateTimeKey("ClassCircleActivity");
        pullUpdateView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, circleListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        BusProvider.getInstance().register(this);
        // The cover and the first page are both requested on open; their answers arrive through
        // getClassCircleInfo and getCircleList.
        presenter.getClassCircleInfo(userInfo.getClassId());
        refresh();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The newest page.
     */
    private void refresh() {
        // Asks for the first PAGE_SIZE posts, tagged REFRESH so the answer replaces the list and
        // the cache.
        presenter.getPublicCircleList(userInfo.getClassId(), REFRESH, 0, 1, PAGE_SIZE, userInfo.getStudentId());
    }

    /**
     * The page of posts older than the oldest shown.
     */
    private void loadMore() {
        List<ClassCircleItem> items = adapter.getDatas();
        // With nothing shown there is no oldest post to page from, so load-more falls back to a
        // refresh.
        if (items.isEmpty()) {
            refresh();
            return;
        }
        // The list is newest first, so the last row is the oldest. Its add time is the cursor for
        // the next, older page.
        String before = String.valueOf(items.get(items.size() - 1).getAddTime());
        presenter.getCircleList(before, userInfo.getClassId(), LOAD_MORE, 0, 1, PAGE_SIZE, userInfo.getStudentId());
    }

    /**
     * The class's posts kept in the database, newest first, with their pictures, comments and
     * praise.
     */
    private List<ClassCircleItem> readCache() {
        List<ClassCircleItem> items = classCircleDao.getAllData(userInfo.getClassId());
        for (ClassCircleItem item : items) {
            // Each cached post's pictures, comments and praise are loaded separately, so cached
            // rows show them too.
            DatabaseHelper.getHelper(this).loadCircleChildren(item);
        }
        // Copied into a new ArrayList because the adapter's list is later cleared and appended to
        // in place.
        return new ArrayList<>(items);
    }

    /**
     * Keeps the posts; a refresh first drops what was kept for the class.
     */
    private void writeCache(List<ClassCircleItem> items, boolean replace) {
        try {
            if (replace) {
                // A refresh deletes every row kept for the class before writing, so after a
                // refresh the cache holds just the newest page; load-more only adds.
                for (ClassCircleItem old : classCircleDao.getAllData(userInfo.getClassId())) {
                    classCircleDao.delete(old);
                }
            }
            for (ClassCircleItem item : items) {
                classCircleDao.add(item);
                DatabaseHelper.getHelper(this).saveCircleChildren(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendComment() {
        String comment = commentEditView.getText().toString();
        // The box is hidden whatever the text. Hiding stores the same config again, so the check
        // below still sees it. Blank text or no config sends nothing.
        updateEditTextBodyVisible(View.GONE, commentConfig);
        if (!TextUtils.isEmpty(comment.trim()) && commentConfig != null) {
            presenter.addComment(comment, commentConfig);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_news_btn:
                startActivity(new Intent(this, ShareNewsActivity.class));
                break;
            case R.id.news_btn:
                startActivity(new Intent(this, NewsListActivity.class));
                break;
            case R.id.send_comment_btn:
                sendComment();
                break;
            case R.id.cover_view: {
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                // Asks the picker for at most one image, with the camera allowed; the answer comes
                // back in onActivityResult.
                startActivityForResult(intent, REQUEST_COVER);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                // Only the first path is used as the new cover.
                changeCoverPresenter.changeCover(paths.get(0));
            }
        }
    }

    @Override
    public void getCircleList(ClassCircleResult result, String direction) {
        // The pull spinner is stopped on any answer, load-more included.
        pullUpdateView.refreshComplete();
        try {
            if (isRequestSuccess(result.getMessages())) {
                List<ClassCircleItem> rows = result.getData().getResponse().getRows();
                if (REFRESH.equals(direction)) {
                    // The adapter's own list is cleared in place, so the adapter keeps the same
                    // list object.
                    adapter.getDatas().clear();
                }
                adapter.getDatas().addAll(rows);
                adapter.notifyDataSetChanged();
                writeCache(rows, REFRESH.equals(direction));
                // The arguments are whether the list is empty and whether more may follow. For
                // example, 10 rows with a PAGE_SIZE of 10 keeps load-more on, while 7 rows ends
                // it.
                loadMoreContainer.loadMoreFinish(adapter.getDatas().isEmpty(), rows.size() == PAGE_SIZE);
            } else {
                // On a failed answer the container is reset with more still allowed, so scrolling
                // can try again.
                loadMoreContainer.loadMoreFinish(false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed answer is handled as a failed request in the same direction.
            requestFailure(direction);
        }
    }

    @Override
    public void requestFailure(String direction) {
        pullUpdateView.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
        displayToast(REFRESH.equals(direction) ? "刷新失败" : "加载失败");
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Both spinners are reset, so the next pull or scroll can start again.
        pullUpdateView.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
    }

    @Override
    public void getClassCircleInfo(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                String pic = result.getData().getResponse().getPic();
                coverView.setContentDescription(pic);
                // Loads a 720 thumbnail of the cover; the bundled cover shows while loading and on
                // error.
                Glide.with(this).load(BitmapUtil.getPicThum(pic, 720)).placeholder(R.mipmap.bg_class_circle_cover)
                        .error(R.mipmap.bg_class_circle_cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("封面修改成功");
                // Other screens hear of the change through the bus, and the class info is fetched
                // again here so the new cover appears.
                BusProvider.getInstance().post(BusProvider.CHANGE_COVER_SUCCESS, "");
                presenter.getClassCircleInfo(userInfo.getClassId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestFailure();
        }
    }

    @Override
    public void addPraise(ClassCircleItem item, PraiseOperationResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // The post is updated in place with the praise entry the server returns; the list
                // is not reloaded.
                item.setIsFraise(true);
                item.getPraise().add(result.getData().getResponse());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void cancelPraise(ClassCircleItem item, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                item.setIsFraise(false);
                int usrId = userInfo.getUser().getUsrId();
                // Removes every praise entry of the signed-in user from the post, through the
                // iterator so the list can shrink while looping.
                for (Iterator<PraiseBean> it = item.getPraise().iterator(); it.hasNext(); ) {
                    if (it.next().getUsrId() == usrId) {
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void collection(ClassCircleItem item) {
        Intent intent = new Intent(this, CollectCircleActivity.class);
        // The whole post goes along as an extra, with its text passed again on its own.
        intent.putExtra("class_circle_item", item);
        intent.putExtra("news_content", item.getRecordText());
        startActivity(intent);
    }

    @Override
    public void share(ClassCircleItem item) {
        ShareEntry entry = new ShareEntry();
        entry.setTitle("");
        String content = item.getRecordText();
        if (TextUtils.isEmpty(content)) {
            // Posts without text share a fixed greeting instead.
            content = "和我一起分享宝宝快乐成长的每一天吧!";
        }
        String imgUrl = "";
        // Type 1 posts share their first picture and type 3 posts their recordPic; other types
        // share with no image.
        if (item.getType() == 1 && item.getPics() != null && item.getPics().size() > 0) {
            imgUrl = item.getPics().get(0);
        } else if (item.getType() == 3) {
            imgUrl = item.getRecordPic();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // A 140 thumbnail is shared rather than the full picture.
            imgUrl = BitmapUtil.getPicThum(imgUrl, 140);
        }
        entry.setText(content);
        entry.setImgUrl(imgUrl);
        entry.setUrl(ShareUtils.getCircleShareUrl(item.getId()));
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_entry", entry);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Shows the comment box for the post (a reply when the config names someone) or hides it.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        // The config is stored even when hiding, so sendComment can still use it.
        commentConfig = config;
        bottomView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // When showing, config must not be null. A replyName makes the hint name the person
            // replied to.
            if (config.replyName != null) {
                commentEditView.setHint("回复:" + config.replyName);
            } else {
                commentEditView.setHint("评论");
            }
            // The text is cleared on each opening, so an unsent draft does not carry over to
            // another post.
            commentEditView.setText("");
            commentEditView.requestFocus();
            CommonUtils.showSoftInput(commentEditView.getContext(), commentEditView);
        } else if (visibility == View.GONE) {
            CommonUtils.hideSoftInput(commentEditView.getContext(), commentEditView);
        }
    }

    @Override
    public void addComment(CommentConfig config, CommentOperationResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("评论成功");
                CommentBean comment = result.getData().getResponse();
                // The new comment is linked back to its post before it joins the post's list.
                comment.setClassCircle(config.classCircleItem);
                config.classCircleItem.getComments().add(comment);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void deleteComment(ClassCircleItem item, CommentBean comment, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Removed by equals, so the same CommentBean that was shown must be passed in.
                item.getComments().remove(comment);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void shieldSnsSuccess(int shield, ClassCircleItem item, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // The shield value passed into the call is stored as given; 1 is shown as
                // shielded.
                item.setIsShield(shield);
                displayToast(shield == 1 ? "已屏蔽" : "已取消屏蔽");
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void deleteCircle(ClassCircleItem item, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("删除成功");
                removeItem(item);
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    private void removeItem(ClassCircleItem item) {
        // The post leaves both the shown list and the database, so a later readCache does not
        // bring it back.
        adapter.getDatas().remove(item);
        classCircleDao.delete(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * A post deleted on its detail screen leaves the feed.
     */
    @Subscribe(tags = {@Tag(BusProvider.DELETE_CIRCLE_SUCCESS)})
    public void onCircleDeleted(ClassCircleItem item) {
        // The deleted post is removed through removeItem, so the shown list and the database both
        // lose it.
        removeItem(item);
    }

    /**
     * A new post: the newest page is loaded again, so it heads the feed.
     */
    @Subscribe(tags = {@Tag(BusProvider.SEND_CLASSCIRCLE_SUCCESS)})
    public void onNewsSent(String event) {
        // Runs a plain refresh, which replaces both the list and the cache.
        refresh();
    }

    /**
     * A post collected into the growth record shows as collected.
     */
    @Subscribe(tags = {@Tag(BusProvider.COLLECT_CIRCLE_SUCCESS)})
    public void onCircleCollected(ClassCircleItem collected) {
        for (ClassCircleItem item : adapter.getDatas()) {
            // Matched by id rather than by reference, since the bus delivers its own object.
            if (item.getId() == collected.getId()) {
                item.setIsFav(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
