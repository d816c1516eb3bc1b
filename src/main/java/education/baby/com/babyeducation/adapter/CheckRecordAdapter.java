/*
 * Binds each ChecksInfo in the inherited list to one row, filling in the student name, the
 * hour-and-minute check time and the note.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ChecksInfo;

/**
 * Rows of a day's confirmed check-ins: student, time and note.
 */
public class CheckRecordAdapter extends BaseListAdapter<ChecksInfo> {
    private Context context;

    public CheckRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their inflated layout; all three texts are set again below, so
        // nothing from the earlier item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_record, parent, false);
        }
        // The views are looked up on every bind, since no holder is kept; that is three
        // findViewById calls per row.
        ChecksInfo checksInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(checksInfo.getStudentName());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(checksInfo.getCheckTimeHM());
        ((TextView) convertView.findViewById(R.id.desc_view)).setText(checksInfo.getNote());
        return convertView;
    }
}
