/*
 * Hosts two fragments in a ViewPager and keeps two text tabs in step with it. Tapping a tab moves
 * the pager, and paging marks the matching tab as selected. The fragment list is filled once in
 * onCreate before the adapter is set, and the adapter reads its count and pages from that list.
 * The send button opens the screen for publishing an event.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.ui.fragment.ActivityFragment;
import education.baby.com.babyeducation.ui.fragment.MyAciticityFragment;

import java.util.ArrayList;

/**
 * 班级活动: the class's events and one's own as two pages of a ViewPager, and the button that
 * publishes a new one. Started from the home menu with no extras.
 */
public class ClassEventActivity extends BaseActivity implements View.OnClickListener {

    private TextView classEventView;
    private TextView myEventView;
    private ViewPager fragmentViewPager;

    /**
     * Index 0 is ActivityFragment (the class's events), index 1 MyAciticityFragment (one's own).
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_event);
        classEventView = (TextView) findViewById(R.id.class_event_view);
        myEventView = (TextView) findViewById(R.id.my_event_view);
        fragmentViewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.send_event_btn).setOnClickListener(this);
        classEventView.setOnClickListener(this);
        myEventView.setOnClickListener(this);
        initFragments();
    }

    private void initFragments() {
        mFragments.add(new ActivityFragment());
        mFragments.add(new MyAciticityFragment());
        fragmentViewPager.setAdapter(new EventPagerAdapter(getSupportFragmentManager()));
        // The pager opens on page 0 and the listener is added only afterwards, so the first tab is
        // marked here by hand.
        showTab(0);
        fragmentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTab(i);
            }
        });
    }

    /** Marks the tab of the page shown. */
    private void showTab(int page) {
        // Pages 0 and 1 are the only ones, so exactly one tab is selected at a time.
        classEventView.setSelected(page == 0);
        myEventView.setSelected(page == 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.class_event_view:
                // The click only moves the pager; onPageSelected then updates the tabs.
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.my_event_view:
                fragmentViewPager.setCurrentItem(1);
                break;
            case R.id.send_event_btn:
                startActivity(new Intent(this, SendEventActivity.class));
                break;
            default:
                break;
        }
    }

    private class EventPagerAdapter extends FragmentPagerAdapter {

        EventPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, though showTab only handles two tabs.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter asks for an item only when its manager holds no fragment for
            // that position; the instances made in initFragments are returned.
            return mFragments.get(i);
        }
    }
}
