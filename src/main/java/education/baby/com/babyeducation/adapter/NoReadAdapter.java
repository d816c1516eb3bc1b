package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of people (parents who have not read or answered, or who chose an option), one name per
 * cell. The list given to setNoreadPersons is kept, not copied: callers refill it and notify.
 */
public class NoReadAdapter extends BaseAdapter {
    private Context context;
    private List<ResponseBean.NoreadPerson> noreadPersons = new ArrayList<>();

    public NoReadAdapter(Context context) {
        this.context = context;
    }

    public void setNoreadPersons(List<ResponseBean.NoreadPerson> noreadPersons) {
        this.noreadPersons = noreadPersons;
    }

    @Override
    public int getCount() {
        return noreadPersons.size();
    }

    @Override
    public ResponseBean.NoreadPerson getItem(int position) {
        return noreadPersons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_read_person, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.name_view);
        nameView.setText(getItem(position).getFullName());
        return convertView;
    }
}
