/*
 * Sends one delete request for a notice and reports back to the view. Progress is shown before the
 * call. Once the answer arrives on the main thread, progress is hidden and either deleteSuccess or
 * requestFailure follows.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Deletes a notice the user published (notice/removeNotice).
 */
public class DeleteNfPresenter extends CommonPresenter {
    private DeleteNfView deleteNfView;

    public DeleteNfPresenter(DeleteNfView deleteNfView) {
        this.deleteNfView = deleteNfView;
    }

    public void deleteNf(int noticeId, String sessionKey) {
        // Without network no progress is shown and no request is made; the view only gets
        // noNetwork.
        if (!isNetwork()) {
            deleteNfView.noNetwork();
            return;
        }
        deleteNfView.showProgress();
        // The call runs on the io scheduler and its answer is delivered on the main thread, where
        // the view may be touched.
        apiService.deleteNotice(noticeId, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions the view throws here are printed and not passed back into the
                        // stream.
                        try {
                            deleteNfView.hideProgress();
                            deleteNfView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            deleteNfView.hideProgress();
                            // The result is passed on unchecked; the view decides from it whether
                            // the server accepted the delete.
                            deleteNfView.deleteSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface DeleteNfView extends CommonView {
        void deleteSuccess(OperatorResult result);
    }
}
