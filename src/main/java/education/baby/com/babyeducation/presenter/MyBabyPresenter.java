package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The parent's students, and switching the current one.
 */
public class MyBabyPresenter extends CommonPresenter {

    private MyBabyView myBabyView;

    public MyBabyPresenter(MyBabyView view) {
        this.myBabyView = view;
    }

    /**
     * Loads the students the parent may switch to; the answer goes to babyInfos.
     */
    public void getBabyInfos() {
        request(apiService.getBaobaos(sessionKey(), "2"), new Action1<BaobaoInfoResult>() {
            @Override
            public void call(BaobaoInfoResult result) {
                myBabyView.babyInfos(result);
            }
        });
    }

    /**
     * Makes the student the parent's current one; the answer (with the student's class and school)
     * goes to changeBabySuccess.
     */
    public void changeBaby(int studentId) {
        request(apiService.changeStudent(studentId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                myBabyView.changeBabySuccess(result);
            }
        });
    }

    private String sessionKey() {
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    private <T> void request(Observable<T> call, final Action1<T> onAnswer) {
        if (!isNetwork()) {
            myBabyView.noNetwork();
            return;
        }
        myBabyView.showProgress();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        myBabyView.hideProgress();
                        myBabyView.requestFailure();
                    }

                    @Override
                    public void onNext(T result) {
                        myBabyView.hideProgress();
                        onAnswer.call(result);
                    }
                });
    }

    public interface MyBabyView extends CommonView {
        void babyInfos(BaobaoInfoResult result);

        void changeBabySuccess(OperatorResult result);
    }
}
