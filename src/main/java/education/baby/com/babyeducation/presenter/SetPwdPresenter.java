/*
 * Sends one of two password requests with a session key chosen by the caller, not read from the
 * stored user, so it also works right after a found-password code check. Both requests show
 * progress and share one PwdSubscriber, which hides the progress and reports requestSuccess or
 * requestFailure on the main thread.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置密码: a new password after a found-password code, or a change of the old one.
 */
public class SetPwdPresenter extends CommonPresenter {

    private SetpwdView setpwdView;

    public SetPwdPresenter(SetpwdView view) {
        this.setpwdView = view;
    }

    /**
     * Sets a new password for the session given after the SMS code check.
     */
    public void setPwd(String password, String passwordConfirm, String sessionKey) {
        if (!isNetwork()) {
            setpwdView.noNetwork();
            return;
        }
        setpwdView.showProgress();
        // The sessionKey argument authorizes the change.
        apiService.setPassword(password, passwordConfirm, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PwdSubscriber());
    }

    /**
     * Changes the signed-in user's password; the old one must be right.
     */
    public void resetPwd(String oldPassword, String password, String passwordConfirm, String sessionKey) {
        if (!isNetwork()) {
            setpwdView.noNetwork();
            return;
        }
        setpwdView.showProgress();
        // The service takes the new password and its confirmation before the old one, so the
        // argument order differs from this method's.
        apiService.changePassword(password, passwordConfirm, oldPassword, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PwdSubscriber());
    }

    /**
     * One instance is made for each request; unlike the other presenters here, its view calls are
     * not wrapped in try.
     */
    private class PwdSubscriber extends Subscriber<OperatorResult> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            setpwdView.hideProgress();
            setpwdView.requestFailure();
        }

        @Override
        public void onNext(OperatorResult result) {
            setpwdView.hideProgress();
            setpwdView.requestSuccess(result);
        }
    }

    public interface SetpwdView extends CommonView {
        void requestSuccess(OperatorResult result);
    }
}
