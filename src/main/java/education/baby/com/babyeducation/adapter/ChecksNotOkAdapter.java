/*
 * Feeds an expandable list from a list of MonthNotChecksBean: each bean is a group showing its
 * date and how many records it has, and each of its records is a child row. The list starts empty
 * and is filled through getNotChecksBeans, which returns the adapter's own list, so callers fill
 * it and then notify. Group and child ids are positions only, which is why hasStableIds returns
 * false. isShowUserName is fixed at construction and picks between the student's name and a fixed
 * label on every child row.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.MonthNotChecksBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A month's missed check-ins: one group per day, one child per student missing that day. Without
 * user names a child only says the day was missed.
 */
public class ChecksNotOkAdapter extends BaseExpandableListAdapter {
    private Context context;
    private boolean isShowUserName;
    /**
     * Never reassigned, so every group and child lookup indexes into this one list.
     */
    private List<MonthNotChecksBean> notChecksBeans = new ArrayList<>();

    public ChecksNotOkAdapter(Context context, boolean isShowUserName) {
        this.context = context;
        this.isShowUserName = isShowUserName;
    }

    /**
     * The live list, not a copy: callers add beans here and then call notifyDataSetChanged.
     */
    public List<MonthNotChecksBean> getNotChecksBeans() {
        return notChecksBeans;
    }

    @Override
    public int getGroupCount() {
        return notChecksBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Takes each bean's records list as non-null; an empty list gives a group with no
        // children.
        return notChecksBeans.get(groupPosition).getRecords().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return notChecksBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return notChecksBeans.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because ids are positions, which shift whenever the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checks_not_ok_group, parent, false);
        }
        // The count label is the number of records, e.g. three records show "3人".
        MonthNotChecksBean bean = notChecksBeans.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.date_view)).setText(bean.getCurDate());
        ((TextView) convertView.findViewById(R.id.count_view)).setText(bean.getRecords().size() + "人");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checks_not_ok_child, parent, false);
        }
        // With names off, every child shows the same fixed label, so only the group's count tells
        // how many missed that day.
        MonthNotChecksBean.RecordsBean record = (MonthNotChecksBean.RecordsBean) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(isShowUserName ? record.getStudentName() : "未签到");
        return convertView;
    }

    /**
     * Children report as selectable, so child clicks reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
