/*
 * Lists RigisterClassInfo entries with name, teacher, class number and student count, each with a
 * button that reports its row position. getView reuses rows through a ViewHolder in the tag and
 * sets a new click listener on every call. The listener reads onAddClassClick only when clicked,
 * so setOnAddClassClick works whether it is called before or after rows exist.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.RigisterClassInfo;

public class RigisterClassAdapter extends BaseListAdapter<RigisterClassInfo> {
    private Context context;
    private OnAddClassClick onAddClassClick;

    public RigisterClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rigister_class,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RigisterClassInfo classInfo = getItem(position);
        holder.classNameView.setText(classInfo.getName());
        holder.teacherNameView.setText(classInfo.getTeacherName());
        holder.classNumberView.setText(classInfo.getClassNo());
        // The new listener replaces the one from the row's previous use and captures this call's
        // position, so a reused button reports the row it now shows. With no callback set, the
        // click does nothing.
        holder.addClassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onAddClassClick) {
                    onAddClassClick.onItemClick(position);
                }
            }
        });
        // Count plus a unit suffix, so a count of 25 shows as "25人".
        holder.personCountView.setText(classInfo.getStudentCount()+"人");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.class_name_view)
        TextView classNameView;
        @Bind(R.id.add_class_btn)
        Button addClassBtn;
        @Bind(R.id.teacher_name_view)
        TextView teacherNameView;
        @Bind(R.id.class_number_view)
        TextView classNumberView;
        @Bind(R.id.person_count_view)
        TextView personCountView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the add-class button; the position it receives matches getItem(position) on
     * this adapter.
     */
    public interface OnAddClassClick {
        void onItemClick(int position);
    }

    public void setOnAddClassClick(OnAddClassClick onAddClassClick) {
        this.onAddClassClick = onAddClassClick;
    }
}
