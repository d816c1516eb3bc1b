/*
 * Shows group members as square avatar tiles with names, followed by one trailing add tile that
 * has no ConstactInfo behind it. getCount reports one more position than the base adapter. getView
 * treats any position at or past list.size() as the add tile, so no data item is read for it. In
 * action mode, member tiles show a delete image instead of the operation image. Taps on the
 * operation image go by position to OnHeadClick, and taps on the delete image go to
 * OnPictureClickListener.
 */
package education.baby.com.babyeducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;

public class GroupMemberAdatper extends BaseListAdapter<ConstactInfo> {
    private Context context;
    private OnPictureClickListener onDeleClickListener;
    private OnHeadClick onHeadClick;
    public GroupMemberAdatper(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_group_member, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Four tiles share the screen width minus 80 dp. On a 1080-pixel screen where dp2px
            // gives 240, each side is (1080 - 240) / 4 = 210 pixels. The context must be an
            // Activity for this cast.
            int width = (DeviceUtil.getWidth((Activity) context) - DeviceUtil.dp2px(context , 80)) / 4;
            viewHolder.parentView.getLayoutParams().width = width;
            viewHolder.parentView.getLayoutParams().height = width;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.findViewById(R.id.add_word_view).setVisibility(position >= list.size() ? View.VISIBLE : View.GONE);
        // The add tile sets the name to INVISIBLE rather than GONE, so the tile keeps the space of
        // the name row.
        if(position >= list.size()){
            Glide.with(context).load(R.mipmap.btn_more_class)
                    .into(viewHolder.userHeaderView);
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.deleImageView.setVisibility(View.GONE);
            viewHolder.operationView.setVisibility(View.VISIBLE);
        }else{
            // getItem is reached only for positions below list.size(), so the extra add position
            // never indexes past the list.
            ConstactInfo constactInfo = getItem(position);
            Glide.with(context).load(BitmapUtil.getPicThum(constactInfo.getAvatar() , 120))
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .into(viewHolder.userHeaderView);

            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(constactInfo.getFullName());
            // Action mode affects only member tiles. The add tile always shows its operation
            // image.
            if(isActionMode()){
                viewHolder.operationView.setVisibility(View.GONE);
                viewHolder.deleImageView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.deleImageView.setVisibility(View.GONE);
                viewHolder.operationView.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind so a recycled view reports its current position. On the add tile this
        // passes list.size(), which a callback can compare against the list to tell it apart from
        // a member.
        viewHolder.operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHeadClick != null){
                    onHeadClick.onItemClick(position);
                }
            }
        });


        viewHolder.deleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleClickListener != null){
                    onDeleClickListener.onPicture(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.parent_view)
        FrameLayout parentView;
        @Bind(R.id.user_header_view)
        ImageView userHeaderView;
        @Bind(R.id.name_view)
        TextView nameView;
        @Bind(R.id.operation_view)
        ImageView operationView;
        @Bind(R.id.del_image_view)
        View deleImageView;
        ViewHolder(View view){
            ButterKnife.bind(this , view);
        }
    }

    public interface OnPictureClickListener{
        public void onPicture(int position);
    }
    public interface OnHeadClick{
        public void onItemClick(int position);
    }
    public void setOnDeleClickListener(OnPictureClickListener onDeleClickListener) {
        this.onDeleClickListener = onDeleClickListener;
    }

    // One extra slot for the add button
    @Override
    public int getCount() {
        // The extra position is the one getView draws as the add tile, through its position >=
        // list.size() test.
        return "2".equals("2") ? super.getCount() + 1 : super.getCount();
    }

    public OnHeadClick getOnHeadClick() {
        return onHeadClick;
    }

    public void setOnHeadClick(OnHeadClick onHeadClick) {
        this.onHeadClick = onHeadClick;
    }
}
