/*
 * Shows a grid of Picture thumbnails plus a special add item. Both the constructor and clear put
 * the shared addItem into the underlying list, so a fresh or cleared adapter holds it. getView
 * draws that item with a fixed button image and hides its checkbox. Other items load a cached
 * thumbnail and show a checkbox only in action mode, checked according to isSelected. Clicks on
 * each cell's operation view are reported by position to an OnPictureClickListener.
 */
package education.baby.com.babyeducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class TeacherPhotoAdapter extends BaseListAdapter<Picture>{

    private Context context;
    private OnPictureClickListener onPictureClickListener;
    /**
     * A single marker Picture is reused by every clear, so the add cell is always the same object.
     */
    private Picture addItem;

    public TeacherPhotoAdapter(Context context){
        this.context = context;
        addItem = new Picture();
        addItem.setIsAddBtn(true);
        list.add(addItem);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_photo,null);
            viewHolder = new ViewHolder(convertView);

            // Sizing runs only when a cell is inflated; recycled cells keep the square size they
            // already have.
            ViewGroup.LayoutParams layoutParams = viewHolder.frameLayout.getLayoutParams();
            // The side is a quarter of the screen width minus 31dp, using integer division. For
            // example, a 1080 px screen with 93 px from dp2px gives (1080-93)/4 = 246 px. The cast
            // requires the adapter to be built with an Activity context.
            int totalWidth = (DeviceUtil.getWidth((Activity)context)-DeviceUtil.dp2px(context,31.0F))/4;
            layoutParams.width = totalWidth;
            layoutParams.height = totalWidth;

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // This view is looked up on every bind rather than kept in the holder. It is set both ways
        // because a recycled cell may switch between the add item and a photo.
        convertView.findViewById(R.id.add_word_view).setVisibility(getItem(position).isAddBtn() ? View.VISIBLE : View.GONE);
        if(getItem(position).isAddBtn()){
            Glide.with(context).load(R.mipmap.btn_more_class).into(viewHolder.photoView);
            viewHolder.checkbox.setVisibility(View.GONE);
        }else{
            // The thumbnail uses the URL that BitmapUtil.getPicThum builds for size 170, with
            // DiskCacheStrategy.ALL disk caching. head_class is shown while it loads.
            Glide.with(context).load(BitmapUtil.getPicThum(getItem(position).getPicUrl(),170)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head_class).into(viewHolder.photoView);
            // The checkbox is set on every bind, in both states, so a recycled cell never shows
            // the previous item's check.
            if(isActionMode()){
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                if(isSelected(position)){
                    viewHolder.checkbox.setChecked(true);
                }else{
                    viewHolder.checkbox.setChecked(false);
                }
            }else{
                viewHolder.checkbox.setVisibility(View.GONE);
            }
        }
        // Reattached on each bind so it carries the current position; the add item reports its
        // position too. Clicks made before setOnPictureClickListener is called are dropped.
        viewHolder.operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPictureClickListener != null){
                    onPictureClickListener.onPicture(position);
                }
            }
        });


        return convertView;
    }

    @Override
    public void clear() {
        // After the inherited clear, addItem is added back to list, so a cleared grid still shows
        // its add cell.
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
        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.parent_view)
        FrameLayout frameLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPictureClickListener{
        public void onPicture(int position);
    }


}
