package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.GuidePagerAdapter;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.utils.SharedPreferences;

/**
 * The app's start: on the first open it shows the four guide pages, whose last one leads to the
 * login screen; later opens go straight to the login screen.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager guidePager;
    private View startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IS_First_OPEN_APP is "false" once the guide has been seen to its end.
        if ("false".equals(SharedPreferences.getInstance().getString(Constants.IS_First_OPEN_APP, null))) {
            toLogon();
            return;
        }
        setContentView(R.layout.activity_guide);
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
        startBtn = findViewById(R.id.guide_start_btn);
        final GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        guidePager.setAdapter(adapter);
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startBtn.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.getInstance().putString(Constants.IS_First_OPEN_APP, "false");
                toLogon();
            }
        });
    }

    private void toLogon() {
        startActivity(new Intent(this, LogonActivity.class));
        finish();
    }
}
