/*
 * Lists the user's growth records, first from the local database and then from the server, and
 * keeps the two in step. showCache fills the adapter from ClassCircleDao at start, refresh asks
 * CirclePresenter for the first page, and scrolling to the end asks for the page older than the
 * last shown record. Each answer comes back through getCircleList with the direction tag it was
 * asked with, which decides whether the list and its stored copy are replaced or extended. Bus
 * events for a deleted record or a newly sent post keep the list current while the screen is open.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.GrowUpAdapter;
import education.baby.com.babyeducation.config.CommentConfig;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.CommentBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCircleResult;
import education.baby.com.babyeducation.entry.NetworkEntry.CommentOperationResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.PraiseOperationResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.models.database.ClassCircleDao;
import education.baby.com.babyeducation.models.database.DatabaseHelper;
import education.baby.com.babyeducation.presenter.CirclePresenter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * 成长记录: the user's own posts (sns/lists with isSelf), newest first and grouped by day, under a
 * camera cell that adds one. The records kept in the database show before the server answers.
 */
public class GrowUpActivity extends BaseActivity implements CirclePresenter.ClassCircleView {

    /**
     * Direction tags passed to the presenter and handed back in getCircleList and requestFailure
     * to tell a first page from a further one.
     */
    private static final String REFRESH = "refresh";
    private static final String LOAD_MORE = "load_more";
    /**
     * Also decides whether more pages may follow: a full page of 20 leaves loading more on, a
     * shorter one ends it.
     */
    private static final int PAGE_SIZE = 20;

    private LoadMoreListViewContainer loadMoreContainer;
    private GrowUpAdapter adapter;
    private CirclePresenter presenter;
    private ClassCircleDao classCircleDao;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_up);
        // The signed-in user supplies the class id, student id and user id for every request and
        // cache filter.
        userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        ((TextView) findViewById(R.id.title_view)).setText("成长记录");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.grow_up_list_view);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        adapter = new GrowUpAdapter(this);
        adapter.setOnCameraBtnClick(new GrowUpAdapter.OnCameraBtnClick() {
            @Override
            public void onClick() {
                startActivity(new Intent(GrowUpActivity.this, ShareNewsActivity.class));
            }
        });
        listView.setAdapter(adapter);
        classCircleDao = new ClassCircleDao(this);
        presenter = new CirclePresenter(this);
        // Runs before the first request so the stored records show while the server is asked.
        showCache();
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                List<ClassCircleItem> records = adapter.getRecords();
                // With nothing shown there is no last record to page from, so the first page is
                // asked for instead.
                if (records.isEmpty()) {
                    refresh();
                } else {
                    // The list is newest first, so the last record's addTime is the oldest shown
                    // and serves as the cursor for the next older page.
                    presenter.getCircleList(String.valueOf(records.get(records.size() - 1).getAddTime()), userInfo.getClassId(),
                            LOAD_MORE, 1, 1, PAGE_SIZE, userInfo.getStudentId());
                }
            }
        });
        BusProvider.getInstance().register(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void refresh() {
        // Tagged REFRESH, so its answer replaces both the list and the stored records.
        presenter.getPublicCircleList(userInfo.getClassId(), REFRESH, 1, 1, PAGE_SIZE, userInfo.getStudentId());
    }

    /**
     * The user's records kept in the database (a teacher's posts all have student 0, so they are
     * told apart by author).
     */
    private void showCache() {
        int usrId = userInfo.getUser().getUsrId();
        // The adapter's list is cleared first so the cache is never added on top of rows already
        // shown.
        adapter.getRecords().clear();
        for (ClassCircleItem item : classCircleDao.getMyRecord(userInfo.getStudentId())) {
            // Only records whose parent id equals the user's own id are kept; the rest of the
            // student's stored records are skipped.
            if (item.getParentId() == usrId) {
                // The record's child data is stored apart from it and has to be loaded back before
                // the row is shown.
                DatabaseHelper.getHelper(this).loadCircleChildren(item);
                adapter.getRecords().add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCircleList(ClassCircleResult result, String direction) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                List<ClassCircleItem> rows = result.getData().getResponse().getRows();
                if (REFRESH.equals(direction)) {
                    // On a refresh the previously shown records are deleted from the database, so
                    // the store keeps only what the list now holds.
                    for (ClassCircleItem old : adapter.getRecords()) {
                        classCircleDao.delete(old);
                    }
                    adapter.getRecords().clear();
                }
                for (ClassCircleItem item : rows) {
                    // Each new row and its children are stored, so the next showCache can show
                    // them without a request.
                    classCircleDao.add(item);
                    DatabaseHelper.getHelper(this).saveCircleChildren(item);
                }
                adapter.getRecords().addAll(rows);
                adapter.notifyDataSetChanged();
                // First argument reports an empty list, second whether more may follow; for
                // example 20 rows returned leaves loading on, 13 ends it.
                loadMoreContainer.loadMoreFinish(adapter.getRecords().isEmpty(), rows.size() == PAGE_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed answer is handled like a failed request, with the same direction so the
            // toast names the right action.
            requestFailure(direction);
        }
    }

    @Override
    public void requestFailure(String direction) {
        // Loading is left possible so the user can try again by scrolling.
        loadMoreContainer.loadMoreFinish(false, true);
        displayToast(REFRESH.equals(direction) ? "刷新失败" : "加载失败");
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        // Same reset as a failure, after the base class has handled the missing network.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    /**
     * A record deleted on its detail screen leaves the list.
     */
    @Subscribe(tags = {@Tag(BusProvider.DELETE_CIRCLE_SUCCESS)})
    public void onCircleDeleted(ClassCircleItem item) {
        // Removed from both the list and the database, so it does not come back through showCache.
        adapter.getRecords().remove(item);
        classCircleDao.delete(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * A new post or a collected one: the newest page is loaded again.
     */
    @Subscribe(tags = {@Tag(BusProvider.SEND_CLASSCIRCLE_SUCCESS)})
    public void onNewsSent(String event) {
        // SendNewsActivity posts this tag after a successful send; the reload replaces the list
        // and the stored records.
        refresh();
    }

    /**
     * The interface callbacks from here to the end are left empty; this screen only lists records.
     */
    @Override
    public void addPraise(ClassCircleItem classCircleItem, PraiseOperationResult praiseOperationResult) {
    }

    @Override
    public void cancelPraise(ClassCircleItem classCircleItem, OperatorResult operationResultInfo) {
    }

    @Override
    public void collection(ClassCircleItem classCircleItem) {
    }

    @Override
    public void share(ClassCircleItem classCircleItem) {
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
    }

    @Override
    public void addComment(CommentConfig config, CommentOperationResult commentOperationResult) {
    }

    @Override
    public void getClassCircleInfo(OperatorResult result) {
    }

    @Override
    public void deleteComment(ClassCircleItem classCircleItem, CommentBean commentBean, OperatorResult operationResultInfo) {
    }

    @Override
    public void shieldSnsSuccess(int shield, ClassCircleItem classCircleItem, OperatorResult operationResultInfo) {
    }

    @Override
    public void deleteCircle(ClassCircleItem classCircleItem, OperatorResult operationResultInfo) {
    }
}
