/*
 * Collects the parent's mobile number, SMS code and password, checks them locally, and sends them
 * with the registration details from the earlier step through RegisterPresenter. One click handler
 * serves the back, send-code and register buttons, and the presenter answers through smsCode and
 * registerSuccess. A successful registration replaces the whole task with MainActivity.
 */
package education.baby.com.babyeducation.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.RegisterParamInfo;
import education.baby.com.babyeducation.presenter.RegisterPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.ui.MainActivity;
import education.baby.com.babyeducation.utils.Utils;

/**
 * Last registration step: the parent's mobile, its SMS code and a password, sent with the details
 * from RigisterTwoActivity ("register_param_info"). A registered parent is signed in and goes to
 * the home screen.
 */
public class RigitsterLastActivity extends BaseActivity implements RegisterPresenter.RegisterView, View.OnClickListener {

    private EditText phoneNumView;
    private EditText yanzhengmaView;
    private EditText pwdView;
    private EditText confirmPwdView;
    private Button sendYzmBtn;

    /**
     * Details from the earlier step; without them the screen closes at once.
     */
    private RegisterParamInfo paramInfo;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigitster_last);
        paramInfo = getIntent().getParcelableExtra("register_param_info");
        // Returns before any view is wired, so no handler can run with a null paramInfo.
        if (paramInfo == null) {
            displayToast("参数错误");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_view)).setText(paramInfo.getSchoolName() + paramInfo.getClassName());
        ((TextView) findViewById(R.id.student_name_view)).setText(paramInfo.getStudentName());
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        phoneNumView = (EditText) findViewById(R.id.phoneNum_view);
        yanzhengmaView = (EditText) findViewById(R.id.yanzhengma_view);
        pwdView = (EditText) findViewById(R.id.new_pwd_view);
        confirmPwdView = (EditText) findViewById(R.id.confirm_pwd_view);
        sendYzmBtn = (Button) findViewById(R.id.send_yzm_btn);
        sendYzmBtn.setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Read once for both the code and register buttons; trimmed so surrounding spaces do not
        // fail the number check.
        String mobile = phoneNumView.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_yzm_btn:
                // A code is only requested for a number that Utils.isMobileNO accepts.
                if (!Utils.isMobileNO(mobile)) {
                    displayToast("请输入正确的手机号码");
                } else {
                    registerPresenter.sendSms(mobile);
                }
                break;
            case R.id.register_btn:
                String code = yanzhengmaView.getText().toString().trim();
                // The password is not trimmed, so spaces count toward its length and must match
                // the confirmation exactly.
                String pwd = pwdView.getText().toString();
                // Checks run in order and only the first failing one is shown: number, code
                // present, password by Utils.isLegitimatePwd, then confirmation.
                if (!Utils.isMobileNO(mobile)) {
                    displayToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    displayToast("请输入验证码");
                } else if (!Utils.isLegitimatePwd(pwd)) {
                    displayToast("请输入6-16位密码");
                } else if (!pwd.equals(confirmPwdView.getText().toString())) {
                    displayToast("两次密码不一致");
                } else {
                    // The answer arrives in registerSuccess.
                    registerPresenter.register(paramInfo, mobile, code, pwd);
                }
                break;
        }
    }

    @Override
    public void smsCode(OperatorResult result) {
        try {
            // The toast needs both a successful request and a true flag in the answer; a false
            // flag shows nothing.
            if (isRequestSuccess(result.getMessages()) && result.getData().getResponse().isFlag()) {
                displayToast("验证码已发送");
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void registerSuccess(AppUserInfo appUserInfo) {
        try {
            if (isRequestSuccess(appUserInfo.getMessages())) {
                // The request can succeed while the flag reports a refused registration, which is
                // shown as a failure.
                if (appUserInfo.getData().getResponse().isFlag()) {
                    displayToast("注册成功");
                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every screen of the registration flow, so
                    // back does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    requestFailure();
                }
            }
        } catch (Exception e) {
            // Any missing part of the answer, such as null data, ends here and is reported as a
            // failed request.
            requestFailure();
        }
    }

    /**
     * Required by RegisterView, like the two methods below; this step does not use them.
     */
    @Override
    public void addStudentSuccess(OperatorResult operatorResult) {
    }

    @Override
    public void classInfo(ClassInfoResult result) {
    }

    @Override
    public void babyInfos(BaobaoInfoResult result) {
    }
}
