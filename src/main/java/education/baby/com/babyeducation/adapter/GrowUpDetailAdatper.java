/*
 * Gives a ViewPager one page per picture URL in its records list. instantiateItem builds a fresh
 * ImageView for each page, adds it to the pager and returns it as the page object; destroyItem
 * removes that same view. Before Glide loads a URL, it is passed with the screen width to
 * BitmapUtil.getPicThum, so the picture is fetched at screen width.
 */
package education.baby.com.babyeducation.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a growth record, one page each, at screen width.
 */
public class GrowUpDetailAdatper extends PagerAdapter {

    private Context context;
    /**
     * Filled by callers through getRecords; getCount and instantiateItem read it directly.
     */
    private List<String> records = new ArrayList<>();

    public GrowUpDetailAdatper(Context context) {
        this.context = context;
    }

    /**
     * The live list of picture URLs; call notifyDataSetChanged after changing it.
     */
    public List<String> getRecords() {
        return records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so identity is
        // enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each page fills the pager; FIT_CENTER shows the whole picture without cropping.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Casts the context to Activity to read the screen width, so this adapter must be built
        // with an Activity context or this line throws ClassCastException.
        Glide.with(context)
                .load(BitmapUtil.getPicThum(records.get(position), DeviceUtil.getWidth((Activity) context)))
                .placeholder(R.mipmap.head_class)
                .error(R.mipmap.head_class)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that was added in instantiateItem, because the page object is that
        // view.
        container.removeView((View) object);
    }
}
