/*
 * Drives a notice-reminder screen. It lists who has not read a notice, loads the reminder ways and
 * sends the reminder. Each method checks the network and returns after noNetwork when offline,
 * otherwise shows progress, runs one apiService request on the io scheduler and observes it on the
 * main thread. It then hides progress and calls the matching RemindView method, or requestFailure
 * on error. Session keys are passed in by the caller, while getNoReadPerson still reads the class
 * id from stored user info.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps only the view reference set in the constructor; every callback writes to that one view.
 */
public class RemindNfPresenter extends CommonPresenter{
    private RemindView remindView;
    public RemindNfPresenter(RemindView view){
        remindView = view;
    }

    public interface RemindView extends CommonView{
        void waysInfo(NfWaysInfo nfWaysInfo);
        void noReadPersion(NfNoreadInfo nfNoreadInfo);
        void sentSuccess(OperatorResult result);
    }

    /**
     * Lists the people who have not read a notice. isFeedback is forwarded as given alongside the
     * notice id. The class id is read from BabyApplication's stored user info without a null
     * check, so user info must already be set.
     */
    public void getNoReadPerson(int noticeId,int isFeedback,String sessionKey){
        if(!isNetwork()){
            remindView.noNetwork();
            return;
        }
        remindView.showProgress();
        apiService.getNotReadPersons(BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId(),noticeId,isFeedback,sessionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfNoreadInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // View exceptions are printed rather than rethrown, so a failing callback
                        // cannot raise a second error inside the subscriber.
                        try{
                            remindView.hideProgress();
                            remindView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfNoreadInfo nfNoreadInfo) {
                        try {
                            remindView.hideProgress();
                            remindView.noReadPersion(nfNoreadInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request as in the homework presenter, reported through this view's waysInfo; the caller
     * supplies the session key.
     */
    public void getWaysInfo(String sessionKey){
        if(!isNetwork()){
            remindView.noNetwork();
            return;
        }
        remindView.showProgress();
         apiService.getNfWaysInfo(sessionKey,"2")
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<NfWaysInfo>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         try{
                             remindView.hideProgress();
                             remindView.requestFailure();
                         }catch (Exception e1){
                             e1.printStackTrace();
                         }
                     }

                     @Override
                     public void onNext(NfWaysInfo nfScropeInfo) {
                        try {
                            remindView.hideProgress();
                            remindView.waysInfo(nfScropeInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                     }
                 });

    }

    /**
     * Callers pass sessionKey third and wayId fourth. They are reordered here to match
     * apiService.remindParents, which takes wayId before sessionKey. Swapping them would send the
     * wrong values.
     */
    public void remind(int assignmentResultId,String ids,String sessionKey,String wayId){
        if(!isNetwork()){
            remindView.noNetwork();
            return;
        }
        remindView.showProgress();
        apiService.remindParents(assignmentResultId,ids,wayId,sessionKey,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            remindView.hideProgress();
                            remindView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                       try {
                           remindView.hideProgress();
                           // The reply goes to sentSuccess unchanged, after progress is hidden.
                           remindView.sentSuccess(result);
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }
                });
    }
}
