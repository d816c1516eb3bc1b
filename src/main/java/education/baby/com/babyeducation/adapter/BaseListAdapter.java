package education.baby.com.babyeducation.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over an ArrayList of T, with an action (edit) mode flag and a set of checked items
 * for the selection screens. Subclasses write getView; none of the changes here notify the list,
 * callers call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> list = new ArrayList<T>();

    /**
     * Checked items, in the order they were checked.
     */
    private ArrayList<T> checkedList = new ArrayList<T>();

    protected boolean isActionMode = false;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The adapter's own list, not a copy: changes to it change the rows.
     */
    public ArrayList<T> getList() {
        return list;
    }

    public void addItem(T item) {
        list.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        list.addAll(items);
    }

    public void remove(int position) {
        list.remove(position);
    }

    public void clear() {
        list.clear();
    }

    public boolean isActionMode() {
        return isActionMode;
    }

    public void setActionMode(boolean actionMode) {
        isActionMode = actionMode;
    }

    /**
     * Toggles the item at position: checks it when unchecked, unchecks it when checked.
     */
    public void setSeclectItem(int position) {
        T item = getItem(position);
        if (checkedList.contains(item)) {
            checkedList.remove(item);
        } else {
            checkedList.add(item);
        }
    }

    public boolean isSelected(int position) {
        return checkedList.contains(getItem(position));
    }

    /**
     * The checked items, in the order they were checked.
     */
    public List<T> getCheckedItemInfos() {
        return checkedList;
    }

    public void clearCheckedList() {
        checkedList.clear();
    }
}
