/*
 * Feeds a list of Notification entries to a ListView, one item_notification row per entry. getView
 * reuses rows through a ViewHolder kept in the row's tag, then fills icon, time, title, content,
 * publisher and read state from the entry at that position. The backing list is created once and
 * handed out by getNotifications, so callers change the rows by editing that list.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class  NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Single store read by getCount, getItem and getView; it is never reassigned, so
     * getNotifications always returns this same instance.
     */
    private List<Notification> notifications = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Notification getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView offers none to reuse; its holder goes into the
        // tag so later calls with that view skip the lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Notification notification = getItem(position);
        holder.nfIcon.setImageResource(notification.getResId());
        long time = notification.getUpdateTime();
        Date nfDate = new Date(time);
        // Date reads getUpdateTime as milliseconds since the epoch. Times from today show as time
        // of day in the HH_MM style; older ones show a date in the MM_DD_EN style.
        if (DateUtil.isToday(nfDate)) {
            holder.nfTimeView.setText(DateUtil.DateToString(new Date(time), DateStyle.HH_MM));
        } else {
            holder.nfTimeView.setText(DateUtil.DateToString(new Date(time), DateStyle.MM_DD_EN));
        }
        holder.titleView.setText(notification.getTitle());
        holder.contentView.setText(notification.getContent());
        // The signed-in user's id comes from the application's stored user info. When it equals
        // the notification's user id, a fixed self label replaces the creator's full name.
        int id = BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId();
        if (id == notification.getUsrId()) {
            holder.publisherView.setText("我");
        } else {
            holder.publisherView.setText(notification.getCreateUserFullName());
        }
        // The icon's enabled flag tracks unread state. Both branches set it because a reused row
        // still carries the previous entry's state.
        if (notification.isRead()) {
            holder.nfIcon.setEnabled(false);
        } else {
            holder.nfIcon.setEnabled(true);
        }
        if ("2".equals("1")) {
            if (notification.getType() == 6) {
                if (notification.isHasFeedBack()) {
                    holder.feedbackTipView.setText("已反馈");
                    holder.feedbackTipView.setVisibility(View.GONE);
                } else {
                    holder.feedbackTipView.setVisibility(View.VISIBLE);
                    holder.feedbackTipView.setText("未反馈");
                }
            } else {
                holder.feedbackTipView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    static class ViewHolder {
        @Bind(R.id.content_view)
        TextView contentView;
        @Bind(R.id.nf_icon)
        ImageView nfIcon;
        @Bind(R.id.nf_time_view)
        TextView nfTimeView;
        @Bind(R.id.publisher_view)
        TextView publisherView;
        @Bind(R.id.title_view)
        TextView titleView;
        @Bind(R.id.feedback_tip)
        TextView feedbackTipView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
