package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.MyInfoResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type Me presenter.
 */
public class MePresenter extends CommonPresenter {
    private MeView meView;

    /**
     * Instantiates a new Me presenter.
     *
     * @param view the view
     */
    public MePresenter(MeView view) {
        this.meView = view;
    }

    /**
     * 根据班级Id获取学生信息
     *
     * @param classId    the class id
     * @param studentId  the student id
     * @param sessionKey the session key
     */
    public void getInfo(int classId, int studentId, String sessionKey) {
        // With no network nothing happens. Unlike the other presenters, noNetwork is not called,
        // so the view gets no callback.
        if (isNetwork()) {
            // No progress is shown. The class id, student id and session key all come from the
            // caller, not from stored user info.
            apiService.getInfo(classId, studentId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MyInfoResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is printed before requestFailure. View exceptions are
                            // caught, so they cannot reach onError again.
                            e.printStackTrace();
                            try {
                                meView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(MyInfoResult myInfoResult) {
                            try {
                                meView.updateInfo(myInfoResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The interface Me view.
     */
    public interface MeView extends CommonView {

        /**
         * Update info.
         *
         * @param myInfoResult the my info result
         */
        void updateInfo(MyInfoResult myInfoResult);
    }

}
