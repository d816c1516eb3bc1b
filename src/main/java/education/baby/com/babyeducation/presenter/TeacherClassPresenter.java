package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.MyClassInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The teacher's classes, and switching the current one.
 */
public class TeacherClassPresenter extends CommonPresenter {

    private TeacherClassView teacherClassView;

    public TeacherClassPresenter(TeacherClassView view) {
        this.teacherClassView = view;
    }

    /**
     * Loads the classes the teacher may switch to; the answer goes to classInfos.
     */
    public void getClassInfos() {
        request(apiService.getClassInfos(sessionKey(), "2"), new Action1<MyClassInfo>() {
            @Override
            public void call(MyClassInfo result) {
                teacherClassView.classInfos(result);
            }
        });
    }

    /**
     * Makes the class the teacher's current one; the answer goes to changeClassSuccess.
     */
    public void changeClass(int classId) {
        request(apiService.changeClass(classId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                teacherClassView.changeClassSuccess(result);
            }
        });
    }

    private String sessionKey() {
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    private <T> void request(Observable<T> call, final Action1<T> onAnswer) {
        if (!isNetwork()) {
            teacherClassView.noNetwork();
            return;
        }
        teacherClassView.showProgress();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        teacherClassView.hideProgress();
                        teacherClassView.requestFailure();
                    }

                    @Override
                    public void onNext(T result) {
                        teacherClassView.hideProgress();
                        onAnswer.call(result);
                    }
                });
    }

    public interface TeacherClassView extends CommonView {
        void classInfos(MyClassInfo result);

        void changeClassSuccess(OperatorResult result);
    }
}
