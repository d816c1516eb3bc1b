/*
 * Lets a user recover a password by phone. Typing a valid phone number and any code enables
 * confirm. The send button asks FindPwdPresenter for an SMS code, and confirm asks it to check the
 * code. The presenter answers through smsCode and checkCode. A successful send starts a 60-second
 * countdown on the send button, driven by a Handler and timerRunnable. A successful check stores
 * the returned session key in SharedPreferences and opens ForgotPwdActivity with find_pwd_op set.
 * Back, by button or system key, returns to LogonActivity.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.presenter.FindPwdPresenter;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.utils.Utils;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements FindPwdPresenter.FindPwdView{

    /**
     * Seconds the send button stays disabled after a code is sent, and the value time is reset to
     * when the countdown ends.
     */
    private static final int RESEND_SMS_TOTAL_TIME = 60;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.phoneNum_view)
    EditText phoneNumView;
    @Bind(R.id.send_yzm_btn)
    Button sendYzmBtn;
    @Bind(R.id.yanzhengma_view)
    EditText yanzhengmaView;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    private FindPwdPresenter findPwdPresenter;
    /**
     * Phone number read on the latest send or confirm tap; each tap overwrites it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // The bound views are null until this call, so it must come before any field use below.
        ButterKnife.bind(this);
        findPwdPresenter = new FindPwdPresenter(this);
        titleView.setText("找回密码");
        btnBack.setVisibility(View.VISIBLE);
        // One watcher serves both fields because the confirm button's state depends on both texts.
        textChangeListener = new TextChangeListener();
        phoneNumView.addTextChangedListener(textChangeListener);
        yanzhengmaView.addTextChangedListener(textChangeListener);
    }

    /**
     * 定时器
     */
    private Handler handler = new Handler();
    /**
     * Counts down once per tick and goes back to 60 on reaching 0, so the next send starts a full
     * countdown.
     */
    private int time = RESEND_SMS_TOTAL_TIME;
    /**
     * Each run lowers time by one, shows it, and reposts itself one second later while time is
     * above 0. Example: after a send the label shows 60, the first tick shows 59, and the sixtieth
     * tick shows 0, re-enables the button and sets the send-again label.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            sendYzmBtn.setText(String.format(getResources().getString(R.string.reg_resend_time), time));
            if (time > 0) {
                handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
            } else {
                sendYzmBtn.setEnabled(true);
                sendYzmBtn.setText(R.string.send_again);
                time = RESEND_SMS_TOTAL_TIME;
            }
        }
    };

    /**
     * 重新发送倒计时
     */
    public void timeResendSms() {
        // Disabling first blocks another send while the countdown runs; the first tick is posted a
        // second out so the full count shows first.
        sendYzmBtn.setEnabled(false);
        sendYzmBtn.setText(String.format(getResources().getString(R.string.reg_resend_time), time));
        handler.postDelayed(timerRunnable, DateUtils.SECOND_IN_MILLIS);
    }

    @OnClick({R.id.confirm_btn,R.id.btn_back,R.id.send_yzm_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm_btn:
                mobile = phoneNumView.getText().toString();
                String smsCode = yanzhengmaView.getText().toString();
                // The result arrives asynchronously in checkCode; nothing here validates the code.
                findPwdPresenter.checkSmsCode(mobile,smsCode);
                break;

            case R.id.btn_back:
                // Opens LogonActivity explicitly instead of relying on the back stack, then closes
                // this screen.
                Intent intent = new Intent(this,LogonActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.send_yzm_btn:
                mobile = phoneNumView.getText().toString();
                // Only emptiness is checked before sending; the number's format is not tested
                // here.
                if(!TextUtils.isEmpty(mobile)){
                    findPwdPresenter.sendSms(mobile);
                }else {
                    displayToast("手机号码不能为空");
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,LogonActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks keeps timerRunnable from touching the send button after the
        // activity is gone.
        handler.removeCallbacks(timerRunnable);
        super.onDestroy();
    }

    @Override
    public void smsCode(OperatorResult result) {
        // A success message with a false flag, or any exception while reading the nested result,
        // goes to requestFailure. When isRequestSuccess returns false, nothing more happens here.
        try {
            if(isRequestSuccess(result.getMessages())){
                if(result.getData().getResponse().isFlag()) {
                    timeResendSms();
                    displayToast("效验码已发送");
                }else{
                    requestFailure();
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    /**
     * 效验验证码结果
     * @param result
     */
    @Override
    public void checkCode(OperatorResult result) {
        try {
            if(isRequestSuccess(result.getMessages())){
                if(result.getData().getResponse().isFlag()) {

                    // ForgotPwdActivity reads this same session_key entry before it lets a new
                    // password be set.
                    SharedPreferences.getInstance().putString("session_key", result.getData().getResponse().getSessionKey());
                    Intent intent = new Intent(this, ForgotPwdActivity.class);
                    // With find_pwd_op true, ForgotPwdActivity hides the old-password row and
                    // calls setPwd instead of resetPwd.
                    intent.putExtra("find_pwd_op",true);
                    startActivity(intent);
                    finish();
                }else{
                    requestFailure();
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }


    @Override
    public void showProgress() {
        showProgressDialog("友情提示","加急处理中...",false);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }


    private TextChangeListener textChangeListener;
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String phoneNumber = phoneNumView.getText().toString();
            // Confirm is enabled only when the number is non-empty and passes Utils.isMobileNO,
            // and the code field has any text; the code's length is not checked.
            if(!TextUtils.isEmpty(phoneNumber)&& Utils.isMobileNO(phoneNumber)
                    &&!TextUtils.isEmpty(yanzhengmaView.getText().toString())
                    ){
                confirmBtn.setEnabled(true);
            }else{
                confirmBtn.setEnabled(false);
            }
        }
    }
}
