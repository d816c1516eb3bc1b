/*
 * Sends one request that marks the notices of the stored user's class as read. Progress is shown
 * before the call and hidden before operationSuccess or requestFailure on the main thread. Without
 * a connection only noNetwork is called.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Marks every notice of the user's class read (notice/setAllNoticesReaded).
 */
public class UpdateNfSatePresenter extends CommonPresenter {
    private UpdateNFStateView updateNFStateView;

    public UpdateNfSatePresenter(UpdateNFStateView updateNFStateView) {
        this.updateNFStateView = updateNFStateView;
    }

    public void setAllNoticesReaded() {
        if (!isNetwork()) {
            updateNFStateView.noNetwork();
            return;
        }
        // The class and the session key come from the signed-in user, read with no null check.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // Shown only after the network check, so noNetwork never leaves a spinner behind.
        updateNFStateView.showProgress();
        apiService.setAllNoticesReaded(userInfo.getClassId(), userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // The progress is hidden first; an exception from the view is printed
                            // instead of reaching RxJava.
                            updateNFStateView.hideProgress();
                            updateNFStateView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            updateNFStateView.hideProgress();
                            updateNFStateView.operationSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface UpdateNFStateView extends CommonView {
        void operationSuccess(OperatorResult result);
    }
}
