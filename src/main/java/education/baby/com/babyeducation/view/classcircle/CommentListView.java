/*
 * Lays out a vertical list of comment rows without recycling. Each rebuild removes every child and
 * asks the CommentAdapter for a fresh view per position, then wires tap and long-press to
 * listeners that report that row's position. The adapter's data-set observer starts the rebuild.
 * The listeners are read only when a row is touched, so they may be set before or after
 * setAdapter.
 */
package education.baby.com.babyeducation.view.classcircle;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import education.baby.com.babyeducation.adapter.CommentAdapter;

/**
 * A post's comments, one row each from the CommentAdapter; a row can be tapped or long-pressed.
 */
public class CommentListView extends LinearLayout {

    private CommentAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The rows are built again each time the adapter is notified.
     */
    public void setAdapter(CommentAdapter adapter) {
        // The adapter must not be null: it is used straight away to register the observer and
        // build the rows.
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showRows();
            }
        });
        showRows();
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClick(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private void showRows() {
        // Old rows are cleared first so a rebuild after a notify does not append a second copy of
        // every comment.
        removeAllViews();
        // An adapter with zero items leaves the view empty.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each row's listeners keep their own index rather than
            // the loop's last value.
            final int position = i;
            // No convertView is passed, so the adapter has to make a new row view on every
            // rebuild.
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Returns true even with no listener set, which consumes the long-press so the
                    // row's click does not also fire on release.
                    return true;
                }
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
