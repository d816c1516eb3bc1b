/*
 * Shows class-circle news entries in a list. Each row has a rounded avatar thumbnail, the author
 * name, the text, an optional picture thumbnail on the right and a relative time. Item storage and
 * typed getItem come from BaseListAdapter. Images load asynchronously through Glide into the
 * ImageViews of the recycled ViewHolder.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassCircleNewsInfo;
import education.baby.com.babyeducation.models.images.GlideRoundTransform;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.StringUtils;

import java.util.Date;

public class NewsAdapter extends BaseListAdapter<ClassCircleNewsInfo> {
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassCircleNewsInfo info = getItem(position);
        // Loads the size-80 thumbnail URL built by BitmapUtil, rounded with radius 4. The same
        // placeholder image is shown while loading and on failure. Glide replaces any earlier
        // request on the same ImageView, so a recycled row does not end up showing the previous
        // avatar.
        Glide.with(context).load(BitmapUtil.getPicThum(info.getAvatar(), 80))
                .transform(new GlideRoundTransform(context, 4))
                .placeholder(R.mipmap.head_class)
                .error(R.mipmap.head_class)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.picView);

        holder.nameView.setText(info.getUsrName());
        holder.contentView.setText(info.getContent());
        // INVISIBLE rather than GONE keeps the picture slot's space in the row layout when an
        // entry has no picture.
        if (TextUtils.isEmpty(info.getPic())) {
            holder.rightPicView.setVisibility(View.INVISIBLE);
        } else {
            holder.rightPicView.setVisibility(View.VISIBLE);
            Glide.with(context).load(BitmapUtil.getPicThum(info.getPic(), 120))
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.rightPicView);
        }
        // addTime is read as epoch milliseconds and turned into display text by
        // StringUtils.friendly_time.
        holder.timeView.setText(StringUtils.friendly_time(new Date(info.getAddTime())));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.pic_view)
        ImageView picView;
        @Bind(R.id.right_pic_view)
        ImageView rightPicView;
        @Bind(R.id.name_view)
        TextView nameView;
        @Bind(R.id.content_view)
        TextView contentView;
        @Bind(R.id.time_view)
        TextView timeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
