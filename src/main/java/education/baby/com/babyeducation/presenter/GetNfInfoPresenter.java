/*
 * Both public methods follow one path. When isNetwork() is false, the view gets noNetwork and
 * nothing is requested. Otherwise the view shows progress, the request is subscribed on the io
 * scheduler, and its answer or error is delivered on the Android main thread. Progress is hidden
 * in onNext and onError, because onCompleted is left empty. Each view call is wrapped in
 * try/catch, so an exception thrown by the view is printed rather than passed on to the
 * subscriber. The one view set at construction receives both requests, so their results arrive
 * through separate callbacks.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NfScropeInfo;
import education.baby.com.babyeducation.entry.NfTypeInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the choices of a notice being written: the classes it may go to
 * (notice/getNoticeScopes) and the notice types (notice/getNoticeTypes).
 */
public class GetNfInfoPresenter extends CommonPresenter {
    /**
     * Receiver of every callback in this presenter; set once in the constructor and never
     * replaced.
     */
    private GetNfInfoView getNfInfoView;

    public GetNfInfoPresenter(GetNfInfoView getNfInfoView) {
        this.getNfInfoView = getNfInfoView;
    }

    /**
     * The caller passes the session key in rather than the presenter reading it. The scopes answer
     * goes to scopesInfo, and a failed request goes to requestFailure.
     */
    public void getScopesInfo(String sessionKey) {
        if (!isNetwork()) {
            getNfInfoView.noNetwork();
            return;
        }
        // Shown only after the network check passes, so the noNetwork path never leaves a spinner
        // that would need hiding.
        getNfInfoView.showProgress();
        apiService.getScopesInfo(sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfScropeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideProgress runs before requestFailure, so the failure is shown with
                        // the spinner already gone; the catch keeps an exception thrown by the
                        // view inside this callback.
                        try {
                            getNfInfoView.hideProgress();
                            getNfInfoView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfScropeInfo result) {
                        try {
                            getNfInfoView.hideProgress();
                            getNfInfoView.scopesInfo(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as getScopesInfo, with the same session-key handling, except that the answer goes
     * to typeSInfo.
     */
    public void getTypesInfo(String sessionKey) {
        if (!isNetwork()) {
            getNfInfoView.noNetwork();
            return;
        }
        getNfInfoView.showProgress();
        apiService.getNfTypeInfo(sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfTypeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            getNfInfoView.hideProgress();
                            getNfInfoView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfTypeInfo result) {
                        try {
                            getNfInfoView.hideProgress();
                            getNfInfoView.typeSInfo(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface GetNfInfoView extends CommonView {
        void scopesInfo(NfScropeInfo result);

        void typeSInfo(NfTypeInfo result);
    }
}
