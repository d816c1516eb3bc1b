/*
 * Hosts two HomeworkFragment pages in a ViewPager. Index 0 is a plain fragment, and index 1
 * carries "is_my_fragment" set to true. The two header tabs jump the pager to those indices, and a
 * page-change listener flips their selected states. The send button opens SendHWActivity. The
 * layout is activity_notification, and onCreate relabels its tabs and button for homework.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.fragment.HomeworkFragment;

import java.util.ArrayList;

public class HomeworkActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.class_nf_view)
    TextView classNfView;
    @Bind(R.id.my_nf_view)
    TextView myNfView;
    @Bind(R.id.fragment_view_pager)
    ViewPager fragmentViewPager;
    @Bind(R.id.send_nf_btn)
    Button sendHWBtn;
    /**
     * List order defines the page indices used by onClick and onPageSelected. The adapter reads
     * this list directly, so it must be filled before setAdapter, as initFragments does.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initFragments();
        classNfView.setText("班级作业");
        myNfView.setText("我的作业");
        sendHWBtn.setText("发布作业");
        // INVISIBLE rather than GONE keeps the menu's space in the header; its frame holds its word too.
        ((View) btnMenu.getParent()).setVisibility(View.INVISIBLE);

    }


    /**
     * Builds both pages, attaches the adapter, and sets the starting tab states.
     */
    private void initFragments() {
        mFragments.add(new HomeworkFragment());
        HomeworkFragment myFrament = new HomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_my_fragment", true);
        myFrament.setArguments(bundle);
        mFragments.add(myFrament);
        fragmentViewPager.setAdapter(new HomeWorkAdapter(getSupportFragmentManager()));
        // Initial state: classNfView unselected and myNfView selected. onPageSelected sets the
        // same state again for page 0.
        classNfView.setSelected(false);
        myNfView.setSelected(true);

        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 leaves classNfView unselected and myNfView selected; every other page
                // swaps the two.
                if ((position == 0)) {
                    classNfView.setSelected(false);
                    myNfView.setSelected(true);
                } else {
                    classNfView.setSelected(true);
                    myNfView.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * btn_menu is listed here but has no case below, so taps on it do nothing.
     */
    @OnClick({R.id.btn_back, R.id.class_nf_view, R.id.send_nf_btn, R.id.my_nf_view, R.id.btn_menu})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.class_nf_view:
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.my_nf_view:
                fragmentViewPager.setCurrentItem(1);
                break;
            case R.id.send_nf_btn:
                Intent intent = new Intent(this, SendHWActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the prebuilt fragments by index. FragmentPagerAdapter calls getItem only when the
     * fragment manager does not already hold that page.
     */
    private class HomeWorkAdapter extends FragmentPagerAdapter {

        public HomeWorkAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
