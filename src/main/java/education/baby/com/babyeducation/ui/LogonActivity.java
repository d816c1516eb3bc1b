/*
 * Runs the login screen. It clears the stored session key, fills in the phone number and avatar of
 * any stored user, and enables the login button only while the inputs pass the phone and password
 * checks. A login click hands the name, password and device IMEI to LogonPresenter, which reports
 * back through showProgress, hideProgress and logonSuccess. A successful reply either opens
 * ActiveActivity for activation or starts an EMClient chat sign-in. MainActivity opens only when
 * that sign-in succeeds. The register and forgot-password links open their own screens and close
 * this one.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import de.hdodenhof.circleimageview.CircleImageView;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.presenter.LogonPresenter;
import education.baby.com.babyeducation.ui.register.RegisterOneActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.utils.Utils;

public class LogonActivity extends BaseActivity implements View.OnClickListener, LogonPresenter.LogonView {

    private final String TAG = LogonActivity.class.getSimpleName();

    /**
     * Created in onCreate with this activity as its view; every login request goes through it.
     */
    private LogonPresenter logonPresenter;

    @Bind(R.id.user_photo)
    CircleImageView userPhoto;

    @Bind(R.id.user_name_edit)
    EditText userNameEdit;

    @Bind(R.id.passwd_edit)
    EditText passwdEdit;

    @Bind(R.id.logon_btn)
    Button logonBtn;

    @Bind(R.id.forgot_pwd)
    TextView forgotPwdBtn;

    @Bind(R.id.register_btn)
    TextView registerBtn;

    /**
     * One watcher is shared by both edit fields, so a change to either field runs the same
     * validation.
     */
    private TextChangeListener textChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        // Must follow setContentView and come before the listeners below, because it fills the
        // @Bind fields they use.
        ButterKnife.bind(this);
        textChangeListener = new TextChangeListener();
        logonPresenter = new LogonPresenter(this);
        logonBtn.setOnClickListener(this);
        forgotPwdBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        userNameEdit.addTextChangedListener(textChangeListener);
        passwdEdit.addTextChangedListener(textChangeListener);

        // Clears the saved session key every time the screen opens, so an earlier session is not
        // reused.
        SharedPreferences.getInstance().putString("session_key", null);
        // getUserInfo is null when no user is stored; the fields then keep their layout defaults.
        if(BabyApplication.getInstance().getUserInfo() != null){
            // Blanks the session key in the in-memory user as well, so it matches the cleared
            // saved value.
            BabyApplication.getInstance().getUserInfo().getData().getResponse().setSessionKey("");
            userNameEdit.setText(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrMobile());
            // Loads a thumbnail of the stored avatar at size 200, with the default head image
            // while loading and on error.
            Glide.with(this).load(BitmapUtil.getPicThum(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getAvatar(), 200)).dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
        }

        if("2".equals("1")){
            registerBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Both navigation cases call finish, so pressing back on those screens does not return
        // here.
        switch (v.getId()){
            case R.id.register_btn :
                Intent intent = new Intent(this, RegisterOneActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.logon_btn :
                String userName = userNameEdit.getText().toString();
                String pwd = passwdEdit.getText().toString();
                // No check happens here; the TextChangeListener decides whether this button is
                // enabled.
                logonPresenter.logon(userName, pwd, DeviceUtil.getIMEI(this));
                break;
            case R.id.forgot_pwd :
                Intent findPwd = new Intent(this, FindPwdActivity.class);
                startActivity(findPwd);
                finish();
                break;
        }

    }

    /**
     * Only afterTextChanged does any work. It reads both fields rather than s, because the same
     * watcher serves both of them.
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
            String userName = userNameEdit.getText().toString();
            String pwd = passwdEdit.getText().toString();

            // Enabled only when the name is non-empty and a mobile number per Utils.isMobileNO,
            // and the password passes Utils.isLegitimatePwd. A valid number with a password that
            // fails the check therefore stays disabled.
            if(TextUtils.isEmpty(userName) || (!Utils.isLegitimatePwd(pwd)) || (!Utils.isMobileNO(userName))){
                logonBtn.setEnabled(false);
            }else{
                logonBtn.setEnabled(true);
            }

            if(TextUtils.isEmpty(userName)){
                Glide.with(LogonActivity.this).load(R.mipmap.head_login).dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
            }else {
                // Any exception in this chain, such as from a missing stored user, is only
                // printed, and the photo keeps its current image.
                try {
                    String mobile = BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrMobile();
                    // The stored avatar shows only while the typed name equals the stored mobile;
                    // any other number shows the default head.
                    if (userName.equals(mobile)) {
                        Glide.with(LogonActivity.this).load(BitmapUtil.getPicThum(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getAvatar(), 200)).dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
                    } else {
                        Glide.with(LogonActivity.this).load(R.mipmap.head_login).dontAnimate().placeholder(R.mipmap.head_login).error(R.mipmap.head_login).into(userPhoto);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("登录", "登录中...", true);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void logonSuccess(AppUserInfo result) {
        try {
            // Nested checks: the messages must report success, then flag must be true, then
            // isNeedActive chooses activation or chat sign-in.
            if (isRequestSuccess(result.getMessages())) {
                if (result.getData().getResponse().isFlag()) {
                    // The session key from this reply goes to ActiveActivity as the session_key
                    // extra, and this screen closes.
                    if (result.getData().getResponse().isNeedActive()) {
                        hideProgress();
                        Intent intent = new Intent(this, ActiveActivity.class);
                        intent.putExtra("session_key", result.getData().getResponse().getSessionKey());
                        startActivity(intent);
                        finish();
                    } else {
                        // The chat service sign-in opens the home screen when it succeeds.
                        logonHuanXin();
                    }
                } else {
                    // A false flag is treated as a failed request.
                    hideProgress();
                    requestFailure();
                }
            } else {
                // A failed message check only hides the dialog; requestFailure is not called.
                hideProgress();
            }
        }catch (Exception e){
            // Any exception, for example a null part of the reply chain, is handled as a failed
            // request.
            hideProgress();
            requestFailure();
        }
    }

    /**
     * Reads the user from BabyApplication, not from the reply given to logonSuccess. The stored
     * copy must therefore be current before this runs.
     */
    private void logonHuanXin(){
        try {
            final UserInfo info = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // Both null checks only log and carry on. A null here makes the login call below
            // throw, which the catch handles by hiding the dialog.
            if(info == null){
                LogUtil.d("----------------UserInfo is null");
            }
            if(EMClient.getInstance() == null){
                LogUtil.d("--------------EMClient is null");
            }
            // Chat login uses the numeric user id as a string, together with the IM password of
            // the stored user.
            EMClient.getInstance().login(info.getUser().getUsrId()+"", info.getImPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.d("LogActivity", "login: onSuccess");
                    hideProgress();
                    // 加载所有群组和会话到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新当前用户的nickname

                    boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                            info.getUser().getFullName());
                    // A failed nickname update is only logged; the flow still goes on to
                    // MainActivity.
                    if (!updatenick) {
                        LogUtil.e("LoginActivity", "update current user nick fail");
                    }

                    Intent intent = new Intent(LogonActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d("LogonActivity", "login: onProgress");
                }

                @Override
                public void onError(final int code, final String message) {
                    // The error path posts its UI work to the main thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgress();
                            // Blanks the saved app_user_info so a failed chat sign-in leaves no
                            // saved user behind.
                            SharedPreferences.getInstance().putString("app_user_info", "");
                            displayToast("登录失败");
                        }
                    });
                }
            });
        }catch (Exception e){
            // An exception before the callback only hides the dialog and shows no message.
            hideProgress();
            e.printStackTrace();
        }
    }
}
