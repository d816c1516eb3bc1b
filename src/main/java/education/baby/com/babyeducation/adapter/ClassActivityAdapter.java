/*
 * Renders the class-activity list from the item_class_activity layout, one row per
 * ClassActivityInfo. getView reuses rows through a ViewHolder stored in the row's tag. It then
 * sets a read or unread icon and title colour, the title and content, a creator label and a
 * formatted date. The creator label compares the item's user id with the logged-in user held by
 * BabyApplication, so that user info must be loaded before the list is drawn.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassActivityInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

/**
 * 班级活动列表适配器
 */
public class ClassActivityAdapter extends BaseListAdapter<ClassActivityInfo> {

    private Context context;

    public ClassActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_activity,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassActivityInfo classActivityInfo = this.getItem(position);

        // 已读/未读状态
        if (classActivityInfo.isHasRead()) {
            holder.stateView.setImageResource(R.mipmap.icon_password_retrieve);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.nine_b));
        } else {
            holder.stateView.setImageResource(R.mipmap.blueround_notice);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.four4a));
        }

        holder.titleView.setText(classActivityInfo.getTitle());
        holder.contentView.setText(classActivityInfo.getContent());

        // 当前登录用户
        int currUsrId = BabyApplication.getInstance().getUserInfo()
                .getData().getResponse().getUser().getUsrId();
        // Items added by the current user show a fixed self label instead of the creator's full
        // name.
        if (currUsrId == classActivityInfo.getUsrId()) {
            holder.nameView.setText("\u6211");
        } else {
            // 添加人名称
            holder.nameView.setText(classActivityInfo.getCreateUserFullName());
        }

        // 格式化时间
        holder.timeView.setText(DateUtil.DateToString(new Date(classActivityInfo.getAddTime()),
                DateStyle.MM_DD_EN));

        return convertView;
    }

    @SuppressWarnings("WeakerAccess")
    static class ViewHolder {
        @Bind(R.id.name_view) TextView nameView;
        @Bind(R.id.time_view) TextView timeView;
        @Bind(R.id.right_view) LinearLayout rightView;
        @Bind(R.id.state_view) ImageView stateView;
        @Bind(R.id.title_view) TextView titleView;
        @Bind(R.id.content_view) TextView contentView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
