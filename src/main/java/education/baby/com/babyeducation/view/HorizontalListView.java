/*
 * Keeps one child view per adapter position in items and places them side by side, shifted left by
 * scrollOffset, which is held between 0 and maxOffset. Drags from a GestureDetector move that
 * offset directly, and flings move it through a Scroller stepped in computeScroll. Adapter changes
 * set dataChanged. The next measure, layout or setSelection then rebuilds the children in
 * layoutItems; otherwise layout only repositions them in positionItems.
 */
package education.baby.com.babyeducation.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-row list that lays its adapter's items out from left to right and scrolls sideways by
 * dragging or flinging. A tap on an item goes to the OnItemClickListener; setSelection scrolls an
 * item to the left edge (used by the arrow buttons beside the picture strips).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** How far the row is scrolled, in pixels from its left end. */
    private int scrollOffset = 0;
    /**
     * The content width minus the row's inner width, never below 0; positionItems recomputes it
     * each time.
     */
    private int maxOffset = 0;
    /**
     * Starts true so the first measure or layout builds the children.
     */
    private boolean dataChanged = true;
    /** The item views, one per adapter position, in order. */
    private final List<View> items = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The offset is kept here; positionItems clamps it if the row got shorter.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            scrollOffset = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the finger catches the row.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last x minus the current x, so dragging left raises the offset;
                // scrollTo clamps the result.
                scrollTo((int) (scrollOffset + distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling (negative velocityX) must raise
                // the offset, and the fling is bounded to 0..maxOffset.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child left and right edges already include the scroll shift, so comparing the
                // tap's x against them finds the item shown under the finger.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = items.indexOf(child);
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering stops the old adapter from still triggering rebuilds.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        int position = getFirstVisiblePosition();
        // The first visible item view, or null when there are no items.
        return position < items.size() ? items.get(position) : null;
    }

    /**
     * Scrolls so the item at position starts at the left edge, as far as the row can scroll.
     */
    @Override
    public void setSelection(int position) {
        // Rebuilding first makes items match the adapter; position must be a valid index into it.
        if (dataChanged) {
            layoutItems();
        }
        scroller.forceFinished(true);
        // An item's left is paddingLeft - offset + its start along the row. With padding 0, offset
        // 100 and left 140, the target offset is 240, then clamped to maxOffset.
        scrollTo(items.get(position).getLeft() + scrollOffset - getPaddingLeft());
    }

    /** The first item whose right edge is inside the row. */
    @Override
    public int getFirstVisiblePosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getRight() > getPaddingLeft()) {
                return i;
            }
        }
        return 0;
    }

    private void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(offset, maxOffset));
        positionItems();
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; while the fling runs, each frame moves to its current x and asks
        // for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector sees every event here, including the down a child may consume. Only move
        // events are taken from the children, so taps still reach them while a drag comes to
        // onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an exact height, super's result stands; otherwise the row is as tall as its tallest
        // item measured unbounded, plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            if (dataChanged) {
                layoutItems();
            }
            int height = 0;
            for (View item : items) {
                item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                height = Math.max(height, item.getMeasuredHeight());
            }
            setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            layoutItems();
        } else {
            positionItems();
        }
    }

    /**
     * Takes the item views from the adapter again (handing each its old view to reuse) and
     * measures them to the row's height.
     */
    private void layoutItems() {
        dataChanged = false;
        // The old views are kept by position and passed to the adapter as views to reuse.
        List<View> old = new ArrayList<>(items);
        items.clear();
        // The InLayout variants change children without requesting another layout during this one.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params == null) {
                // The default params wrap the width; the height is set exactly to the row's inner
                // height in positionItems anyway.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(item, -1, params, true);
            items.add(item);
        }
        positionItems();
    }

    /** Places the items side by side, shifted left by the scroll offset. */
    private void positionItems() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft() - scrollOffset;
        for (View item : items) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            // A positive fixed width is kept exactly; wrap or match widths are measured unbounded,
            // so the item takes its content's width.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            item.layout(x, getPaddingTop(), x + item.getMeasuredWidth(), getPaddingTop() + item.getMeasuredHeight());
            x += item.getMeasuredWidth();
        }
        // Total content width. For example, three 100 px items with no padding in a 250 px row
        // give a total of 300 and a maxOffset of 50.
        int total = x + scrollOffset - getPaddingLeft();
        maxOffset = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Fewer items or a wider row can leave the offset past the new maximum, so it is clamped
        // and the items are placed once more; the second pass finds offset equal to maxOffset and
        // stops.
        if (scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
            positionItems();
        }
    }
}
