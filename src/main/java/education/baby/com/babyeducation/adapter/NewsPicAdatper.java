/*
 * Backs a picture grid that shows the chosen images and, while it is enabled and fewer than nine
 * pictures exist, a trailing add cell. Clicks on a cell go to an OnItemClick listener as preview,
 * delete or addPic. When the adapter is built with a GridView and a maximum height,
 * notifyDataSetChanged first sets that grid's height to fit its rows, capped at maxHeight. Each
 * cell is sized to a third of the screen width less fixed margins, which needs the context to be
 * an Activity.
 */
package education.baby.com.babyeducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsPicAdatper extends BaseAdapter {

    private Context context;
    private GridView gridView;
    /**
     * Both types inflate the same layout; the type only decides what a cell shows and what a click
     * on it does.
     */
    public final int TYPE_DEFAULT = 0;
    public final int TYPE_ADD_BTN = 1;
    /**
     * setPics replaces this list and getPics returns it directly, so callers change it and then
     * call notifyDataSetChanged.
     */
    private List<String> pics = new ArrayList<>();
    private boolean isShowAddBtn = true;
    private boolean isVideo = false;
    private boolean isShowDelBtn = true;
    private OnItemClick onItemClick;

    /**
     * Maximum grid height in pixels. The one-argument constructor leaves it at 0, but the height
     * code only runs when a GridView was supplied.
     */
    private int maxHeight = 0;

    public NewsPicAdatper(Context context) {
        this.context = context;
    }

    public NewsPicAdatper(Context context, GridView gridView, int maxHeight) {
        this.maxHeight = maxHeight;
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // The count is the number of pictures, plus one add cell while that cell is shown and
        // there are fewer than 9 pictures. For example, 4 pictures give 5 cells and 9 pictures
        // give 9.
        int size = pics.size();
        if (isShowAddBtn && size < 9) {
            size = size + 1;
        }
        return size;
    }

    private void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached there is nothing to measure, so the grid keeps its current
        // height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // 每行三项，只测量每行第一项
        for (int i = 0, len = listAdapter.getCount(), cloumNum = 3;
             i < len;
             i += cloumNum) {
            // Passing a null convertView inflates a new cell for every measured row instead of
            // reusing one.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() +
                    DeviceUtil.dp2px(context, 10); // 统计所有行的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is capped at maxHeight, so the three-argument constructor needs a positive
        // value or the grid gets a height of 0.
        params.height = Math.min(totalHeight, maxHeight);
        listView.setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        // This matches getCount: the last position is the add cell only while the add button is
        // shown and there are fewer than 9 pictures. At 9 pictures no position is the add cell.
        if (isShowAddBtn && pics.size() < 9 && position == getCount() - 1) {
            return TYPE_ADD_BTN;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for picture positions; the add cell's position equals pics.size() and has no
        // entry in the list.
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_pic, null);
            holder = new ViewHolder(convertView);
            // The size is set once, when a cell is first inflated, and recycled cells keep it. For
            // example, a 1080px screen at density 3 gives (1080 - 42 - 180) / 3 = 286px square.
            // The cast needs an Activity context.
            ViewGroup.LayoutParams params = holder.picView.getLayoutParams();
            int witdh =
                    (DeviceUtil.getWidth((Activity) context) - DeviceUtil.dp2px(context, 7) * 2 -
                            DeviceUtil.dp2px(context, 60)) / 3;
            params.width = witdh;
            params.height = witdh;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is set on every bind because a recycled cell can switch between the add role and
        // the picture role.
        convertView.findViewById(R.id.add_word_view).setVisibility(getItemViewType(position) == TYPE_DEFAULT ? View.GONE : View.VISIBLE);
        if (getItemViewType(position) == TYPE_DEFAULT) {
            String pic = pics.get(position);
            // Strings that start with http are swapped for a size-170 thumbnail URL from
            // BitmapUtil; any other string goes to Glide unchanged.
            if (pic.startsWith("http")) {
                pic = BitmapUtil.getPicThum(pic, 170);
            }
            Glide.with(context)
                    .load(pic)
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .into(holder.picView);
            holder.deleteBtn.setVisibility(View.VISIBLE);
            // Listeners are attached again on every bind so the captured position matches the
            // current item, not the one the recycled cell showed last.
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.preview(position);
                    }
                }
            });
        } else {
            // The add cell reuses picView for the add button image, and this load also replaces
            // any earlier Glide request on that view.
            Glide.with(context).load(R.mipmap.btn_more_class).into(holder.picView);
            holder.deleteBtn.setVisibility(View.GONE);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.addPic();
                    }
                }
            });
        }

        // The listener is set for both roles, but the add cell hides the button, so delete can
        // only be reached from picture cells.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.delete(position);
                }
            }
        });
        // isVideo applies to every cell at once, the add cell included.
        if (isVideo) {
            holder.videoTipView.setVisibility(View.VISIBLE);
        } else {
            holder.videoTipView.setVisibility(View.GONE);
        }
        // This runs after the role branch so it overrides the VISIBLE state set for picture cells.
        if (!isShowDelBtn) {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The resize runs before observers are notified and measures cells through getView, so the
        // new height is based on the current pics and count.
        if (gridView != null) {
            setListViewHeightBasedOnChildren(gridView);
        }
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.pic_view)
        ImageView picView;
        @Bind(R.id.delete_btn)
        View deleteBtn;
        @Bind(R.id.video_tip_view)
        ImageView videoTipView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public boolean isShowAddBtn() {
        return isShowAddBtn;
    }

    public void setIsShowAddBtn(boolean isShowAddBtn) {
        this.isShowAddBtn = isShowAddBtn;
    }

    public List<String> getPics() {
        return pics;
    }


    /**
     * This swaps the list without notifying anyone; call notifyDataSetChanged afterwards so the
     * cells and the grid height update.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public interface OnItemClick {
        void addPic();

        void delete(int position);

        void preview(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean isShowDelBtn() {
        return isShowDelBtn;
    }

    public void setIsShowDelBtn(boolean isShowDelBtn) {
        this.isShowDelBtn = isShowDelBtn;
    }
}
