/*
 * Drives a homework-reminder screen. Each public method checks connectivity, shows progress, sends
 * one request through the inherited apiService, and reports the reply to the RemindHWView given at
 * construction. Requests run on the RxJava io scheduler and results are observed on the Android
 * main thread, so every view call happens on the UI thread. Offline calls stop at noNetwork before
 * any progress is shown. Both feedback methods fill the same persionList callback, remindParents
 * answers through sendSuccess and getWaysInfo through waysInfo, while a failed request in any of
 * them ends in hideProgress followed by requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NfNoreadInfo;
import education.baby.com.babyeducation.entry.NfWaysInfo;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state besides the view. Concurrent calls share that view, and each reply hides the
 * progress indicator on its own, whichever request finishes first.
 */
public class RemindHWPresenter extends CommonPresenter{
    private RemindHWView remindHWView;
    /**
     * The screen this presenter reports to; noNetwork, showProgress, hideProgress and
     * requestFailure are inherited from CommonView, since they are called on the view but not
     * declared here.
     */
    public interface  RemindHWView extends  CommonView{
        void persionList(NfNoreadInfo nfNoreadInfo);
        void waysInfo(NfWaysInfo nfWaysInfo);
        void sendSuccess(OperatorResult result);
    }

    public RemindHWPresenter(RemindHWView view) {
        this.remindHWView =view;
    }


    /**
     * Loads the feedback list for one assignment result, narrowed to a single user. The stored
     * user's class id and session key are added, and userId goes to the getFeedbacks overload that
     * takes it.
     */
    public void getFeedbackDetail(int assignmentResultId,int userId){
        if(!isNetwork()){
            remindHWView.noNetwork();
            return;
        }
        remindHWView.showProgress();
        // Stored user info is dereferenced with no null check, so this must only be called once
        // user info is set in BabyApplication.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.getFeedbacks(assignmentResultId,userInfo.getClassId(),userId,userInfo.getSessionKey(),"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfNoreadInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown by the view callbacks are caught and printed here, so
                        // they do not propagate back into the subscriber.
                        try {
                            remindHWView.hideProgress();
                            remindHWView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfNoreadInfo nfNoreadInfo) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.persionList(nfNoreadInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request as getFeedbackDetail without the user filter: the overload without userId is
     * called. The result also lands in persionList, so the view cannot tell the two replies apart
     * by callback alone.
     */
    public void getFeedbacks(int assignmentResultId){
        if(!isNetwork()){
            remindHWView.noNetwork();
            return;
        }
        remindHWView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // Class id and session key both come from the stored user info read just above, so the
        // same precondition as getFeedbackDetail applies.
        apiService.getFeedbacks(assignmentResultId,userInfo.getClassId(),userInfo.getSessionKey(),"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfNoreadInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfNoreadInfo nfNoreadInfo) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.persionList(nfNoreadInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Sends reminders for one assignment to the people listed in ids through the chosen way. ids
     * and wayId are forwarded as given, and only the session key comes from stored user info.
     */
    public void remindParents(int assignmardId,String ids,String wayId){
        if(!isNetwork()){
            remindHWView.noNetwork();
            return;
        }
        remindHWView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.remindHWParents(assignmardId,ids,wayId,userInfo.getSessionKey(),"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            remindHWView.hideProgress();
                            // The server reply is handed over unchanged; interpreting its status
                            // is left to the view.
                            remindHWView.sendSuccess(result);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Fetches the available reminder ways. Unlike the other methods here, it takes the session key
     * from the caller instead of reading stored user info, so it does not depend on
     * BabyApplication state.
     */
    public void getWaysInfo(String sessionKey){
        if(!isNetwork()){
            remindHWView.noNetwork();
            return;
        }
        remindHWView.showProgress();
        apiService.getNfWaysInfo(sessionKey,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NfWaysInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NfWaysInfo nfScropeInfo) {
                        try {
                            remindHWView.hideProgress();
                            remindHWView.waysInfo(nfScropeInfo);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }
                });

    }
}
