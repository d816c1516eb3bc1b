/*
 * Fetches one class event's detail for the current student, with progress shown while the request
 * runs. The result or failure is delivered to the view on the main thread.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.ActivityDetailResultInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassEventDetailPresenter extends CommonPresenter {
    private ClassEventDetailView eventDetailView;

    public ClassEventDetailPresenter(ClassEventDetailView eventDetailView) {
        this.eventDetailView = eventDetailView;
    }

    /**
     * When offline, only noNetwork is called. Otherwise progress is hidden before either
     * eventDetail or requestFailure is called.
     */
    public void getEventDetail(int id) {
        if (!isNetwork()) {
            eventDetailView.noNetwork();
        } else {
            eventDetailView.showProgress();
            // Both the student id and the session key come from the stored user info, read on the
            // calling thread before the request starts.
            apiService.getEventDetail(id, BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId(), BabyApplication
                    .getInstance().getUserInfo().getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityDetailResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                eventDetailView.hideProgress();
                                eventDetailView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ActivityDetailResultInfo activityDetailResultInfo) {
                            try {
                                eventDetailView.hideProgress();
                                eventDetailView.eventDetail(activityDetailResultInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Adds one callback that receives the event detail result.
     */
    public interface ClassEventDetailView extends CommonView {
        void eventDetail(ActivityDetailResultInfo result);
    }
}
