/*
 * Binds each ResponseBean.NoreadPerson to a row showing the person's full name and a state badge.
 * The badge is cleared first, then set for feedback and, if the person was also remarked,
 * overwritten by the remark state, so the later flag wins.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ResponseBean;

public class HWFeedBackAdapter extends BaseListAdapter<ResponseBean.NoreadPerson>{

    private Context context;

    public HWFeedBackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hw_feed_back,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ResponseBean.NoreadPerson person = getItem(position);
        // With neither flag set, stateTextView is cleared so the reused view shows no state.
        viewHolder.stateTextView.setText("");
        // Resource id 0 removes any background left from a previous binding.
        viewHolder.stateTextView.setBackgroundResource(0);
        if (person.isFeedBack()){
            viewHolder.stateTextView.setText("已反馈");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.ic_hw_had_feedback);
        }
        // Checked after feedback, so with isFeedBack and isRemark both true the row ends up
        // showing 已点评 with the comment badge.
        if (person.isRemark()){
            viewHolder.stateTextView.setText("已点评");
            viewHolder.stateTextView.setBackgroundResource(R.drawable.ic_hw_had_comment);
        }
        viewHolder.nameView.setText(person.getFullName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name_view)
        TextView nameView;
        @Bind(R.id.right_view)
        ImageView rightView;
        @Bind(R.id.state_text_view)
        TextView stateTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
