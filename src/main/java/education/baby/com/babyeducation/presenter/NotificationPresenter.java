/*
 * Four public entry points pair a refresh or a load-more with either a class-wide query or one
 * filtered by creator, and all of them funnel into the private request helper. The only difference
 * between an update and a load-more call is the boolean they pass, true or false; page number and
 * size are sent exactly as given. The student id and session key are read from the signed-in
 * user's stored info on every call. request checks the network, subscribes on io and observes on
 * the main thread, then the captured flag picks the view callback.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.NotificationInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads pages of notices (notice/getNotices): a class's notices, or those one user published in
 * it. A refresh answers through updateList/updateError, a further page through
 * loadMoreList/loadMoreError.
 */
public class NotificationPresenter extends CommonPresenter {
    private NotificationView notificationView;

    public NotificationPresenter(NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    /** First page of the class's notices. */
    public void updateList(int classId, int pageNo, int pageSize) {
        // Looked up on each call, so the stored user's current student and session key are used; a
        // null anywhere in this chain throws before request's network check.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        request(apiService.getNotification(classId, userInfo.getStudentId(), "2", pageNo, pageSize, userInfo.getSessionKey()), true);
    }

    /** First page of the notices the user published in the class. */
    public void updateList(int classId, int createUsrId, int pageNo, int pageSize) {
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // This overload calls the api method that also takes the creator's id; apart from that it
        // matches the three-argument updateList.
        request(apiService.getNotification(classId, userInfo.getStudentId(), createUsrId, "2", pageNo, pageSize, userInfo.getSessionKey()), true);
    }

    /** A further page of the class's notices. */
    public void loadMoreList(int classId, int pageNo, int pageSize) {
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // Same query as the first updateList, but passing false, so both results and errors go to
        // the load-more callbacks.
        request(apiService.getNotification(classId, userInfo.getStudentId(), "2", pageNo, pageSize, userInfo.getSessionKey()), false);
    }

    /** A further page of the notices the user published in the class. */
    public void loadMoreList(int classId, int createUsrId, int pageNo, int pageSize) {
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        request(apiService.getNotification(classId, userInfo.getStudentId(), createUsrId, "2", pageNo, pageSize, userInfo.getSessionKey()), false);
    }

    /**
     * isUpdate is final because the anonymous subscriber reads it after this method has returned.
     */
    private void request(Observable<NotificationInfo> call, final boolean isUpdate) {
        if (!isNetwork()) {
            notificationView.noNetwork();
            return;
        }
        // No showProgress or hideProgress calls are made on any path of this helper.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotificationInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks branch on the same flag, so the error callback a caller
                        // hears always matches the kind of load it started.
                        try {
                            if (isUpdate) {
                                notificationView.updateError();
                            } else {
                                notificationView.loadMoreError();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NotificationInfo result) {
                        try {
                            if (isUpdate) {
                                notificationView.updateList(result);
                            } else {
                                notificationView.loadMoreList(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface NotificationView extends CommonView {
        void updateList(NotificationInfo result);

        void updateError();

        void loadMoreList(NotificationInfo result);

        void loadMoreError();

        void operationSuccess(OperatorResult result);
    }
}
