/*
 * Stand-in for DynamicGrid (org.askerov.dynamicgrid): base adapter of a DynamicGridView. It holds
 * the grid's items in a list whose order a drag in the grid changes; subclasses make the views.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final int columnCount;
    private final List<Object> items = new ArrayList<>();

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The items in their current order; the adapter's own list. */
    public List<Object> getItems() {
        return items;
    }

    /** Replaces all items and refreshes the grid. */
    public void set(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Appends an item and refreshes the grid. */
    public void add(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /** Removes all items and refreshes the grid. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Moves the item at originalPosition to newPosition; the items between shift by one.
     */
    public void reorderItems(int originalPosition, int newPosition) {
        Object item = items.remove(originalPosition);
        items.add(newPosition, item);
        notifyDataSetChanged();
    }
}
