/*
 * Binds ClassWorkInfo homework entries to list rows showing title, content, publisher, end and add
 * dates, a feedback count and a read marker. On every bind the current user is read from the
 * application's stored user info. That user's id is compared with each entry's usrId to show 我 as
 * publisher and to decide whether the count appears. Read entries get the read tip background and
 * one title colour, and unread entries get the other tip and colour.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassWorkInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

public class HomeWorkAdapter extends BaseListAdapter<ClassWorkInfo> {

    private Context context;

    public HomeWorkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homework, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The logged-in user's id is read on each bind for the publisher and count checks below.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        ClassWorkInfo classWorkInfo = getItem(position);
        // Both dates are millisecond timestamps wrapped in Date and formatted with the MM_DD_EN
        // style.
        viewHolder.updateTimeView.setText(DateUtil.DateToString(new Date(classWorkInfo.getEndTime()),DateStyle.MM_DD_EN));
        viewHolder.titleView.setText(classWorkInfo.getTitle());
        // Publisher shows 我 when the entry was created by the current user, otherwise the
        // creator's full name.
        if (userInfo.getUser().getUsrId() == classWorkInfo.getUsrId()){
            viewHolder.publisherView.setText("我");
        }else {
            viewHolder.publisherView.setText(classWorkInfo.getCreateUserFullName());
        }
        viewHolder.timeTv.setText(DateUtil.DateToString(new Date(classWorkInfo.getAddTime()),DateStyle.MM_DD_EN));
        viewHolder.contentView.setText(classWorkInfo.getContent());

        String userRole = "2";
        if ("2".equals(userRole)){
            viewHolder.hadFeedbackCountView.setVisibility(View.VISIBLE);
            viewHolder.hwStateView.setVisibility(View.GONE);
            int haveFeedbackCount = classWorkInfo.getNotFeedbackNum();
            // Counts below 10 are zero-padded to two digits, e.g. 5 shows "05" and 0 shows "00";
            // 12 shows "12" unchanged.
            if (haveFeedbackCount < 10){
                if (haveFeedbackCount == 0){
                    viewHolder.hadFeedbackCountView.setVisibility(View.GONE);
                }else {
                    viewHolder.hadFeedbackCountView.setVisibility(View.VISIBLE);
                }
                viewHolder.hadFeedbackCountView.setText("0" + haveFeedbackCount);
            }else {
                viewHolder.hadFeedbackCountView.setVisibility(View.VISIBLE);
                viewHolder.hadFeedbackCountView.setText(haveFeedbackCount + "");
            }
            // This check sets the count's final visibility, so it appears only for the homework's
            // publisher whatever the count; the visibility chosen above does not carry through.
            if (userInfo.getUser().getUsrId() == classWorkInfo.getUsrId()){
                viewHolder.hadFeedbackCountView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.hadFeedbackCountView.setVisibility(View.GONE);
            }
        }else {
            viewHolder.hadFeedbackCountView.setVisibility(View.GONE);
            viewHolder.hwStateView.setVisibility(View.VISIBLE);
            if (classWorkInfo.isFeedBack()){//是否反馈
                viewHolder.hwStateView.setVisibility(View.GONE);
            }else {
                viewHolder.hwStateView.setText("未反馈");
                viewHolder.hwStateView.setBackgroundResource(R.drawable.ic_hw_no_feedback);
            }
            if (classWorkInfo.isRemark()){//是否点评
                viewHolder.hwStateView.setText("已点评");
                viewHolder.hwStateView.setBackgroundResource(R.drawable.ic_hw_had_comment);
            }
        }
        // Read state is applied on every bind so a recycled row never keeps the previous entry's
        // marker or title colour.
        if (classWorkInfo.isRead()){
            viewHolder.updateTimeView.setBackgroundResource(R.drawable.ic_has_read_tip);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.nine_b));
        }else {
            viewHolder.updateTimeView.setBackgroundResource(R.drawable.ic_nf_tip);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.four4a));
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.content_view)
        TextView contentView;
        @Bind(R.id.hw_state_view)
        TextView hwStateView;
        @Bind(R.id.publisher_view)
        TextView publisherView;
        @Bind(R.id.had_feedback_count_view)
        TextView hadFeedbackCountView;
        @Bind(R.id.update_time_view)
        TextView updateTimeView;
        @Bind(R.id.title_view)
        TextView titleView;
        @Bind(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
