/*
 * Sets up process-wide state when the app starts and keeps the logged-in session objects in
 * memory. onCreate publishes the static instance, restores the user info saved as JSON in
 * SharedPreferences, builds the Dagger component, and then initialises push, the video camera
 * cache folder, the chat UI with its incoming-call receiver, and sharing. The static context and
 * component stay null until onCreate has run, and code that reads them relies on that. Of the
 * session fields, only userInfo is stored, under the key "app_user_info", which saveAppUserInfo
 * writes and restoreUserInfo reads.
 */
package education.baby.com.babyeducation;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.yixia.camera.VCamera;
import com.yixia.camera.util.DeviceUtils;

import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.HomePageInfo;
import education.baby.com.babyeducation.entry.User;
import education.baby.com.babyeducation.models.ApiServiceModule;
import education.baby.com.babyeducation.models.ApplicationComponent;
import education.baby.com.babyeducation.models.ApplicationModule;
import education.baby.com.babyeducation.models.DaggerApplicationComponent;
import education.baby.com.babyeducation.receiver.CallReceiver;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.io.File;
import java.util.List;

public class BabyApplication extends MultiDexApplication {

    /**
     * Set first thing in onCreate and returned by getInstance, so it is null for anything that
     * runs before onCreate.
     */
    public static BabyApplication context;

    /**
     * Built once in onCreate; the chat profile provider below reads it through
     * getApplicationComponent whenever a chat screen asks for a user or group cover.
     */
    private static ApplicationComponent applicationComponent;

    /**
     * Held in memory only; nothing in this class writes it to storage, so it is null after a
     * process restart until setUser is called again.
     */
    private User user;

    /**
     * Restored from preferences at startup; setUserInfo changes only memory, and the value is
     * stored again only when saveAppUserInfo is called.
     */
    private AppUserInfo userInfo;

    private HomePageInfo homePageInfo;

    /**
     * Kept as a field so initEaseUi registers the same receiver instance instead of creating
     * another one.
     */
    private CallReceiver callReceiver;

    /**
     * Chosen in initVideoSDK from the external cache directory, or from Constants.getCacheFolder()
     * when that directory is unavailable.
     */
    private String cacheFolderPath;

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static BabyApplication getInstance() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other startup steps so that getInstance already returns this object
        // while they run.
        context = this;
        // The boolean result is ignored; if nothing valid is stored, userInfo simply stays null.
        restoreUserInfo();
        // The component must exist before the chat setup, because the profile provider calls
        // getApplicationComponent().getUserManager().
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiServiceModule(new ApiServiceModule("https://api.school.example/"))
                .build();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initVideoSDK();
        initEaseUi();
        EMClient.getInstance().setDebugMode(true);
        ShareSDK.initSDK(context);
    }


    /**
     * Configures chat options so invitations are not accepted automatically, read acknowledgements
     * are required and delivery acknowledgements are not. The incoming-call receiver is registered
     * only when EaseUI init returns true, but the profile provider is installed either way.
     */
    private void initEaseUi() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        if (EaseUI.getInstance().init(this, options)) {
            IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
            if (callReceiver == null) {
                callReceiver = new CallReceiver();
            }
            registerReceiver(callReceiver, callFilter);
        }
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user;
                // The "android_kefu" account gets a locally built user with a fixed nickname;
                // every other name is looked up through the user manager.
                if (username.equals("android_kefu")) {
                    user = new EaseUser(username);
                    user.setNick("客服");
                } else {
                    user = getApplicationComponent().getUserManager().getEaseUser(username);
                }
                return user;
            }

            @Override
            public List<String> getGroupCover(String groupId) {
                LogUtil.d("---------------getGroupCover");
                return getApplicationComponent().getUserManager().getGroupCovers(groupId);
            }
        });
    }

    /**
     * Picks the cache root, creates a "hua_dai_baby" folder under it and points the video camera
     * cache at its "video" subfolder. For example, with a root of /x/cache the path becomes
     * /x/cache/hua_dai_baby/video/. If mkdirs throws, the error is only logged and startup
     * continues.
     */
    private void initVideoSDK() {
        if (getExternalCacheDir() == null) {
            cacheFolderPath = Constants.getCacheFolder();
        } else {
            cacheFolderPath = getExternalCacheDir().getAbsolutePath();

        }
        File dcim = new File(cacheFolderPath + File.separator + "hua_dai_baby");
        try {
            if (!dcim.exists()) {
                dcim.mkdirs();
            }
        } catch (Exception e) {
            LogUtil.d("---------error_appliction");
            e.printStackTrace();
        }
        // On devices where DeviceUtils.isZte() is true and the folder still does not exist,
        // "/sdcard/" in the relative path is swapped for "/sdcard-ext/". For example,
        // /sdcard/c/hua_dai_baby becomes /sdcard-ext/c/hua_dai_baby/video/. A path without
        // "/sdcard/" passes through unchanged.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim.getAbsolutePath() + "/video/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/video/");
            }
        } else {
            VCamera.setVideoCachePath(dcim.getAbsolutePath() + "/video/");
        }
    }

    public void saveAppUserInfo() {
        Gson gson = new Gson();
        // Writes the current userInfo as JSON under the same key that restoreUserInfo reads at the
        // next start.
        SharedPreferences.getInstance().putString("app_user_info", gson.toJson(userInfo));
    }

    /**
     * Returns true only when a non-empty stored string parses as AppUserInfo. If parsing throws,
     * the entry is removed so the same bad value is not parsed again on later starts, and the
     * method returns false.
     */
    protected boolean restoreUserInfo() {
        String userInfoJson = SharedPreferences.getInstance().getString("app_user_info", null);
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userInfoJson, AppUserInfo.class);
                return true;
            } catch (Exception e) {
                SharedPreferences.getInstance().remove("app_user_info");
            }
        }
        return false;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    /**
     * Changes only the returned path; the camera cache path set in initVideoSDK stays as it was.
     */
    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }

    /**
     * Named getAppUser: Android's ContextWrapper has its own getUser() since API 24.
     */
    public User getAppUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AppUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AppUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public HomePageInfo getHomePageInfo() {
        return homePageInfo;
    }

    public void setHomePageInfo(HomePageInfo homePageInfo) {
        this.homePageInfo = homePageInfo;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only when the app's UI is fully hidden, this resets audio to normal mode and turns the
        // speakerphone on; other trim levels are just passed to the superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            Log.i("cxl", "onTrimMemory:---------------- ");
        }
    }
}
