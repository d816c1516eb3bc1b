package education.baby.com.babyeducation.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * The load-more footer of the photo grids: one line of text telling whether the next page is
 * loading, can be loaded, or there is none.
 */
public class GridViewLoadMoreFooterView extends TextView implements LoadMoreUIHandler {

    public GridViewLoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        setText("加载中...");
    }

    /**
     * An empty first page shows nothing; a last page says there is no more.
     */
    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(empty ? View.GONE : View.VISIBLE);
            setText("没有更多了");
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        setText("点击加载更多");
    }
}
