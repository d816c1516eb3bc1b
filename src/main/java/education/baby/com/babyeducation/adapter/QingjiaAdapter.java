/*
 * Renders QingjiaInfo entries as rows with a status badge and a summary line. getView reuses rows
 * through a ViewHolder in the row's tag and maps the numeric status to a label and background
 * drawable. It then formats the qingjia_content string with the entry's data. Item storage and
 * getItem come from BaseListAdapter.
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
import education.baby.com.babyeducation.entry.QingjiaInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

public class QingjiaAdapter extends BaseListAdapter<QingjiaInfo> {
    private Context context;

    public QingjiaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qingjia,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QingjiaInfo info = getItem(position);
        // Codes 0 to 4 each pick their own label and drawable. Any other value matches no case and
        // sets neither.
        switch (info.getStatus()) {
            case 0:
                holder.stateView.setText("未提交");
                holder.stateView.setBackgroundResource(R.drawable.ic_bg_weitijiao);
                break;
            case 1:
                holder.stateView.setText("待审核");
                holder.stateView.setBackgroundResource(R.drawable.ic_bg_daishenhe);
                break;
            case 2:
                holder.stateView.setText("已同意");
                holder.stateView.setBackgroundResource(R.drawable.ic_bg_ok);
                break;
            case 3:
                holder.stateView.setText("未批准");
                holder.stateView.setBackgroundResource(R.drawable.ic_bg_weipizhun);
                break;
            case 4:
                holder.stateView.setText("已撤销");
                holder.stateView.setBackgroundResource(R.drawable.ic_bg_yicehui);
                break;
        }
        // Read on every call and used as a format pattern filled with two string arguments.
        String content = context.getResources().getString(R.string.qingjia_content);
        if ("2".equals("2")) {
            // The first argument is the student name. The second is the count, turned into text by
            // appending an empty string. For name "A" and count 3 the arguments are "A" and "3".
            holder.contentView.setText(String.format(content, info.getStudentName(), info
                    .getCount() + ""));
        } else {
            String time = DateUtil.DateToString(new Date(info.getBeginTime()), DateStyle
                    .MM_DD_CN);
            holder.contentView.setText(String.format(content, time, info.getCount() + ""));
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.state_view)
        TextView stateView;
        @Bind(R.id.tip_four)
        ImageView tipFour;
        @Bind(R.id.content_view)
        TextView contentView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
