/*
 * Shows the editable answer options of a survey being written, one row per ChooseItem, and keeps
 * each item's content in step with what the user types. getView reuses rows and moves a
 * per-position text watcher onto the row's EditText. It then fills in the index and the text, and
 * shows the delete button only in action mode. A delete removes the item, refreshes the list and
 * asks the owning SendSurveyActivity to recheck its confirm state.
 */
package education.baby.com.babyeducation.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ChooseItem;
import education.baby.com.babyeducation.ui.SendSurveyActivity;

/**
 * 调查问卷问题选项适配器
 */
public class ChooseAdapter extends BaseListAdapter<ChooseItem> {

    private SendSurveyActivity context;

    public ChooseAdapter(SendSurveyActivity context){
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_survey_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 内容监听器
        if (holder.chooseMsgView.getTag() != null) {
            holder.chooseMsgView.removeTextChangedListener(
                    (ChooseTextWatcher) holder.chooseMsgView.getTag());
        }
        ChooseTextWatcher watcher = new ChooseTextWatcher(position);
        holder.chooseMsgView.setTag(watcher);
        holder.chooseMsgView.addTextChangedListener(watcher);

        ChooseItem item = this.getItem(position);

        item.setPosition(position);
        holder.chooseIndexView.setText(item.getChooseIndex());
        // The new watcher is already attached, so this setText fires afterTextChanged and writes
        // the trimmed text back into the same item.
        holder.chooseMsgView.setText(item.getContent());

        // 编辑状态下显示删除按钮
        if (isActionMode) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was drawn. notifyDataSetChanged
                // makes the list redraw its rows, so the items after the removed one get their
                // shifted indexes and fresh watchers.
                ChooseAdapter.this.remove(position);
                notifyDataSetChanged();
                context.initConfirmState();
            }
        });

        return convertView;
    }

    @SuppressWarnings("WeakerAccess")
    static class ViewHolder {
        @Bind(R.id.choose_index_view) TextView chooseIndexView;
        @Bind(R.id.choose_msg_view) EditText chooseMsgView;
        @Bind(R.id.delete_btn) View deleteBtn;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class ChooseTextWatcher implements TextWatcher {

        private int position;

        public ChooseTextWatcher (int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the trimmed text, so spaces typed at either end never reach the item's
            // content.
            getItem(position).setContent(s.toString().trim());
        }
    }
}
