/*
 * Lists daily check records, one row per ErrorDailyCheckInfo, showing the student name, the note,
 * a check box and two buttons. getView reuses item views through a tagged ViewHolder, copies the
 * base adapter's selection for the row into the check box, and locks rows already checked. Picture
 * and video taps go with the row position to one OnItemBtnClick callback.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ErrorDailyCheckInfo;

public class ErrorCheckAdapter extends BaseListAdapter<ErrorDailyCheckInfo> {
    private Context context;
    private OnItemBtnClick onItemBtnClick;

    public ErrorCheckAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_error_check, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ErrorDailyCheckInfo errorDailyCheckInfo = getItem(position);
        viewHolder.nameView.setText(errorDailyCheckInfo.getStudentName());
        viewHolder.tipView.setText(errorDailyCheckInfo.getNote());
        // Enabled is reset first because a recycled view may still be disabled from a record that
        // was already checked.
        viewHolder.checkbox.setEnabled(true);
        // The box only reflects isSelected. This adapter sets no listener on the box itself.
        if(isSelected(position)){
            viewHolder.checkbox.setChecked(true);
        }else{
            viewHolder.checkbox.setChecked(false);
        }
        // An already-checked record stays disabled, but it still shows whatever selection
        // isSelected reports.
        if(errorDailyCheckInfo.isHadChecked()){
            viewHolder.checkbox.setEnabled(false);
        }
        // Both handlers are replaced on every bind, so the captured position matches the record
        // shown now. With no callback set, taps do nothing.
        viewHolder.picBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemBtnClick != null){
                    onItemBtnClick.onPicBtnClick(position);
                }
            }
        });
        viewHolder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemBtnClick != null){
                    onItemBtnClick.onVideoBtnClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.checkbox) CheckBox checkbox;
        @Bind(R.id.name_view) TextView nameView;
        @Bind(R.id.tip_view) TextView tipView;
        @Bind(R.id.video_btn) ImageView videoBtn;
        @Bind(R.id.pic_btn)
        ImageView picBtn;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemBtnClick{
        public void onVideoBtnClick(int position);
        public void onPicBtnClick(int position);
    }

    public void setOnItemBtnClick(OnItemBtnClick onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }
}
