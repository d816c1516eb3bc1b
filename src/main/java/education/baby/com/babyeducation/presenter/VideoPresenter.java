/*
 * Requests one page of camera entries for the stored user's class and student, on an io thread,
 * and delivers the answer on the main thread. Progress is shown before the call and hidden on
 * either outcome before videoList or requestFailure runs. The isUpdate flag is not sent to the
 * server; it only travels back to videoList.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyVideoInfoResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the live cameras of the signed-in user's class, one page at a time.
 */
public class VideoPresenter extends CommonPresenter {
    private BabyVideoView videoView;

    public VideoPresenter(BabyVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Page pageNo (from 1) of the class's cameras, shown through videoList with isUpdate handed
     * back.
     */
    public void getVideoList(int pageNo, int pageSize, final boolean isUpdate) {
        if (!isNetwork()) {
            videoView.noNetwork();
        } else {
            // The signed-in user supplies the class id, the student id and the session key; there
            // is no null check, so a user must be stored.
            UserInfo user = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            videoView.showProgress();
            // The student id is sent together with the class id.
            apiService.getVideos(user.getClassId(), user.getStudentId(), pageNo, pageSize, user.getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BabyVideoInfoResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // The progress is hidden before the failure is reported; an
                                // exception from the view is printed and swallowed.
                                videoView.hideProgress();
                                videoView.requestFailure();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(BabyVideoInfoResult result) {
                            try {
                                videoView.hideProgress();
                                videoView.videoList(result, isUpdate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface BabyVideoView extends CommonView {
        void videoList(BabyVideoInfoResult result, boolean isUpdate);
    }
}
