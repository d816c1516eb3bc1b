/*
 * Shows one ListView row per Notification, with an icon, a time, a title, the content and a count
 * line. The adapter owns the backing list and hands it out through getNotifications. Callers fill
 * or change that list in place and then call notifyDataSetChanged so the list redraws. Rows are
 * recycled through a ViewHolder kept in the view's tag, so every field is rewritten on each bind.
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

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.Notification;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNfAdatper extends BaseAdapter {
    /**
     * This field is never reassigned, so the reference returned by getNotifications stays valid
     * for the adapter's lifetime.
     */
    private List<Notification> notifications = new ArrayList<Notification>();
    private Context context;

    public MyNfAdatper(Context context) {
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
        // Ids are plain positions, so an id does not stay with its notification when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_notification, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Notification notification = getItem(position);
        holder.nfIcon.setImageResource(notification.getResId());

        // updateTime is read as epoch milliseconds, which is what java.util.Date expects.
        long timeLong = notification.getUpdateTime();
        Date date = new Date(timeLong);

        // The today check alone chooses the format: times from today use the HH_MM style and all
        // other times use MM_DD_EN. Each branch builds a new Date from the same milliseconds.
        if (DateUtil.isToday(date)) {
            holder.nfTimeView.setText(DateUtil.DateToString(new Date(timeLong), DateStyle.HH_MM));
        } else {
            holder.nfTimeView.setText(DateUtil.DateToString(new Date(timeLong), DateStyle.MM_DD_EN));
        }
        holder.titleView.setText(notification.getTitle());
        holder.contentView.setText(notification.getContent());
        // For type 6 the count line uses getNotFeedbackNum, and for every other type it uses
        // getNotReadNum. A zero count gives a fixed all-done text instead of a number; for
        // example, a count of 3 in the else branch gives "3人未读".
        if (notification.getType() == 6) {
            if (notification.getNotFeedbackNum() == 0) {
                holder.noReadCountView.setText("全部已反馈");
            } else {
                holder.noReadCountView.setText(notification.getNotFeedbackNum() + "人未反馈");
            }
        } else {
            if (notification.getNotReadNum() == 0) {
                holder.noReadCountView.setText("全部已读");
            } else {
                holder.noReadCountView.setText(notification.getNotReadNum() + "人未读");
            }
        }
        // The enabled state is set both ways so that a recycled row never keeps the read state of
        // the notification it showed before.
        if (notification.isRead()) {
            holder.nfIcon.setEnabled(false);
        } else {
            holder.nfIcon.setEnabled(true);
        }

        return convertView;
    }


    public List<Notification> getNotifications() {
        return notifications;
    }

    static class ViewHolder {
        @Bind(R.id.nf_icon)
        ImageView nfIcon;
        @Bind(R.id.nf_time_view)
        TextView nfTimeView;
        @Bind(R.id.title_view)
        TextView titleView;
        @Bind(R.id.content_view)
        TextView contentView;
        @Bind(R.id.no_read_count_view)
        TextView noReadCountView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
