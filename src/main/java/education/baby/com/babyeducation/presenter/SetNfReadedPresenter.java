/*
 * Holds two independent requests on one notice, both using the stored user's session key and both
 * answered on the main thread. Opening a notice shows no progress and passes the detail to
 * nfDetail. Sending a survey answer shows progress, hides it on either outcome, and then reports
 * feedbackSuccess or requestFailure. A missing connection only calls noNetwork.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OneNFResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opens one notice: notice/getNotice marks it read for the user and answers its detail (counts,
 * survey options). Also sends a survey answer (notice/feedback).
 */
public class SetNfReadedPresenter extends CommonPresenter {
    /**
     * Receives both requests' answers; set once by the constructor.
     */
    private SetNfReadedView setNfReadedView;

    public SetNfReadedPresenter(SetNfReadedView setNfReadedView) {
        this.setNfReadedView = setNfReadedView;
    }

    /**
     * Reading the detail is the same call that marks the notice read, so showing a notice needs
     * only this one request.
     */
    public void setNfReaded(int noticeId) {
        if (!isNetwork()) {
            setNfReadedView.noNetwork();
            return;
        }
        // Needs a signed-in user; the chain is read with no null check.
        String sessionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
        apiService.setNfReader(noticeId, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OneNFResultInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only requestFailure is called here, since no progress was shown for this
                        // request.
                        try {
                            setNfReadedView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OneNFResultInfo result) {
                        // An exception thrown by the view is printed and kept out of RxJava.
                        try {
                            setNfReadedView.nfDetail(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * optionIds: the chosen option ids joined with commas.
     */
    public void feedbackSurvey(int classId, int noticeId, String optionIds) {
        if (!isNetwork()) {
            setNfReadedView.noNetwork();
            return;
        }
        // The answer is sent for the stored user's student, so the same account always answers for
        // its own child.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        setNfReadedView.showProgress();
        apiService.feedbackSurvey(classId, noticeId, optionIds, userInfo.getStudentId(), userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // The progress shown before the call is hidden before the failure is
                            // reported.
                            setNfReadedView.hideProgress();
                            setNfReadedView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            setNfReadedView.hideProgress();
                            setNfReadedView.feedbackSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface SetNfReadedView extends CommonView {
        void nfDetail(OneNFResultInfo result);

        void feedbackSuccess(OperatorResult result);
    }
}
