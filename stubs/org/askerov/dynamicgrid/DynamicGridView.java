/*
 * Stand-in for DynamicGrid (org.askerov.dynamicgrid): a GridView whose items can be reordered by
 * drag. In edit mode, the item under the finger when it goes down (or the item given to
 * startEditMode) is dragged, and when the finger lifts over another item the dragged item moves to
 * that position in the BaseDynamicGridAdapter's list; then the drop listener is called. Outside
 * edit mode it is a plain GridView.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    /** Told when a drag ends with the finger lifted. */
    public interface OnDropListener {
        void onActionDrop();
    }

    /** Told when a drag starts and when it moves an item to another position. */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private OnDropListener onDropListener;
    private OnDragListener onDragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener onDropListener) {
        this.onDropListener = onDropListener;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /** Enters edit mode; the next touch on an item starts dragging it. */
    public void startEditMode() {
        editMode = true;
    }

    /**
     * Enters edit mode and starts dragging the item at position, as from a long press whose finger
     * is still down.
     */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    /** Leaves edit mode, dropping no item. */
    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * In edit mode touches drive the drag and do not click items.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (position != INVALID_POSITION) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragPosition != INVALID_POSITION) {
                    drop(position);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(int position) {
        dragPosition = position;
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
    }

    /** Moves the dragged item to dropPosition when that is another item, then tells the listeners. */
    private void drop(int dropPosition) {
        int from = dragPosition;
        dragPosition = INVALID_POSITION;
        if (dropPosition != INVALID_POSITION && dropPosition != from) {
            ((BaseDynamicGridAdapter) getAdapter()).reorderItems(from, dropPosition);
            if (onDragListener != null) {
                onDragListener.onDragPositionsChanged(from, dropPosition);
            }
        }
        if (onDropListener != null) {
            onDropListener.onActionDrop();
        }
    }
}
