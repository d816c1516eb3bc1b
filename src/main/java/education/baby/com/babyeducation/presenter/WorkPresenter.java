/*
 * Loads paged homework lists and deletes a homework entry for the logged-in user, and reports each
 * outcome to a WorkView. Each public method first checks connectivity with the inherited isNetwork
 * and calls noNetwork instead of the service when it fails. Otherwise it reads the class, student
 * and session key from the application's stored user record. It then runs the request on the io
 * scheduler and delivers callbacks on the Android main thread. Every view callback is wrapped in
 * try/catch, so an exception thrown by the view is printed rather than passed back into the Rx
 * chain.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassWorkResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkPresenter extends CommonPresenter {

    /**
     * Receives every result; it is set once by the constructor, and callbacks on it run on the
     * main thread.
     */
    private WorkView workView;

    public WorkPresenter(WorkView view) {
        this.workView = view;
    }

    /**
     * isUpdate is captured by the subscriber and passed unchanged to workList or requestListError;
     * the presenter never reads it itself.
     */
    public void getWorkList(int pageIndex, int pageSize, final boolean isUpdate) {
        if (!isNetwork()) {
            workView.noNetwork();
        } else {
            // Requires a loaded user record, and nothing on this chain is guarded or caught, so
            // any null along it throws out of this method before a request starts.
            UserInfo user = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getHomeworks(user.getClassId(), user.getStudentId(), pageIndex, pageSize, user
                    .getSessionKey(), "2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<ClassWorkResultInfo>() {
                // Results are fully handled in onNext, so completion needs no action.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The error is printed first, then the view gets the same isUpdate flag the
                    // call was made with.
                    e.printStackTrace();
                    try {
                        workView.requestListError(isUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNext(ClassWorkResultInfo homeWorkTopicResultInfo) {
                    try {
                        workView.workList(homeWorkTopicResultInfo, isUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Same flow as getWorkList, with getType as an extra first argument to getHomeworksForMe;
     * results reach the same workList and requestListError callbacks, so the view cannot tell
     * which of the two methods answered.
     */
    public void getWorkListForMe(int getType, int pageIndex, int pageSize, final boolean isUpdate) {
        if (!isNetwork()) {
            workView.noNetwork();
        } else {
            UserInfo user = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getHomeworksForMe(getType, user.getClassId(), user.getStudentId(), pageIndex, pageSize, user
                    .getSessionKey(), "2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<ClassWorkResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    try {
                        workView.requestListError(isUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNext(ClassWorkResultInfo homeWorkTopicResultInfo) {
                    try {
                        workView.workList(homeWorkTopicResultInfo, isUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        }
    }

    public void deleteWork(int topicId) {
        if (!isNetwork()) {
            workView.noNetwork();
        } else {
            UserInfo user = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // Progress is shown before subscribing, and both onNext and onError hide it before
            // reporting.
            workView.showProgress();
            apiService.removeHomework(topicId, user.getSessionKey(), "2").subscribeOn(Schedulers.io
                    ()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OperatorResult>
                    () {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the list methods, the throwable is not printed; the view only gets
                    // hideProgress and then requestFailure.
                    try {
                        workView.hideProgress();
                        workView.requestFailure();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNext(OperatorResult operatorResult) {
                    try {
                        workView.hideProgress();
                        // The raw OperatorResult is handed over, so checking its messages for
                        // success is left to the view.
                        workView.deleteSuccess(operatorResult);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The inherited CommonView supplies noNetwork, showProgress, hideProgress and requestFailure,
     * which are used above.
     */
    public interface WorkView extends CommonView {
        void workList(ClassWorkResultInfo homeWorkTopicInfo, boolean isNew);

        void requestListError(boolean isNew);

        void deleteSuccess(OperatorResult operatorResult);
    }
}
