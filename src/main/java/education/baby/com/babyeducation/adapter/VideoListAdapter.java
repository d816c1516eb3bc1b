/*
 * Lists JiangyiInfo items, each row showing a title, a description and a picture loaded with
 * Glide. getView inflates a row only when there is no recycled view to reuse, keeps its views in a
 * tagged ViewHolder, and refills them from getItem(position) on every call.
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

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.JiangyiInfo;

public class VideoListAdapter extends BaseListAdapter<JiangyiInfo> {

    private Context context;

    public VideoListAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_jiangyi,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        JiangyiInfo jiangyiInfo = getItem(position);

        viewHolder.titleView.setText(jiangyiInfo.getTitle());
        viewHolder.descView.setText(jiangyiInfo.getDescription());
        String url = jiangyiInfo.getPicUrl();
        // A null URL is replaced with the empty string, so Glide always receives a String model.
        if(TextUtils.isEmpty(url)){
            url ="";
        }

        // pic_kaoqin serves as both placeholder and error image. Rows without a usable URL still
        // show a picture, and a recycled row's old image is replaced while the new one loads.
        Glide.with(context).load(url).placeholder(R.mipmap.pic_kaoqin).error(R.mipmap.pic_kaoqin).into(viewHolder.iconView);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.icon_view)
        ImageView iconView;
        @Bind(R.id.title_view)
        TextView titleView;
        @Bind(R.id.desc_view)
        TextView descView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
