package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Saves the signed-in user's profile, and loads and saves a student's.
 */
public class ModifyInfoPresenter extends CommonPresenter {

    private ModifyInfoView modifyInfoView;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.modifyInfoView = view;
    }

    /**
     * Saves the user's avatar, email, name and sex (all sent together); the answer goes to
     * operationSuccess.
     */
    public void modifyInfo(String avatar, String email, String fullName, String sex, String sessionKey) {
        request(apiService.updateInfo(avatar, email, fullName, sex, sessionKey, "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                modifyInfoView.operationSuccess(result);
            }
        });
    }

    /**
     * Saves a student's avatar, birthday (yyyy-MM-dd), name and sex; the answer goes to
     * updateStudent.
     */
    public void modifyBabyInfo(String avatar, String birthday, String fullName, int sex, int studentId) {
        request(apiService.updateStudentInfo(avatar, birthday, fullName, sex, studentId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                modifyInfoView.updateStudent(result);
            }
        });
    }

    /**
     * Loads a student's profile; the answer goes to studentInfo.
     */
    public void getBabyInfo(int studentId) {
        request(apiService.getStudentInfo(studentId, sessionKey(), "2"), new Action1<BabyInfoResult>() {
            @Override
            public void call(BabyInfoResult result) {
                modifyInfoView.studentInfo(result);
            }
        });
    }

    private String sessionKey() {
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    /**
     * Runs the call off the main thread with the progress shown, and hands the answer to the view
     * on the main thread.
     */
    private <T> void request(Observable<T> call, final Action1<T> onAnswer) {
        if (!isNetwork()) {
            modifyInfoView.noNetwork();
            return;
        }
        modifyInfoView.showProgress();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        modifyInfoView.hideProgress();
                        modifyInfoView.requestFailure();
                    }

                    @Override
                    public void onNext(T result) {
                        modifyInfoView.hideProgress();
                        onAnswer.call(result);
                    }
                });
    }

    public interface ModifyInfoView extends CommonView {
        void operationSuccess(OperatorResult result);

        void updateStudent(OperatorResult result);

        void studentInfo(BabyInfoResult result);
    }
}
