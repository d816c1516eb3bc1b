/*
 * Sends a request inviting a parent account, with the given mobile, name, password and relation,
 * on behalf of the logged-in user, and reports the result to an InvitationView. The request runs
 * on the IO scheduler and its callbacks on the main thread. The progress shown before the request
 * is hidden on both success and error.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type Invitation presenter.
 */
public class InvitationPresenter extends CommonPresenter {

    /**
     * Target of all callbacks; set once by the constructor.
     */
    private InvitationView invitationView;

    /**
     * Instantiates a new Invitation presenter.
     *
     * @param invitationView the invitation view
     */
    public InvitationPresenter(InvitationView invitationView) {
        this.invitationView = invitationView;
    }

    /**
     * Invitation.
     *
     * @param mobile   the mobile
     * @param name     the name
     * @param password the password
     * @param relation the relation
     */
    public void invitation(String mobile, String name, String password, String relation) {
        if (!isNetwork()) {
            invitationView.noNetwork();
        } else {
            invitationView.showProgress();
            // The session key is read from the stored user at call time, so a user must be logged
            // in before this is called.
            apiService.inviteParent(mobile, name, password, relation, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The try/catch keeps an exception thrown by the view from escaping
                            // the subscriber.
                            try {
                                invitationView.hideProgress();
                                invitationView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                invitationView.hideProgress();
                                // The server's OperatorResult is passed on unexamined, so the view
                                // decides whether the invitation actually took effect.
                                invitationView.invitaSuccess(operatorResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The interface Invitation view.
     */
    public interface InvitationView extends CommonView {
        /**
         * Invita success.
         *
         * @param result the result
         */
        void invitaSuccess(OperatorResult result);
    }
}
