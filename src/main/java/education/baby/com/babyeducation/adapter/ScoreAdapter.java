/*
 * Binds each ClassScoreInfo in the inherited list to a row showing its title, the full name of the
 * user who created it, and the day it was sent.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

/**
 * Rows of the score sheets: title, the teacher who made it and the day it was sent.
 */
public class ScoreAdapter extends BaseListAdapter<ClassScoreInfo> {
    private Context context;

    public ScoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching; recycled rows skip this and are only
            // rebound.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
        }
        // getSendTime is taken as epoch milliseconds for new Date, then DateUtil.DateToString
        // formats it in the YYYY_MM_DD style, dropping the time of day.
        ClassScoreInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.title_view)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.name_view)).setText(info.getCreateUserFullName());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(
                DateUtil.DateToString(new Date(info.getSendTime()), DateStyle.YYYY_MM_DD));
        return convertView;
    }
}
