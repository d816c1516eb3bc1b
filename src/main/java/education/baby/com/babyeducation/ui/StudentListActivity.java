package education.baby.com.babyeducation.ui;

import android.os.Bundle;

import education.baby.com.babyeducation.ui.fragment.StudentListFragment;

/**
 * The class's students for one score sheet: hosts StudentListFragment, which gets the sheet
 * (extra "class_score_info") as its argument.
 */
public class StudentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            StudentListFragment fragment = new StudentListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("class_score_info", getIntent().getParcelableExtra("class_score_info"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
