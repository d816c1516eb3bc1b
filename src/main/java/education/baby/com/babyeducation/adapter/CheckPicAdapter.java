/*
 * Shows each picture URL held in the inherited list as one grid cell, loading it with Glide into
 * the cell's image view.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;

/**
 * Grid of a check-in's picture URLs.
 */
public class CheckPicAdapter extends BaseListAdapter<String> {
    private Context context;

    public CheckPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching, so the grid adds the cell itself;
            // recycled cells skip this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_pic, parent, false);
        }
        ImageView picView = (ImageView) convertView.findViewById(R.id.pic_view);
        // The placeholder and the error image are the same default picture, so a URL that fails to
        // load looks like one still loading.
        Glide.with(context).load(getItem(position)).placeholder(R.mipmap.bg_default_larger_pic)
                .error(R.mipmap.bg_default_larger_pic).into(picView);
        return convertView;
    }
}
