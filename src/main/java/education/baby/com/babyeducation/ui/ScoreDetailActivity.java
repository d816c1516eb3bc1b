/*
 * Shows per-student score details for one ClassScoreInfo, one ScoreDetailFragment per student, in
 * a swipeable ViewPager. The score info, the student list and the starting index come from the
 * intent extras "class_score_info", "student_ids" and "student_position". The title is rebuilt
 * from the student and score title each time a page is selected.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.StudentInfo;
import education.baby.com.babyeducation.ui.fragment.ScoreDetailFragment;

import java.util.List;

public class ScoreDetailActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;

    private int position = 0;
    private List<StudentInfo> studentInfos;
    private ClassScoreInfo scoreInfo;
    private ScorePagerAdatper scorePagerAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);

        scoreInfo = getIntent().getParcelableExtra("class_score_info");
        studentInfos = getIntent().getParcelableArrayListExtra("student_ids");
        // Defaults to 0. It must fall within studentInfos, because initTitle and setCurrentItem
        // both index the list with it.
        position = getIntent().getIntExtra("student_position", 0);

        // On missing or empty extras the screen stays open but empty. No adapter is set and the
        // back button is never made visible.
        if (scoreInfo == null || studentInfos == null || studentInfos.size() == 0) {
            displayToast("参数错误");
            return;
        }
        initTitle(position);
        btnBack.setVisibility(View.VISIBLE);
        scorePagerAdatper = new ScorePagerAdatper(getSupportFragmentManager());
        viewPager.setAdapter(scorePagerAdatper);
        viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the position field keeps its starting value
                // while the title follows the page.
                initTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle(int position) {
        // The name and score title are joined with no separator. For example, name "X" and title
        // "Y" give "XY".
        titleView.setText("" + studentInfos.get(position).getFullName() + scoreInfo.getTitle());
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    private class ScorePagerAdatper extends FragmentPagerAdapter {

        public ScorePagerAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return studentInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for pages it does not already hold. Student and
            // score are passed as fragment arguments so they are kept if the fragment is
            // recreated.
            Fragment fragment = new ScoreDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("student_info", studentInfos.get(position));
            bundle.putParcelable("class_score_info", scoreInfo);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
