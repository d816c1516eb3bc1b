/*
 * Fetches the home page data for the logged-in user's school, caches it and hands it to a
 * KindergartenView. getLasterInfo sends the school id, the session key and the caller's datetime.
 * On an IO thread, a response that carries data is serialised to JSON under home_page_info in the
 * app's preferences and stored on the application object. Only after that does the result reach
 * the view on the main thread.
 */
package education.baby.com.babyeducation.presenter;

import com.google.gson.Gson;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.HomePageInfo;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The type Kindergarten presenter.
 */
public class KindergartenPresenter extends CommonPresenter {

    /**
     * Receives requestSuccess or requestFailure; set once by the constructor.
     */
    private KindergartenView kindergartenView;

    /**
     * Instantiates a new Kindergarten presenter.
     *
     * @param kindergartenView the kindergarten view
     */
    public KindergartenPresenter(KindergartenView kindergartenView) {
        this.kindergartenView = kindergartenView;
    }

    /**
     * Gets lasterInfo.
     * @param datetime the request time
     */
    public void getLasterInfo(final long datetime) {
        if (!isNetwork()) {
            kindergartenView.noNetwork();
        } else {
            AppUserInfo response = BabyApplication.getInstance().getUserInfo();
            // When apiService is null the call does nothing further: no progress, no success and
            // no failure callback.
            if (apiService != null) {
                apiService.getHomePageInfo(BabyApplication.getInstance().getUserInfo().getData().getResponse().getSchoolId(), "2", response.getData().getResponse().getSessionKey(), datetime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).doOnNext(new Action1<HomePageInfo>() {
                    @Override
                    public void call(HomePageInfo homePageInfo) {
                        // A response without data is still passed to the view but not cached, so
                        // the previously cached copy and application value stay in place.
                        if (homePageInfo.getData() != null) {
                            Gson gson = new Gson();
                            SharedPreferences.getInstance().putString("home_page_info", gson.toJson(homePageInfo));
                            BabyApplication.getInstance().setHomePageInfo(homePageInfo);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomePageInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Logs the message under tag DD before reporting failure; the view
                                // is not told which error occurred.
                                LogUtil.d("DD", e.getMessage());
                                try {
                                    kindergartenView.requestFailure();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(HomePageInfo homePageInfo) {
                                try {
                                    kindergartenView.requestSuccess(homePageInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }


    /**
     * The interface Kindergarten view.
     */
    public interface KindergartenView extends CommonView {
        /**
         * Request success.
         */
        void requestSuccess(HomePageInfo homePageInfo);
    }
}
