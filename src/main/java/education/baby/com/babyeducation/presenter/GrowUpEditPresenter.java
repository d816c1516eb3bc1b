/*
 * Each method checks isNetwork() first and calls noNetwork when it is false. Otherwise it
 * subscribes the api call on the io scheduler and delivers the outcome on the main thread.
 * getOneCircle runs without a progress indicator, while delete and update wrap their request in
 * showProgress and hideProgress. Values the view needs alongside the answer, the item passed to
 * delete and the isHidden flag, are kept in final parameters and handed back with the result. View
 * calls in the callbacks are wrapped in try/catch, so an exception from the view is only printed.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.ClassCircleItem;
import education.baby.com.babyeducation.entry.NetworkEntry.OneCircleItemResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One class circle post or growth record: loads it, deletes it, or makes it private or public.
 */
public class GrowUpEditPresenter extends CommonPresenter {
    /**
     * Receives every outcome of the three requests; set in the constructor.
     */
    private GrowUpEditView growUpEditView;

    public GrowUpEditPresenter(GrowUpEditView growUpEditView) {
        this.growUpEditView = growUpEditView;
    }

    /**
     * Loads the post with the id (sns/info). Shows no progress.
     */
    public void getOneCircle(int circleId) {
        if (!isNetwork()) {
            growUpEditView.noNetwork();
        } else {
            apiService.getOneClassCircle(circleId, sessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OneCircleItemResultInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // In this presenter, only this method prints the request error itself;
                            // delete and update pass straight to hideProgress and requestFailure.
                            e.printStackTrace();
                            try {
                                growUpEditView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OneCircleItemResultInfo result) {
                            try {
                                // No hideProgress here, because this load never showed progress.
                                growUpEditView.getClassCircle(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Deletes the post (sns/del); the item goes back to the view with the result.
     */
    public void delete(final ClassCircleItem item) {
        if (!isNetwork()) {
            growUpEditView.noNetwork();
        } else {
            growUpEditView.showProgress();
            // item must be non-null because its id is read here; only the id is sent, and the same
            // item object is held by the subscriber so deleteSuccess receives it back.
            apiService.deleteCircle(item.getId(), sessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                growUpEditView.hideProgress();
                                growUpEditView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                growUpEditView.hideProgress();
                                growUpEditView.deleteSuccess(item, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Makes the post private (isHidden true) or public (sns/hidden).
     */
    public void update(final boolean isHidden, int circleId) {
        if (!isNetwork()) {
            growUpEditView.noNetwork();
        } else {
            growUpEditView.showProgress();
            // The boolean becomes the api's int flag: true sends 1 to make the post private, false
            // sends 0 to make it public.
            apiService.setCircleHidden(isHidden ? 1 : 0, circleId, sessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                growUpEditView.hideProgress();
                                growUpEditView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                growUpEditView.hideProgress();
                                // isHidden is echoed back with the result, so the view learns
                                // which state it requested without having to store it while the
                                // call was in flight.
                                growUpEditView.updateSuccess(isHidden, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface GrowUpEditView extends CommonView {
        void getClassCircle(OneCircleItemResultInfo result);

        void deleteSuccess(ClassCircleItem circleItem, OperatorResult result);

        void updateSuccess(boolean isHidden, OperatorResult result);
    }
}
