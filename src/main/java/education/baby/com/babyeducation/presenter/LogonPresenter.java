/*
 * Logs a user in with account name, password and registration key, and persists the session and
 * user record before notifying a LogonView. The request and the persisting step both run on IO
 * threads. By the time logonSuccess runs on the main thread, a successful login has already stored
 * the session key and the JSON user record in preferences and on the application object.
 */
package education.baby.com.babyeducation.presenter;

import com.google.gson.Gson;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.utils.SharedPreferences;
import education.baby.com.babyeducation.utils.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The type Logon presenter.
 */
public class LogonPresenter extends CommonPresenter {

    /**
     * Receives every login outcome; set once by the constructor.
     */
    private LogonView logonView;

    /**
     * Instantiates a new Logon presenter.
     *
     * @param logonView the logon view
     */
    public LogonPresenter(LogonView logonView) {
        this.logonView = logonView;
    }

    /**
     * Logon.
     *
     * @param accountName     the account name
     * @param password        the password
     * @param registrationKey the registration key
     */
    public void logon(String accountName, String password, String registrationKey) {
        // Checks connectivity against the application context; an offline attempt returns after
        // noNetwork, before any progress is shown.
        if (!Utils.isNetWorkConnected(BabyApplication.getInstance())) {
            logonView.noNetwork();
        } else {
            logonView.showProgress();
            apiService.logon(accountName, password, registrationKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).doOnNext(new Action1<AppUserInfo>() {
                @Override
                public void call(AppUserInfo appUserInfo) {
                    // Data is persisted only when the response has no messages (null or empty) and
                    // its flag is set. Otherwise the result still reaches logonSuccess with
                    // nothing stored, so the view must inspect it.
                    if (appUserInfo.getMessages() == null || appUserInfo.getMessages().size() == 0) {
                        if (appUserInfo.getData() != null && appUserInfo.getData().getResponse().isFlag()) {
                            String sessionKey = appUserInfo.getData().getResponse().getSessionKey();
                            // The session key is stored on its own under session_key as well as
                            // inside the full app_user_info JSON.
                            SharedPreferences.getInstance().putString("session_key", sessionKey);
                            Gson gson = new Gson();
                            SharedPreferences.getInstance().putString("app_user_info", gson.toJson(appUserInfo));
                            // Setting the user on the application object makes it available to the
                            // other presenters, which read the session key, class and school from
                            // it.
                            BabyApplication.getInstance().setUserInfo(appUserInfo);
                        }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AppUserInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Prints the error, then hides progress and reports failure to the
                            // view.
                            e.printStackTrace();
                            try {
                                logonView.hideProgress();
                                logonView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(AppUserInfo appUserInfo) {
                            try {
                                // The view receives the raw response whether or not it was stored.
                                logonView.logonSuccess(appUserInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The interface Logon view.
     */
    public interface LogonView extends CommonView {
        /**
         * Logon success.
         *
         * @param appUserInfoBase the app user info base
         */
        void logonSuccess(AppUserInfo appUserInfoBase);
    }
}
