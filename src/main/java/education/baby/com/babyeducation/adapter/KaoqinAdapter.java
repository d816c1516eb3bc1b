/*
 * Shows attendance check records (ChecksInfo) in a list, each row with a time, a note and optional
 * picture and video buttons. It extends BaseAdapter directly and keeps its own list, which callers
 * replace through setKaoqins. getCount, getItem and getView all read that list by position. Button
 * taps go to an OnItemBtnClick listener with the row position. The separator between the buttons
 * appears only when both buttons are shown.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ChecksInfo;

import java.util.ArrayList;
import java.util.List;

public class KaoqinAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setKaoqins is called; setKaoqins swaps in the
     * caller's list by reference.
     */
    private List<ChecksInfo> kaoqins = new ArrayList<>();
    private Context context;

    private OnItemBtnClick onItemBtnClick;

    public KaoqinAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return kaoqins.size();
    }

    @Override
    public Object getItem(int i) {
        return kaoqins.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kaoqin, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChecksInfo kaoqin = kaoqins.get(position);
        // Time falls back to empty text so a recycled row does not keep the previous record's
        // time.
        if (kaoqin.getCheckTimeHM() != null) {
            viewHolder.timeView.setText(kaoqin.getCheckTimeHM().toString());
        } else {
            viewHolder.timeView.setText("");
        }
        String userRole = "2";
        if ("2".equals(userRole)) {
            viewHolder.timeView.setVisibility(View.GONE);
        }
        //note 描述
        viewHolder.descView.setText(kaoqin.getNote());
        //获取图片的List
        //获取视频的List
        if (kaoqin.getCheckPics().size() == 0) {
            // The picture button is hidden when the record has no pictures; the video button below
            // follows the same rule for videos.
            viewHolder.picBtn.setVisibility(View.GONE);
        } else {
            viewHolder.picBtn.setVisibility(View.VISIBLE);
        }
        if (kaoqin.getCheckVideos().size() == 0) {
            viewHolder.videoBtn.setVisibility(View.GONE);
        } else {
            viewHolder.videoBtn.setVisibility(View.VISIBLE);
        }
        // Reads back the visibilities just set, so it must run after both buttons are updated;
        // e.g. pictures present and no videos hides the separator.
        if (viewHolder.picBtn.getVisibility() == View.VISIBLE && viewHolder.videoBtn.getVisibility() == View.VISIBLE) {
            viewHolder.separateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.separateView.setVisibility(View.GONE);
        }
        // Listeners are rebound each time so recycled rows report their current position; taps do
        // nothing while no listener is set.
        viewHolder.picBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClick != null) {
                    onItemBtnClick.onPicBtnClick(position);
                }
            }
        });
        viewHolder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClick != null) {
                    onItemBtnClick.onVideoBtnClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.video_btn)
        View videoBtn;
        @Bind(R.id.pic_btn)
        View picBtn;
        @Bind(R.id.time_view)
        TextView timeView;
        @Bind(R.id.desc_view)
        TextView descView;
        @Bind(R.id.separate)
        View separateView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<ChecksInfo> getKaoqins() {
        return kaoqins;
    }

    public void setKaoqins(List<ChecksInfo> kaoqins) {
        this.kaoqins = kaoqins;
    }

    public interface OnItemBtnClick {
        void onPicBtnClick(int position);

        void onVideoBtnClick(int position);
    }

    public void setOnItemBtnClick(OnItemBtnClick onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }
}
