/*
 * Lets a user set a password to activate an account identified by a session key from the launching
 * Intent. It then signs in to the Hyphenate chat client and opens MainActivity. The confirm button
 * is enabled only while both checkboxes are checked and both password fields pass
 * Utils.isLegitimatePwd; every text change and checkbox toggle re-runs that test. Confirm compares
 * the two passwords and hands them, with the device IMEI and the session key, to ActiviePresenter,
 * whose activeSuccess callback starts the chat login. Both the title back button and system back
 * return to LogonActivity.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.presenter.ActiviePresenter;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.utils.Utils;

public class ActiveActivity extends BaseActivity implements ActiviePresenter.ActiveView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.new_pwd_view)
    EditText newPwdView;
    @Bind(R.id.confirm_pwd_view)
    EditText confirmPwdView;
    @Bind(R.id.bind_new_device_btn)
    CheckBox bindNewDeviceBtn;
    @Bind(R.id.xieyi_btn)
    CheckBox xieyiBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.xieyi_view)
    TextView xieyiView;

    private ActiviePresenter activiePresenter;
    /**
     * Read from the "session_key" extra and sent with the activation request; without it the
     * screen closes at once.
     */
    private String sessonKey;
    /**
     * One watcher instance serves both password fields, since either change needs the same
     * re-check.
     */
    private TextChangeListener textChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        activiePresenter = new ActiviePresenter(this);

        titleView.setText("账号激活");
        btnBack.setVisibility(View.VISIBLE);
        sessonKey = getIntent().getStringExtra("session_key");
        // On a missing key, no listeners are attached and finish is called.
        if (sessonKey == null) {
            displayToast("参数错误");
            finish();
        } else {
            LogUtil.d("----------------ActiveActivity+++++++++++++++++");
            textChangeListener = new TextChangeListener();
            newPwdView.addTextChangedListener(textChangeListener);
            confirmPwdView.addTextChangedListener(textChangeListener);
            // Both checkbox listeners and the text watcher run the same test, so the button state
            // reflects all four conditions after any input changes.
            xieyiBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isConfirmBtnEnable()) {
                        confirmBtn.setEnabled(true);
                    } else {
                        confirmBtn.setEnabled(false);
                    }
                }
            });
            bindNewDeviceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isConfirmBtnEnable()) {
                        confirmBtn.setEnabled(true);
                    } else {
                        confirmBtn.setEnabled(false);
                    }
                }
            });

            // The condition is always true, so the device checkbox is hidden and pre-checked.
            // setChecked fires its listener, which re-runs the test, leaving the agreement box and
            // the two password checks as the only conditions the user controls.
            if ("2".equals("2")) {
                bindNewDeviceBtn.setVisibility(View.GONE);
                bindNewDeviceBtn.setChecked(true);
            }

            xieyiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the agreement counts as accepting it: the box is checked first,
                    // which also fires its listener.
                    xieyiBtn.setChecked(true);
                    Intent intent = new Intent(ActiveActivity.this, WebViewActivity.class);
                    intent.putExtra("activity_title", "服务协议");
                    intent.putExtra("activity_url", "http://app.example/h5/agreement/agree");
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick({R.id.confirm_btn, R.id.btn_back, R.id.xieyi_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                String pwd = newPwdView.getText().toString();
                String confirmPwd = confirmPwdView.getText().toString();
                // Only equality is checked here; each password's format was already required by
                // isConfirmBtnEnable before the button could be tapped.
                if (pwd.equals(confirmPwd)) {
                    activiePresenter.activie(pwd, confirmPwd, DeviceUtil.getIMEI(this), sessonKey);
                } else {
                    displayToast("密码不一致");
                }
                break;
            case R.id.btn_back:
                // Logon is started before finish so the user lands there and not on whatever lies
                // below this activity.
                Intent intent = new Intent(this, LogonActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed then finishes this activity after Logon is started.
        Intent intent = new Intent(this, LogonActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Reads the current text on each call, so it can be used from any listener without cached
     * state.
     */
    private boolean isConfirmBtnEnable() {
        return bindNewDeviceBtn.isChecked() && xieyiBtn.isChecked() && Utils.isLegitimatePwd(newPwdView.getText().toString()) && Utils.isLegitimatePwd(confirmPwdView.getText().toString());
    }

    @Override
    public void showProgress() {
        showProgressDialog("激活", "请求中...", true);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * Signs in to the chat service, which then moves to MainActivity, only if the messages report
     * success and the response flag is true. A false flag, or any exception while reading the
     * nested result, is reported as a failure. Every refused path hides the progress dialog.
     */
    @Override
    public void activeSuccess(OperatorResult operatorResult) {
        try {
            if (isRequestSuccess(operatorResult.getMessages())) {
                if (operatorResult.getData().getResponse().isFlag()) {
                    logonHuanXin();
                } else {
                    hideProgress();
                    requestFailure();
                }
            } else {
                hideProgress();
            }
        } catch (Exception e) {
            hideProgress();
            requestFailure();
        }
    }

    /**
     * Signs in to the chat client using the user id turned into a string and the stored IM
     * password. On success it opens MainActivity; on failure it returns to LogonActivity.
     */
    private void logonHuanXin(){
        try {
            final UserInfo info = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // These checks only log; execution continues, and any exception from the calls below
            // goes to the catch block.
            if (info==null){
                LogUtil.d("----------------UserInfo is null");
            }
            if (EMClient.getInstance()==null){
                LogUtil.d("--------------EMClient is null");
            }
            EMClient.getInstance().login(info.getUser().getUsrId() + "", info.getImPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.d("LogActivity", "login: onSuccess");
                    hideProgress();
                    // Groups and conversations are loaded into memory before the main screen
                    // opens.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新当前用户的nickname
                    boolean updatenick = EMClient.getInstance().updateCurrentUserNick(info.getUser().getFullName());
                    if (!updatenick) {
                        LogUtil.e("LoginActivity", "update current user nick fail");
                    }
                    Intent intent = new Intent(ActiveActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }


                @Override
                public void onProgress(int progress, String status) {
                    Log.d("ActiveActivity", "login: onProgress");
                }

                @Override
                public void onError(final int code, final String message) {
                    // The chat callback can arrive off the UI thread, so the dialog, the toast and
                    // the navigation are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            displayToast("登录失败");
                            // Blanks the stored "app_user_info" before going back to logon.
                            SharedPreferences.getInstance().putString("app_user_info", "");
                            Intent intent = new Intent(ActiveActivity.this, LogonActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        }catch (Exception e){
            // Unlike the callback's error path, this one leaves the stored user info as it is.
            hideProgress();
            e.printStackTrace();
            displayToast("登录失败");
            Intent intent = new Intent(ActiveActivity.this, LogonActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only afterTextChanged acts; it re-runs the confirm-button test after each edit in either
     * password field.
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("ActiveActivity-----afterTextChanged");
            if (isConfirmBtnEnable()) {
                confirmBtn.setEnabled(true);
            } else {
                confirmBtn.setEnabled(false);
            }
        }
    }
}
