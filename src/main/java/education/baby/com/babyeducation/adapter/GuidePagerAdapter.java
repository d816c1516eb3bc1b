/*
 * Supplies four fixed guide pages to a ViewPager. Each page inflates item_guide and sets an icon
 * image, a text image and a background colour chosen by position. instantiateItem adds the new
 * page view to the container and returns that view as its key, which is why isViewFromObject
 * compares by identity. destroyItem removes the same view when the pager drops a page. Pages are
 * not cached, so revisiting a page inflates it again.
 */
package education.baby.com.babyeducation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import education.baby.com.babyeducation.R;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 4, matching cases 0 to 3 below. The default case is reached
        // only if a position outside that range is requested, and it repeats page 0.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page and its key are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
        View rootView = view.findViewById(R.id.root_view);
        ImageView iconView = (ImageView) view.findViewById(R.id.guide_icon);
        ImageView textView = (ImageView) view.findViewById(R.id.guide_text_view);
        switch (position) {
            case 0:
                iconView.setImageResource(R.mipmap.bg_guide_icon_one);
                textView.setImageResource(R.mipmap.bg_guide_text_one);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.bg_guide_one));
                break;
            case 1:
                iconView.setImageResource(R.mipmap.bg_guide_icon_two);
                textView.setImageResource(R.mipmap.bg_guide_text_two);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.bg_guide_two));
                break;
            case 2:
                iconView.setImageResource(R.mipmap.bg_guide_icon_three);
                textView.setImageResource(R.mipmap.bg_guide_text_three);
                view.setBackgroundColor(context.getResources().getColor(R.color.bg_guide_three));
                break;
            case 3:
                iconView.setImageResource(R.mipmap.bg_guide_icon_four);
                textView.setImageResource(R.mipmap.bg_guide_text_four);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.bg_guide_four));
                break;
            default:
                iconView.setImageResource(R.mipmap.bg_guide_icon_one);
                textView.setImageResource(R.mipmap.bg_guide_text_one);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.bg_guide_one));
                break;
        }
        // The view has to be added to the container before it is returned, or the pager has
        // nothing to show for that position.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
