/*
 * Takes a class number, looks the class up through RegisterPresenter and, on success, forwards the
 * found class to the next step. One screen serves two flows chosen by the "is_add_class_operation"
 * extra. Joining a class sends the class to AddClassActivity. Registration sends it to
 * RigisterTwoActivity, and a back tap in that flow opens LogonActivity. The number can be typed,
 * or arrive later through onNewIntent with a "class_no" extra such as the one
 * RigisterClassActivity sends.
 */
package education.baby.com.babyeducation.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.presenter.RegisterPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.ui.LogonActivity;

public class RegisterOneActivity extends BaseActivity implements RegisterPresenter.RegisterView {
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.class_no_view)
    EditText classNoView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.find_class_btn)
    Button findClassBtn;

    private RegisterPresenter registerPresenter;
    /**
     * Read once in onCreate and fixed for the life of the activity; it decides the title, where
     * back leads and which screen classInfo opens.
     */
    private boolean isAddClassOperation = false;//是否为加入班级操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_one);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);

        // A missing extra defaults to false, which selects the registration flow.
        isAddClassOperation = getIntent().getBooleanExtra("is_add_class_operation", false);

        if (isAddClassOperation){
            titleView.setText("加入班级");
        }else {
            titleView.setText("注册");
        }

        registerPresenter = new RegisterPresenter(this);
        // From the first text change on, confirm is enabled only while the field holds text.
        classNoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(classNoView.getText())) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }

            }
        });

    }

    /**
     * The platform calls this instead of onCreate when an existing instance receives a new intent,
     * so the flow flag is kept and only the field is filled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String classNo = intent.getStringExtra("class_no");
        // An empty or missing number leaves whatever the user already typed.
        if (!TextUtils.isEmpty(classNo)) {
            // Setting the text fires the watcher, which enables confirm.
            classNoView.setText(classNo);
        }
    }

    @OnClick({R.id.btn_back, R.id.confirm_btn, R.id.find_class_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Surrounding spaces are trimmed, so " 1234 " is sent as "1234"; the answer
                // arrives in classInfo.
                String classNo = classNoView.getText().toString().trim();
                registerPresenter.getClassByCode(classNo);
                break;
            case R.id.btn_back:
                // In the registration flow back leads to the login screen; in the join flow finish
                // alone returns to whatever opened this screen.
                if (!isAddClassOperation){
                    startActivity(new Intent(this,LogonActivity.class));
                }
                finish();
                break;
            case R.id.find_class_btn:
                // The find-class screen is started without finishing this one, so it can deliver a
                // number back through onNewIntent.
                startActivity(new Intent(this, FindClassActivity.class));
                break;
        }
    }

    @Override
    public void smsCode(OperatorResult result) {

    }

    @Override
    public void registerSuccess(AppUserInfo appUserInfo) {

    }

    @Override
    public void addStudentSuccess(OperatorResult operatorResult) {

    }

    @Override
    public void classInfo(ClassInfoResult result) {
        try {
            // Only a successful lookup moves on; a null step in the response chain throws and the
            // catch prints it.
            if (isRequestSuccess(result.getMessages())) {
                if (isAddClassOperation){
                    Intent intent = new Intent(this, AddClassActivity.class);
                    // Both branches pass the class under "register_class_info", the key
                    // AddClassActivity reads in onCreate.
                    intent.putExtra("register_class_info", result.getData().getResponse().getClassObj());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, RigisterTwoActivity.class);
                    intent.putExtra("register_class_info", result.getData().getResponse().getClassObj());
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void babyInfos(BaobaoInfoResult result) {

    }
}
