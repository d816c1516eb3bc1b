/*
 * Shows one school's header and its classes, taking the school from the "school_info" extra.
 * onCreate fills the header, attaches a RigisterClassAdapter to the list and asks SchoolPresenter
 * for the school's classes. classInfos adds the returned classes to the adapter. Tapping an item's
 * add action sends that class's number to RegisterOneActivity under "class_no" and closes this
 * screen.
 */
package education.baby.com.babyeducation.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.RigisterClassAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.RigisterClassResult;
import education.baby.com.babyeducation.entry.NetworkEntry.SchoolResultInfo;
import education.baby.com.babyeducation.entry.RigisterClassInfo;
import education.baby.com.babyeducation.entry.SchoolInfo;
import education.baby.com.babyeducation.presenter.SchoolPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.view.MyListview;

public class RigisterClassActivity extends BaseActivity implements SchoolPresenter.SchoolView {


    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.class_list_view)
    MyListview classListView;
    @Bind(R.id.cover_view)
    RoundedImageView coverView;
    @Bind(R.id.class_name_view)
    TextView classNameView;
    @Bind(R.id.location_view)
    TextView locationView;
    @Bind(R.id.school_info_view)
    TextView schoolInfoView;

    /**
     * Created in onCreate and filled only by classInfos; the click callback reads classes from it
     * by position.
     */
    private RigisterClassAdapter classAdapter;
    private String schoolName;
    /**
     * Copied from schoolInfo and sent to the presenter as a string, so an id of 12 becomes "12".
     */
    private int schoolId;
    private SchoolPresenter presenter;
    private SchoolInfo schoolInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigister_class);
        ButterKnife.bind(this);
        schoolInfo = getIntent().getParcelableExtra("school_info");
        // Without a school there is nothing to list, so the screen closes before any views are
        // filled or requests made.
        if (schoolInfo == null) {
            displayToast("参数错误");
            finish();
            return;
        }

        // Must come after the null check because it reads schoolInfo for every header field.
        initSchoolInfo();
        schoolId = schoolInfo.getId();
        schoolName = schoolInfo.getName();
        titleView.setText(schoolName);
        btnBack.setVisibility(View.VISIBLE);
        classAdapter = new RigisterClassAdapter(this);
        classListView.setAdapter(classAdapter);

        presenter = new SchoolPresenter(this);
        presenter.getClassInfos(schoolId + "");

        classAdapter.setOnAddClassClick(new RigisterClassAdapter.OnAddClassClick() {
            @Override
            public void onItemClick(int position) {
                RigisterClassInfo classInfo = classAdapter.getItem(position);
                // RegisterOneActivity reads "class_no" in onNewIntent, not in onCreate, so the
                // number reaches its field only when that callback runs.
                Intent intent = new Intent(RigisterClassActivity.this, RegisterOneActivity.class);
                intent.putExtra("class_no", classInfo.getClassNo());
                startActivity(intent);
                // Finishing removes this list from the back stack, so back from the class-number
                // screen does not return here.
                RigisterClassActivity.this.finish();
            }
        });
    }

    private void initSchoolInfo() {
        // Glide shows the same image while loading and when the load fails; dontAnimate turns off
        // the transition into the rounded view.
        Glide.with(this).load(schoolInfo.getLogoUrl()).placeholder(R.mipmap.head_class).error(R.mipmap.head_class).dontAnimate().into(coverView);
        classNameView.setText(schoolInfo.getName());
        locationView.setText(schoolInfo.getAddress());
        String qualified = schoolInfo.getQualified();
        // A null qualification is replaced by an empty string before it is set on the view.
        if (TextUtils.isEmpty(qualified)) {
            qualified = "";
        }
        schoolInfoView.setText(qualified);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void schoolInfos(SchoolResultInfo result) {

    }

    @Override
    public void classInfos(RigisterClassResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // Rows are appended to whatever the adapter already holds; notifyDataSetChanged
                // then redraws the list.
                classAdapter.addAll(result.getData().getResponse().getClassList());
                classAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
