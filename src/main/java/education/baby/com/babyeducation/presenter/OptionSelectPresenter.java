/*
 * getOptionSelectPerson checks isNetwork() first and only calls noNetwork when it is false.
 * Otherwise it reads the session key from the signed-in user's stored info, shows progress, and
 * subscribes the request on the io scheduler with delivery on the main thread. Both outcomes hide
 * the progress before telling the view, through personList on success or requestFailure on error.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NfNoreadInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the people who chose one option of a survey (notice/getOptionSelectPerson).
 */
public class OptionSelectPresenter extends CommonPresenter {
    private OptionSelectView optionSelectView;

    public OptionSelectPresenter(OptionSelectView optionSelectView) {
        this.optionSelectView = optionSelectView;
    }

    public void getOptionSelectPerson(int noticeId, int optionId) {
        if (!isNetwork()) {
            optionSelectView.noNetwork();
            return;
        }
        // Read only after the network check, so a missing connection returns before the stored
        // user info is touched.
        String sessionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
        optionSelectView.showProgress();
        apiService.getOptionSelectPerson(noticeId, optionId, sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfNoreadInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            optionSelectView.hideProgress();
                            optionSelectView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfNoreadInfo result) {
                        try {
                            // hideProgress runs first, so the list is delivered with the spinner
                            // already gone; an exception from the view is printed, not rethrown.
                            optionSelectView.hideProgress();
                            optionSelectView.personList(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface OptionSelectView extends CommonView {
        void personList(NfNoreadInfo nfNoreadInfo);
    }
}
