/*
 * getNewsList checks isNetwork() first and only calls noNetwork when it is false. Otherwise it
 * fetches one page on the io scheduler and delivers it on the main thread. The isUpdate flag
 * chosen by the caller is captured by the subscriber and selects both the success and the error
 * callback. No progress indicator is shown at any point.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.NewsInfoResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The new messages on one's class circle posts (sns/messageLists), a page at a time.
 */
public class NewsPresenter extends CommonPresenter {
    private NewsView newsView;

    public NewsPresenter(NewsView newsView) {
        this.newsView = newsView;
    }

    /**
     * isUpdate tells a refresh (answered through updateList / updateError) from a load-more
     * (loadMoreList / loadMoreError).
     */
    public void getNewsList(int classId, int pageIndex, int pageSize, int studentId, final boolean isUpdate) {
        if (!isNetwork()) {
            newsView.noNetwork();
        } else {
            // The session key is read from the signed-in user's stored info at call time rather
            // than passed in; classId, studentId and the page values are sent exactly as given.
            apiService.messageLists(classId, pageIndex, pageSize, studentId, BabyApplication.getInstance().getUserInfo()
                    .getData().getResponse().getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NewsInfoResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is printed here and also routed to the view, to
                            // updateError or loadMoreError depending on isUpdate.
                            e.printStackTrace();
                            try {
                                if (isUpdate) {
                                    newsView.updateError();
                                } else {
                                    newsView.loadMoreError();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(NewsInfoResult result) {
                            try {
                                // pageIndex plays no part in this choice; only isUpdate decides.
                                // For example, pageIndex 1 with isUpdate false still goes to
                                // loadMoreList.
                                if (isUpdate) {
                                    newsView.updateList(result);
                                } else {
                                    newsView.loadMoreList(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface NewsView extends CommonView {
        void updateList(NewsInfoResult result);

        void updateError();

        void loadMoreList(NewsInfoResult result);

        void loadMoreError();
    }
}
