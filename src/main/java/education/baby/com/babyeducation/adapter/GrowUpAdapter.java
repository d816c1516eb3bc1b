/*
 * Drives a ListView of dated records in which position 0 is always a fixed camera row and each
 * later position shows one ClassCircleItem from records, shifted by one. For each record row,
 * getView reuses or creates a ViewHolder and shows a year label whenever the year drops from the
 * row above. It also fills the day, month name, description, picture count and visibility label.
 * It then lays out up to four picture thumbnails, a single video thumbnail, or no cover, depending
 * on the record type. Tapping the cover opens a detail screen for picture records or plays the
 * video for video records. The header's camera button is forwarded to an optional OnCameraBtnClick
 * listener.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.ui.GrowUpDetailActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GrowUpAdapter extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType: position 0 gets TODAY and every other position
     * gets DNORMAL_DATA.
     */
    private final int TODAY = 0;
    private final int DNORMAL_DATA = 1;
    private Context context;
    private List<ClassCircleItem> records;
    /**
     * Month labels indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    private String[] months = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
    /**
     * Optional listener for the header camera button. It may stay null, and the click handler
     * checks for that.
     */
    private OnCameraBtnClick onCameraBtnClick;
    /**
     * One shared solid-colour drawable, used as both the placeholder and the error image for every
     * picture thumbnail load.
     */
    private ColorDrawable drawable;


    /**
     * records starts empty, so a new adapter shows only the header row until records are added
     * through getRecords.
     */
    public GrowUpAdapter(Context context) {
        records = new ArrayList<>();
        this.context = context;
        drawable = new ColorDrawable(context.getResources().getColor(R.color.bg_default_pic));
    }

    @Override
    public int getCount() {
        // One extra row for the header. For example, 3 records give a count of 4, and positions 1
        // to 3 map to records 0 to 2.
        return records.size() + 1;
    }

    @Override
    public ClassCircleItem getItem(int position) {
        // The header has no record, so position 0 returns null. Callers must not pass 0 where a
        // record is expected.
        if (position == 0) {
            return null;
        }
        return records.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // The header row is always inflated fresh and never uses convertView. Only record rows
        // take part in view reuse.
        int type = getItemViewType(position);
        View itemView = null;
        if (type == TODAY) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_grow_up_first, null);
            itemView.findViewById(R.id.camerat_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCameraBtnClick != null) {
                        onCameraBtnClick.onClick();
                    }
                }
            });
        } else {
            // The tag check keeps a recycled header view, which never gets a tag, from being cast
            // to a ViewHolder. Such a view is replaced by a newly inflated record row.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grow_up, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            Calendar calendar = Calendar.getInstance();
            int prevYear, currentYear, yearCell;

            // yearCell holds the current year. It is the comparison value for the first record
            // row, which has no record row above it.
            yearCell = calendar.get(Calendar.YEAR);
            final ClassCircleItem record = getItem(position);
            calendar.setTime(new Date(record.getAddTime()));
            currentYear = calendar.get(Calendar.YEAR);
            // The month must be read here, because the calendar is reset below to the previous
            // record's time.
            int month = calendar.get(Calendar.MONTH);
            prevYear = yearCell;
            // For position 2 and up, prevYear becomes the year of the row above. For example, if
            // the row above is from year Y and this record is from Y-1, then prevYear is greater
            // than currentYear and this row shows "Y-1". Rows in the same year as the row above
            // leave the label invisible but keep its space.
            if (position > 1) {
                calendar.setTime(new Date(getItem(position - 1).getAddTime()));
                prevYear = calendar.get(Calendar.YEAR);
            }
            if (prevYear > currentYear) {
                holder.yearView.setVisibility(View.VISIBLE);
                holder.yearView.setText(currentYear + "");
            } else {
                holder.yearView.setVisibility(View.INVISIBLE);
            }
            // The picture count is inserted into the R.string.gong format string.
            String count = String.format(context.getString(R.string.gong), record.getPicCount());
            holder.countView.setText(count);
            if ("2".equals("2")) {
                holder.stateView.setVisibility(View.INVISIBLE);
            }
            // The hidden flag picks the public label or the only-self label, each with its own
            // colour. The shield check below runs afterwards, so for shielded records it overrides
            // both text and colour and makes the label visible.
            if (!record.isHidder()) {
                holder.stateView.setText("公开");
                holder.stateView.setTextColor(context.getResources().getColor(R.color.fourA));
            } else {
                holder.stateView.setText("仅自己");
                holder.stateView.setTextColor(context.getResources().getColor(R.color.blue_me));
            }
            if (record.isShield()) {
                holder.stateView.setVisibility(View.VISIBLE);
                if ("2".equals("2")) {
                    holder.stateView.setText("已屏蔽");
                } else {
                    holder.stateView.setText("仅自己");
                }
                holder.stateView.setTextColor(context.getResources().getColor(R.color.blue_me));
            }
            // The day of month comes from DateUtil with the DD style. The month label uses the
            // month index read earlier from the same addTime.
            String day = DateUtil.DateToString(new Date(record.getAddTime()), DateStyle.DD);
            holder.dayView.setText(day);
            holder.montyView.setText(months[month]);
            holder.descView.setText(record.getRecordText());
            // Type 1 is a picture record, type 2 is text only with no cover or count, and type 3
            // is a video shown through one thumbnail with the play icon. Any other type leaves the
            // cover views as a recycled row last set them.
            switch (record.getType()) {
                case 1:
                    holder.icVideoImgView.setVisibility(View.GONE);
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.VISIBLE);
                    // With more than four pictures, only the first four are shown. With zero
                    // pictures, the cover is hidden.
                    if (record.getPics().size() >= 4) {
                        holder.leftCoverParentView.setVisibility(View.VISIBLE);
                        holder.rightCoverParentView.setVisibility(View.VISIBLE);
                        holder.coverOneView.setVisibility(View.VISIBLE);
                        holder.coverTwoView.setVisibility(View.VISIBLE);
                        holder.coverThreeView.setVisibility(View.VISIBLE);
                        holder.coverFourView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(getPicThumb(record.getPics().get(0))).placeholder(drawable).error(drawable).into(holder.coverOneView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(1))).placeholder(drawable).error(drawable).into(holder.coverTwoView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(2))).placeholder(drawable).error(drawable).into(holder.coverThreeView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(3))).placeholder(drawable).error(drawable).into(holder.coverFourView);
                    } else if (record.getPics().size() == 3) {
                        holder.leftCoverParentView.setVisibility(View.VISIBLE);
                        holder.rightCoverParentView.setVisibility(View.VISIBLE);
                        holder.coverOneView.setVisibility(View.VISIBLE);
                        holder.coverTwoView.setVisibility(View.GONE);
                        holder.coverThreeView.setVisibility(View.VISIBLE);
                        holder.coverFourView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(getPicThumb(record.getPics().get(0))).placeholder(drawable).error(drawable).into(holder.coverOneView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(1))).placeholder(drawable).error(drawable).into(holder.coverThreeView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(2))).placeholder(drawable).error(drawable).into(holder.coverFourView);
                    } else if (record.getPics().size() == 2) {
                        holder.leftCoverParentView.setVisibility(View.VISIBLE);
                        holder.rightCoverParentView.setVisibility(View.VISIBLE);
                        holder.coverOneView.setVisibility(View.VISIBLE);
                        holder.coverTwoView.setVisibility(View.GONE);
                        holder.coverThreeView.setVisibility(View.VISIBLE);
                        holder.coverFourView.setVisibility(View.GONE);
                        Glide.with(context).load(getPicThumb(record.getPics().get(0))).placeholder(drawable).error(drawable).into(holder.coverOneView);
                        Glide.with(context).load(getPicThumb(record.getPics().get(1))).placeholder(drawable).error(drawable).into(holder.coverThreeView);
                    } else if (record.getPics().size() == 1) {
                        holder.leftCoverParentView.setVisibility(View.VISIBLE);
                        holder.rightCoverParentView.setVisibility(View.GONE);
                        holder.coverOneView.setVisibility(View.VISIBLE);
                        holder.icVideoImgView.setVisibility(View.GONE);
                        holder.coverTwoView.setVisibility(View.GONE);
                        Glide.with(context).load(getPicThumb(record.getPics().get(0))).placeholder(drawable).error(drawable).into(holder.coverOneView);
                    } else {
                        holder.coverView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.coverView.setVisibility(View.GONE);
                    holder.countView.setVisibility(View.GONE);
                    holder.icVideoImgView.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.GONE);
                    holder.leftCoverParentView.setVisibility(View.VISIBLE);
                    holder.rightCoverParentView.setVisibility(View.GONE);
                    holder.icVideoImgView.setVisibility(View.VISIBLE);
                    holder.coverTwoView.setVisibility(View.GONE);
                    // The video thumbnail comes from getRecordPic, not from the picture list, and
                    // falls back to the head_class image instead of the shared colour drawable.
                    Glide.with(context).load(getPicThumb(record.getRecordPic())).placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(holder.coverOneView);
                    break;
            }
            // The listener is set again on every bind so that a recycled row's click uses the
            // record now shown, not the one it displayed before. Type 1 passes the whole record to
            // GrowUpDetailActivity under the "grow_up_info" extra. Type 3 plays getRecordVideo.
            // Type 2 does nothing.
            holder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (record.getType() == 1) {
                        Intent intent = new Intent(context, GrowUpDetailActivity.class);
                        intent.putExtra("grow_up_info", record);
                        context.startActivity(intent);
                    } else if (record.getType() == 3) {
                        Utils.playVideo(context, record.getRecordVideo());
                    }
                }
            });
            itemView = convertView;
        }
        return itemView;
    }

    /**
     * Every thumbnail URL passes through BitmapUtil.getPicThum with the fixed argument 140.
     */
    private String getPicThumb(String url) {
        return BitmapUtil.getPicThum(url, 140);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TODAY;
        }
        return DNORMAL_DATA;
    }

    /**
     * Returns the same list that getView reads, not a copy. Changes made through it show up the
     * next time rows are drawn.
     */
    public List<ClassCircleItem> getRecords() {
        return records;
    }

    public void setOnCameraBtnClick(OnCameraBtnClick onCameraBtnClick) {
        this.onCameraBtnClick = onCameraBtnClick;
    }

    /**
     * Callback with no arguments, fired when the camera button in the header row is tapped.
     */
    public interface OnCameraBtnClick {
        void onClick();
    }

    /**
     * Caches the views of one record row. The constructor binds each annotated field by id from
     * the row view, so the holder must be built from a view inflated from item_grow_up.
     */
    static class ViewHolder {
        @Bind(R.id.year_view)
        TextView yearView;
        @Bind(R.id.day_view)
        TextView dayView;
        @Bind(R.id.monty_view)
        TextView montyView;
        @Bind(R.id.time_view)
        LinearLayout timeView;
        @Bind(R.id.cover_one_view)
        ImageView coverOneView;
        @Bind(R.id.cover_two_view)
        ImageView coverTwoView;
        @Bind(R.id.left_cover_parent_view)
        LinearLayout leftCoverParentView;
        @Bind(R.id.cover_three_view)
        ImageView coverThreeView;
        @Bind(R.id.cover_four_view)
        ImageView coverFourView;
        @Bind(R.id.right_cover_parent_view)
        LinearLayout rightCoverParentView;
        @Bind(R.id.ic_video_img_view)
        ImageView icVideoImgView;
        @Bind(R.id.cover_view)
        FrameLayout coverView;
        @Bind(R.id.desc_view)
        TextView descView;
        @Bind(R.id.count_view)
        TextView countView;
        @Bind(R.id.state_view)
        TextView stateView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
