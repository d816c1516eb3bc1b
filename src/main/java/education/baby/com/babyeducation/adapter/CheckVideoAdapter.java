/*
 * Binds each check video in the inherited list to one row showing its preview picture, which Glide
 * loads from getVideoPicUrl.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ChecksInfo;

/**
 * Rows of check videos: each shows the video's preview picture with a play mark.
 */
public class CheckVideoAdapter extends BaseListAdapter<ChecksInfo.CheckVideos> {
    private Context context;

    public CheckVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching; a recycled row keeps its layout and
            // only gets a new picture.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_video, parent, false);
        }
        ImageView picView = (ImageView) convertView.findViewById(R.id.video_pic_view);
        // The same default picture serves as placeholder and error image, so a missing or failed
        // preview URL shows the default.
        Glide.with(context).load(getItem(position).getVideoPicUrl()).placeholder(R.mipmap.bg_default_larger_pic)
                .error(R.mipmap.bg_default_larger_pic).into(picView);
        return convertView;
    }
}
