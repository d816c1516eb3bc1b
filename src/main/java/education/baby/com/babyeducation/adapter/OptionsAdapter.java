/*
 * Shows one row per option label of a questionnaire, each with a delete button. isShowDeleteBtn
 * decides on each bind whether that button shows, and a tap reports the row's position through
 * OnItemClick. The adapter only reads the labels list; the listener is what removes a label, and
 * the caller must then notify.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import education.baby.com.babyeducation.R;

import java.util.List;

/**
 * Option rows of a questionnaire being written: one label (A, B, ...) per row, with a delete
 * button shown while delete mode is on. The label list is the caller's, not a copy.
 */
public class OptionsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list; getCount and getView read it as it is at each call.
     */
    private List<String> labels;
    private boolean isShowDeleteBtn = false;
    private OnItemClick onItemClick;

    public OptionsAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params set on the item root in XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ques_option, null);
        }
        ((TextView) convertView.findViewById(R.id.choose_index_view)).setText(labels.get(position));
        View deleteBtn = convertView.findViewById(R.id.delete_btn);
        // Read from the flag at bind time, so SetIsShowDeleteBtn only shows on screen after
        // notifyDataSetChanged.
        deleteBtn.setVisibility(isShowDeleteBtn ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so the captured position matches the row now shown,
        // not the one a recycled view held before.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Reports the position only; removing the label and notifying the list is the
                    // listener's job.
                    onItemClick.delete(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Changes only the flag; the rows redraw with the new state after the caller notifies.
     */
    public void SetIsShowDeleteBtn(boolean isShowDeleteBtn) {
        this.isShowDeleteBtn = isShowDeleteBtn;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void delete(int position);
    }
}
