/*
 * setPushFlag checks isNetwork() first, then shows progress and reads the session key from the
 * signed-in user's stored info. It subscribes the request on the io scheduler, with results
 * delivered on the main thread. Either outcome hides progress before calling the view.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Push settings: the voice flag of the signed-in user's notifications.
 */
public class PushPresenter extends CommonPresenter {

    private PushView pushView;

    public PushPresenter(PushView view) {
        this.pushView = view;
    }

    /**
     * Sends the push-voice flag, 1 on and 0 off; the answer goes to setSucess.
     */
    public void setPushFlag(int flag) {
        // Returns before showProgress, so going offline leaves no progress indicator that needs
        // hiding.
        if (!isNetwork()) {
            pushView.noNetwork();
            return;
        }
        pushView.showProgress();
        String sessionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
        // The flag is passed through as given; this method does not restrict it to 0 or 1.
        apiService.setPushVoice(flag, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // These view calls are not inside a try/catch, so an exception thrown by
                        // the view is not caught in this method.
                        pushView.hideProgress();
                        pushView.requestFailure();
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        // hideProgress comes before setSucess so the result is handed over with
                        // the spinner already gone.
                        pushView.hideProgress();
                        pushView.setSucess(result);
                    }
                });
    }

    public interface PushView extends CommonView {
        void setSucess(OperatorResult result);
    }
}
