package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.SelectOption;

/**
 * The options of a survey as its publisher sees them: each option with how many chose it and its
 * share of the answers (ratio, a fraction shown as a whole percent).
 */
public class TeacherChooserAdapter extends BaseListAdapter<SelectOption> {
    private Context context;

    public TeacherChooserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_choose, null);
        }
        SelectOption option = getItem(position);
        int percent = (int) (option.getRatio() * 100);
        ((TextView) convertView.findViewById(R.id.choose_index_view)).setText(option.getRank());
        ((TextView) convertView.findViewById(R.id.choose_msg_view)).setText(option.getContent());
        ((TextView) convertView.findViewById(R.id.select_count_view))
                .setText(option.getSelectCount() + "人 " + percent + "%");
        ((ProgressBar) convertView.findViewById(R.id.ratio_bar)).setProgress(percent);
        return convertView;
    }
}
