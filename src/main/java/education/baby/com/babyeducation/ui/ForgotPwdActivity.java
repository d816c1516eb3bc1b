/*
 * Sets a new password in one of two modes, chosen by the find_pwd_op intent extra. In recovery
 * mode, entered from FindPwdActivity, the old-password row is hidden. Confirm then calls
 * SetPwdPresenter.setPwd, and success leads to LogonActivity. Otherwise the row is shown, confirm
 * calls resetPwd with the old password as well, and success just closes the screen. Both modes
 * need a stored session key and matching new and confirm entries. A shared TextWatcher enables
 * confirm only when the visible password fields pass Utils.isLegitimatePwd.
 */
package education.baby.com.babyeducation.ui;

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
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.presenter.SetPwdPresenter;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.utils.Utils;

/**
 * 忘记密码
 */
public class ForgotPwdActivity extends BaseActivity implements SetPwdPresenter.SetpwdView{

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.btn_menu)
    ImageView btnMenu;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.older_pwd_view)
    EditText olderPwdView;
    @Bind(R.id.new_pwd_view)
    EditText newPwdView;
    @Bind(R.id.confirm_pwd_view)
    EditText confirmPwdView;

    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Set once in onCreate; false when the extra is absent, which selects the old-password mode.
     */
    private boolean isFindPwd = false;

    /**
     * Parent row of the old-password field; the watcher consults this row's visibility, not
     * isFindPwd.
     */
    private View oldPwdParentView;
    private SetPwdPresenter setPwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        isFindPwd = getIntent().getBooleanExtra("find_pwd_op",false);
        ButterKnife.bind(this);
        setPwdPresenter = new SetPwdPresenter(this);
        textChangeListener = new TextChangeListener();
        oldPwdParentView = findViewById(R.id.old_pwd_Parent_view);
        titleView.setText("设置密码");
        btnBack.setVisibility(View.VISIBLE);

        // The row and its separator are hidden together; the watcher then skips the old-password
        // check because the row is not VISIBLE.
        if(isFindPwd) {
            findViewById(R.id.older_pwd_seperator).setVisibility(View.GONE);
            oldPwdParentView.setVisibility(View.GONE);
        }
        olderPwdView.addTextChangedListener(textChangeListener);
        newPwdView.addTextChangedListener(textChangeListener);
        confirmPwdView.addTextChangedListener(textChangeListener);
    }

    @OnClick({R.id.btn_menu,R.id.confirm_btn,R.id.btn_back})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.confirm_btn:
                String newpwd = newPwdView.getText().toString();
                String confirmPwd = confirmPwdView.getText().toString();
                String olderPwd = olderPwdView.getText().toString();
                // If the two entries differ in any character, the mismatch toast shows and no
                // request is sent.
                if(newpwd.equals(confirmPwd)){
                    // The empty default makes a missing key behave like an empty one, so the
                    // request is refused with a toast.
                    String sessionKey = SharedPreferences.getInstance().getString("session_key", "");
                    if(!TextUtils.isEmpty(sessionKey)) {
                        if(isFindPwd){
                            // setPwd gets no old password, only the two new entries and the
                            // session key saved after the code check.
                            setPwdPresenter.setPwd(newpwd,confirmPwd,sessionKey);
                        }else{
                            setPwdPresenter.resetPwd(olderPwd,newpwd,confirmPwd,sessionKey);
                        }
                    }else {
                        displayToast("数据错误");
                    }
                }else {
                    displayToast("两次密码不一致");
                }
                break;

            case R.id.btn_back:
                //返回
                if(isFindPwd) {
                    Intent intent = new Intent(this, FindPwdActivity.class);
                    startActivity(intent);
                }
                finish();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        if(isFindPwd) {
            Intent intent = new Intent(this, FindPwdActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void requestSuccess(OperatorResult result) {
        try {
            // A false flag or an exception while reading the nested result calls requestFailure. A
            // failed isRequestSuccess leaves the screen as it is.
            if (isRequestSuccess(result.getMessages())){
                if(result.getData().getResponse().isFlag()) {
                    if(isFindPwd) {
                        // Recovery goes on to the login screen; the change-password mode only
                        // finishes this activity.
                        startActivity(new Intent(this, LogonActivity.class));
                    }
                    finish();
                } else {
                    requestFailure();
                }
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    private TextChangeListener textChangeListener;

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
             String newPwd = newPwdView.getText().toString();
             String confirPwd = confirmPwdView.getText().toString();
            // The old password counts only while its row is visible, so in recovery mode two
            // legitimate new entries are enough. Whether they match is checked only when confirm
            // is tapped.
            if(Utils.isLegitimatePwd(newPwd) && Utils.isLegitimatePwd(confirPwd)&& (oldPwdParentView.getVisibility()!=View.VISIBLE||Utils.isLegitimatePwd(olderPwdView.getText().toString()))){
                confirmBtn.setEnabled(true);
            }else {
                confirmBtn.setEnabled(false);
            }
        }
    }
}
