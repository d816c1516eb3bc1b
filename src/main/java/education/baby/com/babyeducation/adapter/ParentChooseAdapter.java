/*
 * Shows SelectOption choices as rank, text and checkbox, in two modes switched by hasSelected.
 * While choosing, the checkbox is visible and checked according to the inherited
 * isSelected(position). Once hasSelected is true, the checkbox is hidden and options marked
 * selected on the SelectOption itself are coloured and show the has-read label. The flag is read
 * only in getView, so rows change when they are next drawn.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.SelectOption;

public class ParentChooseAdapter extends BaseListAdapter<SelectOption> {
    /**
     * false means the user is still choosing; true means results are shown. Set through
     * setHasSelected.
     */
    private boolean hasSelected = false;
    private Context context;

    public ParentChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_choose,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectOption option = getItem(position);
        holder.chooseIndexView.setText(option.getRank());
        holder.chooseMsgView.setText(option.getContent());
        // Set in both branches because a reused row still has the previous option's check state.
        if (isSelected(position)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        if (hasSelected) {
            holder.checkbox.setVisibility(View.GONE);
            // In result mode the highlight follows SelectOption.isSelected, not the adapter's
            // isSelected(position), so the two can differ.
            if (option.isSelected()) {
                holder.chooseIndexView.setTextColor(context.getResources().getColor(R.color.enable_confirm_btn_text_color));
                holder.chooseMsgView.setTextColor(context.getResources().getColor(R.color.enable_confirm_btn_text_color));
                holder.hasReadView.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIndexView.setTextColor(context.getResources().getColor(R.color.nine_b));
                holder.chooseMsgView.setTextColor(context.getResources().getColor(R.color.nine_b));
                holder.hasReadView.setVisibility(View.GONE);
            }
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    static class ViewHolder {
        @Bind(R.id.choose_index_view)
        TextView chooseIndexView;
        @Bind(R.id.choose_msg_view)
        TextView chooseMsgView;
        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.has_read_view)
        TextView hasReadView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
