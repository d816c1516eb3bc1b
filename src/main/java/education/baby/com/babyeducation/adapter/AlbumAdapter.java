/*
 * Renders album rows for a list. For each album it picks a cover arrangement by picture count:
 * four pictures in two rows of two, three in one row, two in one row, or a single image otherwise.
 * It then fills in the name, picture count and update time. Rows are recycled through a ViewHolder
 * stored in the view's tag, so every branch sets the visibility of each container it relies on.
 * Thumbnails come from BitmapUtil.getPicThum with size 100 and load through Glide, with the album
 * icon as placeholder and error image.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.Album;
import education.baby.com.babyeducation.entry.Picture;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;

import java.util.Date;

public class AlbumAdapter extends BaseListAdapter<Album> {

    /**
     * Used for inflation, Glide requests and string resources; it is the context passed to the
     * constructor.
     */
    private Context context;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when there is no recycled view; otherwise
        // the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Album album = getItem(position);

        // For four pictures, the two row parents are shown and the three- and two-picture
        // containers are hidden. All four image views are made visible again because the fallback
        // branch may have hidden coverTwoView in a recycled row.
        if (album.getPics() != null && album.getPics().size() == 4) {
            holder.coverOneParent.setVisibility(View.VISIBLE);
            holder.coverTwoParent.setVisibility(View.VISIBLE);
            holder.coverThreeParentView.setVisibility(View.GONE);
            holder.coverTwoParentView.setVisibility(View.GONE);
            holder.coverOneView.setVisibility(View.VISIBLE);
            holder.coverTwoView.setVisibility(View.VISIBLE);
            holder.coverThreeView.setVisibility(View.VISIBLE);
            holder.coverFourView.setVisibility(View.VISIBLE);
            // Picture i goes to the i-th cell. Full disk caching and dontAnimate apply to every
            // thumbnail in this adapter.
            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(0)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverOneView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(1)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverTwoView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(2)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverThreeView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(3)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverFourView);
        } else if (album.getPics() != null && album.getPics().size() == 3) {
            holder.coverOneParent.setVisibility(View.GONE);
            holder.coverTwoParent.setVisibility(View.GONE);
            holder.coverThreeParentView.setVisibility(View.VISIBLE);
            holder.coverTwoParentView.setVisibility(View.GONE);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(0)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverThreeOneView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(1)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverThreeTwoView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(2)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverThreeThreeView);

        } else if (album.getPics() != null && album.getPics().size() == 2) {
            holder.coverOneParent.setVisibility(View.GONE);
            holder.coverTwoParent.setVisibility(View.GONE);
            holder.coverThreeParentView.setVisibility(View.GONE);
            holder.coverTwoParentView.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(0)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverTwoOneView);

            Glide.with(context)
                    .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(1)).getPicUrl(), 100))
                    .placeholder(R.mipmap.icon_album)
                    .error(R.mipmap.icon_album)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.coverTwoTwoView);

        } else {
            // Covers a null list and sizes 0, 1 and more than four. For example, five pictures
            // fail every size check above and end here with the default icon. One picture shows in
            // coverOneView with coverTwoView hidden.
            holder.coverOneParent.setVisibility(View.VISIBLE);
            holder.coverTwoParent.setVisibility(View.GONE);
            holder.coverThreeParentView.setVisibility(View.GONE);
            holder.coverTwoParentView.setVisibility(View.GONE);
            holder.coverOneView.setVisibility(View.VISIBLE);
            holder.coverTwoView.setVisibility(View.GONE);
            if (album.getPics() != null && album.getPics().size() == 1) {
                Glide.with(context)
                        .load(BitmapUtil.getPicThum(((Picture) album.getPics().get(0)).getPicUrl(), 100))
                        .placeholder(R.mipmap.icon_album)
                        .error(R.mipmap.icon_album)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.coverOneView);
            } else {
                // The icon is loaded through Glide rather than set directly, so this request
                // replaces any earlier Glide load on this recycled view and an old thumbnail
                // cannot arrive later.
                Glide.with(context)
                        .load(R.mipmap.icon_album)
                        .placeholder(R.mipmap.icon_album)
                        .error(R.mipmap.icon_album)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.coverOneView);
            }
        }

        holder.albumNameView.setText(album.getName());
        // The string resource is used as a format pattern, with picCount as its only argument.
        holder.countView.setText(String.format(context.getResources().getString(R.string.gong), album.getPicCount()));
        // updateTime is passed to Date as epoch milliseconds, formatted with the
        // YYYY_MM_DD_HH_MM_EN style, and then placed into the update_time pattern.
        String updateTime = DateUtil.DateToString(new Date(album.getUpdateTime()), DateStyle.YYYY_MM_DD_HH_MM_EN);
        holder.updateTimeView.setText(String.format(context.getResources().getString(R.string.update_time), updateTime));

        return convertView;
    }

    /**
     * One holder per inflated row, kept in the row's tag. The constructor binds every annotated
     * field to the view with that id, so the layout must contain all nineteen ids.
     */
    class ViewHolder {
        @Bind(R.id.cover_one_view)
        ImageView coverOneView;
        @Bind(R.id.cover_two_view)
        ImageView coverTwoView;
        @Bind(R.id.cover_one_parent)
        LinearLayout coverOneParent;
        @Bind(R.id.cover_three_view)
        ImageView coverThreeView;
        @Bind(R.id.cover_four_view)
        ImageView coverFourView;
        @Bind(R.id.cover_two_parent)
        LinearLayout coverTwoParent;
        @Bind(R.id.cover_four_parent_view)
        LinearLayout coverFourParentView;
        @Bind(R.id.cover_three_one_view)
        ImageView coverThreeOneView;
        @Bind(R.id.cover_three_two_view)
        ImageView coverThreeTwoView;
        @Bind(R.id.cover_three_three_view)
        ImageView coverThreeThreeView;
        @Bind(R.id.cover_three_parent_view)
        LinearLayout coverThreeParentView;
        @Bind(R.id.cover_two_one_view)
        ImageView coverTwoOneView;
        @Bind(R.id.cover_two_two_view)
        ImageView coverTwoTwoView;
        @Bind(R.id.cover_two_parent_view)
        LinearLayout coverTwoParentView;
        @Bind(R.id.cover_view)
        FrameLayout coverView;
        @Bind(R.id.right_view)
        ImageView rightView;
        @Bind(R.id.count_view)
        TextView countView;
        @Bind(R.id.album_name_view)
        TextView albumNameView;
        @Bind(R.id.update_time_view)
        TextView updateTimeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
