/*
 * Shows a grid of class pictures plus one add tile, using the list and action-mode state of
 * BaseListAdapter. The constructor puts a Picture flagged as the add button into the list, and
 * clear puts it back, so the add tile survives both. getView inflates or reuses a square item view
 * and picks what to show from the item's add flag and from isActionMode. Taps on the operation or
 * delete image are passed by position to two callbacks registered through the setters.
 */
package education.baby.com.babyeducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.Picture;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;

public class ClassPhotoAdapter extends BaseListAdapter<Picture> {
    /**
     * One shared add-button entry. clear reuses this same object, so the list never holds two
     * different add items from this class.
     */
    private Picture addItem;
    private Context context;

    private OnPictureClickListener onPictureClickListener;
    /**
     * Has the same OnPictureClickListener type as the tap callback, but only the delete image
     * fires it.
     */
    private OnPictureClickListener onDeleClickListener;
    public ClassPhotoAdapter(Context context) {
        this.context = context;
        addItem = new Picture();
        addItem.setIsAddBtn(true);
        list.add(addItem);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_class_photo, null);
            viewHolder = new ViewHolder(convertView);
            ViewGroup.LayoutParams layoutParams = viewHolder.frameLayout.getLayoutParams();
            // Four tiles share the screen width minus 31 dp. On a 1080-pixel screen where dp2px
            // gives 93, each side is (1080 - 93) / 4 = 246 pixels after integer division. This
            // cast needs the context to be an Activity.
            int width = (DeviceUtil.getWidth((Activity) context) - DeviceUtil.dp2px(context , 31)) / 4;
            layoutParams.height = width;
            layoutParams.width = width;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picture picture = getItem(position);
        // This view is looked up on every bind because the holder has no field for it. It shows
        // only on the add tile.
        convertView.findViewById(R.id.add_word_view).setVisibility(picture.isAddBtn() ? View.VISIBLE : View.GONE);
        if(picture.isAddBtn()){
            Glide.with(context).load(R.mipmap.btn_more_class).into(viewHolder.photoView);
            viewHolder.deleImageView.setVisibility(View.GONE);
            viewHolder.operationBtn.setVisibility(View.VISIBLE);
        }else{
            Glide.with(context).load(BitmapUtil.getPicThum(getItem(position).getPicUrl() , 170)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.head_class).into(viewHolder.photoView);
            // In action mode, each real picture swaps its operation image for the delete image.
            // The add tile ignores action mode.
            if(isActionMode()){
                viewHolder.deleImageView.setVisibility(View.VISIBLE);
                viewHolder.operationBtn.setVisibility(View.GONE);
            }else{
                viewHolder.deleImageView.setVisibility(View.GONE);
                viewHolder.operationBtn.setVisibility(View.VISIBLE);
            }
        }
        // Both listeners are set on every bind, not only at inflation. This way a recycled view
        // reports its current position instead of the one it was first built for. With no callback
        // set, a tap does nothing.
        viewHolder.operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPictureClickListener != null){
                    onPictureClickListener.onPicture(position);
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

    @Override
    public void clear() {
        super.clear();
        list.add(addItem);
    }

    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        this.onPictureClickListener = onPictureClickListener;
    }

    static class ViewHolder {
        @Bind(R.id.photo_view)
        ImageView photoView;
        @Bind(R.id.operation_view)
        ImageView operationBtn;
        @Bind(R.id.del_image_view)
        View deleImageView;
        @Bind(R.id.parent_view)
        FrameLayout frameLayout;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public interface OnPictureClickListener{
        public void onPicture(int position);
    }

    public void setOnDeleClickListener(OnPictureClickListener onDeleClickListener) {
        this.onDeleClickListener = onDeleClickListener;
    }
}
