package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密码: sends the SMS code to a mobile and checks the code typed back.
 */
public class FindPwdPresenter extends CommonPresenter {

    private FindPwdView findPwdView;

    public FindPwdPresenter(FindPwdView view) {
        this.findPwdView = view;
    }

    /**
     * Asks the server to send a password code to the mobile; the answer goes to smsCode.
     */
    public void sendSms(String mobile) {
        if (!isNetwork()) {
            findPwdView.noNetwork();
            return;
        }
        findPwdView.showProgress();
        apiService.sendSms(mobile, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(OperatorResult result) {
                        findPwdView.hideProgress();
                        findPwdView.smsCode(result);
                    }
                });
    }

    /**
     * Checks the code sent to the mobile; a right code answers with a session key for setting the
     * new password. The answer goes to checkCode.
     */
    public void checkSmsCode(String mobile, String smsCode) {
        if (!isNetwork()) {
            findPwdView.noNetwork();
            return;
        }
        findPwdView.showProgress();
        apiService.checkPwdCode(mobile, smsCode, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(OperatorResult result) {
                        findPwdView.hideProgress();
                        findPwdView.checkCode(result);
                    }
                });
    }

    /**
     * Hides the progress and reports a failed request.
     */
    private abstract class ResultSubscriber extends Subscriber<OperatorResult> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            findPwdView.hideProgress();
            findPwdView.requestFailure();
        }
    }

    public interface FindPwdView extends CommonView {
        void smsCode(OperatorResult result);

        void checkCode(OperatorResult result);
    }
}
