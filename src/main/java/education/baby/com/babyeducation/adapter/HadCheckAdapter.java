/*
 * Shows the students of a day's check-in list in a grid. Each cell has a check box that appears
 * only in action mode, and its state comes from BaseListAdapter's selection.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.CheckPerson;

/**
 * Grid of students of a day's check-in list. In action mode each shows a check box mirroring the
 * selection.
 */
public class HadCheckAdapter extends BaseListAdapter<CheckPerson> {
    private Context context;

    public HadCheckAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_had_check, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name_view)).setText(getItem(position).getStudentName());
        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        // Visibility follows the shared action-mode flag, so after changing the mode callers must
        // notify for the cells to redraw.
        checkbox.setVisibility(isActionMode() ? View.VISIBLE : View.GONE);
        // Set on every bind, even when hidden, so a recycled cell never keeps the previous
        // student's check state.
        checkbox.setChecked(isSelected(position));
        return convertView;
    }
}
