/*
 * Shared base for the app's screens. On every create it restores the logged-in user info from
 * preferences into the application. It reports resume and pause to the push and analytics
 * libraries, and it offers helpers for one reusable progress dialog, toasts and common request
 * outcomes. Subclasses rely on isRequestSuccess, where a null or empty message list means success.
 * The progress dialog is created lazily and reused until onStop, which dismisses and drops it, so
 * the next show builds a new one.
 */
package education.baby.com.babyeducation.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * progressDialog of activity
     */
    protected ProgressDialog progressDialog;

    /**
     * display progress dialog
     *
     * @param title    title
     * @param msg      message
     * @param canceled if it can be canceled by user
     */
    protected void showProgressDialog(String title, String msg, boolean canceled) {
        // Title, message and cancel settings apply only when the dialog is first created. Later
        // calls with other arguments reuse the existing dialog unchanged.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            if (!canceled) {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }
        progressDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before a subclass's own onCreate body continues, so subclasses can read the
        // user info from the application right after super returns.
        boolean sucess = restoreUserInfo();
        if(sucess)
            LogUtil.d("-----------------restoreUserInfo---Success");
        else
            LogUtil.d("-----------------restoreUserInfo---faliure");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push and analytics libraries get paired resume and pause calls from each screen
        // through these overrides.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * display toast message
     *
     * @param stringResId string to toast
     */
    public void displayToast(int stringResId) {
        Toast.makeText(this, stringResId, Toast.LENGTH_LONG).show();
    }
    /**
     * display toast message
     *
     * @param msg string to toast
     */
    public void displayToast(CharSequence msg) {
        // Blank or whitespace-only text is not shown, and a null msg throws here.
        if (msg.toString().trim().length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressDialog();
        // Dropping the dialog means the next showProgressDialog creates a fresh one with its new
        // arguments.
        progressDialog = null;

    }

    public void noNetwork(){
        displayToast("当前无网络");
    }
    public void requestFailure(){
        LogUtil.d("-----------------I come requestFailure");
        displayToast("请求出错");
    }
    public void showProgress(){
        showProgressDialog("友情提示","加急处理中...",false);
    }
    public void hideProgress(){
        dismissProgressDialog();
    }

    protected boolean restoreUserInfo(){
        String info;
        boolean sucess = false;
        // The user info is stored as JSON text. A string Gson cannot parse is removed, so later
        // starts do not try it again.
        info = SharedPreferences.getInstance().getString("app_user_info",null);
        if(!TextUtils.isEmpty(info)){
            try {
                Gson gson = new Gson();
                AppUserInfo appUserInfo = gson.fromJson(info,AppUserInfo.class);
                BabyApplication.getInstance().setUserInfo(appUserInfo);
                sucess = true;
            }catch (Exception e){
                SharedPreferences.getInstance().remove("app_user_info");
            }
        }
        return sucess;
    }

    protected boolean isRequestSuccess(List<MessagesBean> messagesBeans){
        // Returns true for a null or empty list. Otherwise it toasts only the first message and
        // returns false; for example, two messages show the first and report failure.
        if(messagesBeans != null && messagesBeans.size() > 0){
            displayToast(messagesBeans.get(0).getMessage());
            return false;
        }
        return true;
    }

    protected int getGridViewMaxHeight(){
        // Screen height minus the status bar minus 273 dp of other content. For example, a 1920 px
        // display with a 75 px bar, and 273 dp as 819 px at density 3, gives 1026 px.
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        int statusHeight =  getStatusBarHeight();
        int appBar = DeviceUtil.dp2px(BaseActivity.this, 273.0f);
        return  displayHeight - statusHeight - appBar;
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        // Falls back to 50 px when the platform dimension is missing or zero.
        if (result == 0){
            result = 50;
        }
        return result;
    }

}
