/*
 * Settings screen showing a push voice toggle, the combined size of three cache folders, and
 * entries for password change, cache clearing, an about page and logout. The checkbox mirrors the
 * push voice flag in the application's stored user info: toggling it sends the new value through
 * PushPresenter, and both presenter callbacks, setSucess and requestFailure, end in init(), which
 * re-reads the stored flag and resets the checkbox. Cache clearing runs on an RxJava io thread and
 * refreshes the size label on the main thread. Logout goes through EMClient, then blanks saved
 * session data and restarts at LogonActivity in a fresh task.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.presenter.PushPresenter;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.FileSizeUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements PushPresenter.PushView{

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.audio_check_box)
    CheckBox audioCheckBox;
    @Bind(R.id.modify_pwd_btn)
    RelativeLayout modifyPwdBtn;
    @Bind(R.id.cache_text_view)
    TextView cacheTextView;
    @Bind(R.id.clear_cache_btn)
    RelativeLayout clearCacheBtn;
    @Bind(R.id.about_us_btn)
    RelativeLayout aboutUsBtn;
    @Bind(R.id.logon_off_btn)
    Button logonOffBtn;


    private PushPresenter pushPresenter;
    /**
     * Push voice flag as this screen knows it, 1 for checked and 0 otherwise; while a setPushFlag
     * request is pending it holds the new value, ahead of the stored one.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("设置");

        pushPresenter = new PushPresenter((this));

        // init() runs before the checked listener is attached, so its setChecked call sends no
        // request.
        init();

        audioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int newFlag = isChecked? 1 : 0;
                // Comparing with flag keeps a request from being sent when the checkbox is set to
                // the value flag already holds, which is exactly what init() does after a
                // callback.
                if (flag != newFlag){
                    flag = newFlag;
                    pushPresenter.setPushFlag(flag);
                }
            }
        });

        cacheTextView.setText(FileSizeUtil.FormetFileSize(getCacheSize()));

        Glide.getPhotoCacheDir(this).getAbsolutePath();
        
    }

    /**
     * The stored flag is copied into the field before setChecked. Example: stored 0, the user
     * checks the box (flag 1, request sent), and the request fails; init sets flag to 0, then
     * setChecked(false) fires the listener with newFlag 0, which equals flag, so nothing is
     * resent.
     */
    private void init(){
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        flag = userInfo.getPushVoiceFlag();
        if (flag == 1){
            audioCheckBox.setChecked(true);
        } else {
            audioCheckBox.setChecked(false);
        }
    }

    /**
     * Total of the hua_dai_baby folder under the external cache dir, the folder from
     * Constants.getCacheFolder and Glide's photo cache; clearCache empties these same three paths.
     */
    private long getCacheSize(){
        String appCache = getExternalCacheDir().getAbsolutePath() + File.separator + "hua_dai_baby";
        String sdCache = Constants.getCacheFolder();
        String imageCache = Glide.getPhotoCacheDir(this).getAbsolutePath();
        long cacheSize = getFolderSize(appCache) + getFolderSize(sdCache) + getFolderSize(imageCache);
        return cacheSize;
    }

    /**
     * An exception from FileSizeUtil is printed and that folder counts as 0 bytes, so a failure on
     * one path still leaves the other two in the total.
     */
    private long getFolderSize(String path){
        long result = 0;
        try {
            result = FileSizeUtil.getFileSizes(new File(path));
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }



    @OnClick({R.id.btn_back, R.id.modify_pwd_btn, R.id.clear_cache_btn, R.id.about_us_btn, R.id.logon_off_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.modify_pwd_btn:
                startActivity(new Intent(this, ForgotPwdActivity.class));
                break;
            case R.id.clear_cache_btn:

                // The first listener only dismisses the dialog; the second dismisses it, shows
                // progress and starts the clear.
                DialogUtil.getCommonDialog(this, "", "确认清除缓存?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgress();
                                // clearCache runs on Schedulers.io() and the result is observed on
                                // the main thread, so onNext may update cacheTextView; an error
                                // reaching onError only hides the progress.
                                Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> subscriber) {
                                        clearCache();
                                        subscriber.onNext(true);
                                        subscriber.onCompleted();
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Boolean>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                hideProgress();
                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                hideProgress();
                                                cacheTextView.setText(FileSizeUtil.FormetFileSize(getCacheSize()));
                                                displayToast("清除成功");
                                            }
                                        });
                            }
                        }).show();

                break;
            case R.id.about_us_btn:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.logon_off_btn:
                logonOff();
                break;
        }
    }

    private void logonOff(){
        showProgress();
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("logout: onSuccess");
                // These three preference keys are blanked before leaving, so they no longer hold
                // this account's session, user info or home page data.
                SharedPreferences.getInstance().putString("session_key", null);
                SharedPreferences.getInstance().putString("app_user_info", null);
                SharedPreferences.getInstance().putString("home_page_info", null);
                Intent logonOffIntent = new Intent(SettingActivity.this, LogonActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back
                // from LogonActivity cannot return to settings.
                logonOffIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logonOffIntent);
                finish();
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // The callback may arrive off the main thread, so the progress and toast are
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        displayToast("退出失败");
                    }
                });
            }
        });
    }

    private void clearCache(){
        String appCache = getExternalCacheDir().getAbsolutePath() + File.separator + "hua_dai_baby";
        String sdCache = Constants.getCacheFolder();
        String imageCache = Glide.getPhotoCacheDir(this).getAbsolutePath();

        deleteFile(new File(appCache));
        deleteFile(new File(sdCache));
        deleteFile(new File(imageCache));
    }

    /**
     * Walks dir recursively and deletes only files, keeping the directories themselves; a failed
     * delete is just logged. Any exception, including the one raised when listFiles returns null
     * for a missing or unreadable dir, is printed and ends the walk at that level, so later
     * entries there are left alone.
     */
    private void deleteFile(File dir){
        try {
            for (File f : dir.listFiles()) {
                if (f.isFile()) {
                    boolean isSuccess = f.delete();
                    if (!isSuccess){
                        LogUtil.e("delete fail");
                    }
                } else if (f.isDirectory()) {
                    deleteFile(f);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The new flag is written to the stored user info only when the server reports success, and
     * then saved. Either way the checkbox is re-synced from the stored flag.
     */
    @Override
    public void setSucess(OperatorResult result) {
        // Any exception here, such as from a null result, is handled as a failed request.
        try {
            if (isRequestSuccess(result.getMessages())){
                BabyApplication.getInstance().getUserInfo().getData().getResponse().setPushVoiceFlag(flag);
                BabyApplication.getInstance().saveAppUserInfo();
            }
            init();
        } catch (Exception e) {
            requestFailure();
        }
    }

    /**
     * Base failure handling runs first, then init() sets flag and the checkbox back to the stored
     * value, undoing the user's toggle without sending another request.
     */
    @Override
    public void requestFailure() {
        super.requestFailure();
        init();
    }
}
