/*
 * Shows one family member's name, relationship and mobile number, taken from a ParentInfo
 * parcelable in the "parent_info" intent extra. Without that extra the screen closes at once.
 * Otherwise the three text views are filled in, and the back and OK buttons both just close the
 * screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ParentInfo;

public class ParentInfoActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.parent_name_view)
    TextView parentNameView;
    @Bind(R.id.guanxi_view)
    TextView guanxiView;
    @Bind(R.id.phone_view)
    TextView phoneView;
    @Bind(R.id.ok_btn)
    Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_info);
        ButterKnife.bind(this);

        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("家人信息");

        ParentInfo info = getIntent().getParcelableExtra("parent_info");
        // finish only schedules the close, so the else branch is what keeps the setters from
        // reading a null info.
        if (info == null) {
            finish();
        } else {
            parentNameView.setText(info.getName());
            guanxiView.setText(info.getRelationName());
            phoneView.setText(info.getMobile());
        }
    }

    @OnClick({R.id.btn_back, R.id.ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ok_btn:
                finish();
                break;

        }
    }
}
