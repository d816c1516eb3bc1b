/*
 * Shows a list of picture paths or addresses in a swipeable pager with a "current/total" title,
 * and for local pictures lets the user remove the one on screen. onCreate copies the intent's list
 * into pics, which is the only data the adapter and the title read. Every delete changes pics
 * first, then rebuilds the pages and the title from it. Removing the last picture closes the
 * screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.models.BusProvider;

import java.util.ArrayList;

/**
 * Pages through pictures: the "news_pic_list" paths or URLs, opened at "preview_pager_index".
 * Local pictures ("is_local_picture", the default, used by the editors) can be deleted: the path
 * is posted on the bus as "delete_pic_url" for the editor to drop it too.
 */
public class SharePicPrevewActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView titleView;
    /**
     * Backing list of the adapter, indexed by pager position, so it must only change together with
     * notifyDataSetChanged.
     */
    private ArrayList<String> pics;
    private PicPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic_preview);
        ArrayList<String> list = getIntent().getStringArrayListExtra("news_pic_list");
        // A copy, so deleting here does not change the list the editor still holds.
        pics = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // Defaults to the first page; an index outside 0..size-1, for example 5 for three
        // pictures, is ignored by the check below and the pager stays on page 0.
        int index = getIntent().getIntExtra("preview_pager_index", 0);
        // A missing extra counts as local, so callers showing remote pictures must pass false to
        // hide the delete button.
        boolean isLocalPicture = getIntent().getBooleanExtra("is_local_picture", true);

        titleView = (TextView) findViewById(R.id.title_view);
        viewPager = (ViewPager) findViewById(R.id.pic_view_pager);
        pagerAdapter = new PicPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps the title in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        if (index >= 0 && index < pics.size()) {
            // false skips the scroll animation, so the screen opens directly on the chosen page.
            viewPager.setCurrentItem(index, false);
        }
        // Sets the title for the opening page whether or not the listener fired, for example "1/3"
        // for index 0 of three pictures.
        showIndex();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View deleteBtn = findViewById(R.id.delete_btn);
        deleteBtn.setVisibility(isLocalPicture ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    /** Drops the shown picture and tells the editor; closes when none is left. */
    private void deleteCurrent() {
        // Guards against removing from an empty list, where nothing is shown and there is nothing
        // to delete.
        if (pics.isEmpty()) {
            finish();
            return;
        }
        // The pager's current position is also the picture's index in pics.
        String path = pics.remove(viewPager.getCurrentItem());
        BusProvider.getInstance().post("delete_pic_url", path);
        // After the last picture is removed there is no page left to show.
        if (pics.isEmpty()) {
            finish();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt; when the removed
        // picture was the last page, for example 3 of 3, the pager moves to the new last page and
        // the title reads "2/2".
        pagerAdapter.notifyDataSetChanged();
        showIndex();
    }

    private void showIndex() {
        // Positions are zero-based, so page 0 of 4 shows "1/4"; an empty list shows a blank title.
        titleView.setText(pics.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + pics.size());
    }

    private class PicPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SharePicPrevewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads both file paths and URLs; the head_class image is shown while loading
            // and when loading fails.
            Glide.with(SharePicPrevewActivity.this).load(pics.get(position))
                    .placeholder(R.mipmap.head_class).error(R.mipmap.head_class).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops that position.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete, so the remaining pictures shift into place.
            return POSITION_NONE;
        }
    }
}
