/*
 * Requests a video's end time from the server for the signed-in session, and hands the result, a
 * failure or the lack of a network to the TimeView given at construction.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks how long a live camera still plays today (timeDiff, in milliseconds).
 */
public class VideoTimePresenter extends CommonPresenter {
    private TimeView timeView;

    public VideoTimePresenter(TimeView timeView) {
        this.timeView = timeView;
    }

    public void getVideoEndTime(int videoId) {
        // With no network no request is made, and the view only gets noNetwork.
        if (!isNetwork()) {
            timeView.noNetwork();
        } else {
            // The session key comes from the signed-in user's data held by the application object.
            String sessionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
            // The request runs on the IO scheduler and its callbacks run on the Android main
            // thread, so the view may touch widgets directly.
            apiService.getVideoEndTime(videoId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An exception thrown by the view is printed and swallowed here, so it
                            // does not escape the subscriber.
                            try {
                                timeView.requestFailure();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            // If the view throws, the exception is printed and not passed on.
                            try {
                                timeView.endTimeInfo(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface TimeView extends CommonView {
        void endTimeInfo(OperatorResult endTimeEntry);
    }
}
