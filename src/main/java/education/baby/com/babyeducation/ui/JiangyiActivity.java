/*
 * Shows two tabbed pages, a document list and a video list, in a ViewPager driven by a
 * SlidingTabLayout. onCreate fills the fragment list, wraps it in MainPagerAdatper, sets that
 * adapter on the pager, and then hands the pager to the tab layout. The back button finishes the
 * activity.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.fragment.DocListFragment;
import education.baby.com.babyeducation.ui.fragment.VideoListFragment;

import java.util.ArrayList;

public class JiangyiActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.slide_tab_layout)
    SlidingTabLayout slideTabLayout;
    @Bind(R.id.coutent_viewpager)
    ViewPager coutentViewpager;
    /**
     * Index-aligned with mTitles: position 0 pairs DocListFragment with the first title and
     * position 1 pairs VideoListFragment with the second.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * A fragment added without a matching title here would make getPageTitle go past the end of
     * this array.
     */
    private String[] mTitles = new String[]{"文档", "视频"};
    private MainPagerAdatper pagerAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangyi);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("讲义");
        mFragments.add(new DocListFragment());
        mFragments.add(new VideoListFragment());
        pagerAdatper = new MainPagerAdatper(getSupportFragmentManager());
        // The pager gets its adapter before it goes to the tab layout, which takes its tabs from
        // that pager.
        coutentViewpager.setAdapter(pagerAdatper);
        slideTabLayout.setViewPager(coutentViewpager);


    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    private class MainPagerAdatper extends FragmentPagerAdapter {
        public MainPagerAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances held in mFragments rather than new ones each time.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // With the two fragments added in onCreate, this reports 2 pages.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
