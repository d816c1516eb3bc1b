/*
 * Loads activity lists and deletes activities for the signed-in user, reading the class id,
 * student id and session key from the user info held by BabyApplication. Each method first checks
 * the network and calls noNetwork when it is missing. Otherwise it subscribes on the IO scheduler
 * and observes on the main thread, so every view callback runs on the UI thread. The two list
 * requests show no progress indicator and pass their isUpdate flag back to the view unchanged,
 * while deletion shows and hides progress around its single request.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.AcitivityResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityPresenter extends CommonPresenter {
    private ActivityView activityView;
    public ActivityPresenter(ActivityView activityView){
        this.activityView = activityView;
    }

    //获取活动
    public void getActivitys(int pageIndex, int pageSize, final boolean isUpdate) {
        // The user info held by BabyApplication must already be loaded, because its class id,
        // student id and session key are read directly to build the request.
        if(!isNetwork()){
            activityView.noNetwork();
        }
        else{
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getActivitys(userInfo.getClassId(),userInfo.getStudentId(),pageIndex,pageSize,userInfo.getSessionKey()
                ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AcitivityResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        // isUpdate is captured by the anonymous subscriber, which is why the
                        // parameter is final. Both callbacks hand it back, so the view can match
                        // each answer to the request it made.
                        @Override
                        public void onError(Throwable e) {
                           try{
                               activityView.requestListError(isUpdate);
                           }
                           catch(Exception ex){
                               ex.printStackTrace();
                           }
                        }

                        @Override
                        public void onNext(AcitivityResultInfo acitivityResultInfo) {
                            try {
                                activityView.activityList(acitivityResultInfo, isUpdate);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }


    //获取与我相关的活动
    public void getActivitysForMe(int id, int pageIndex, int pageSize, final boolean isUpdate) {
        // Same flow as getActivitys, with the extra id sent first to getActivitysForMe. Results
        // and errors go to the same activityList and requestListError callbacks, so the view
        // cannot tell the two kinds of list apart from the callback alone.
        if(!isNetwork()){
            activityView.noNetwork();
        }
        else{
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getActivitysForMe(id,userInfo.getClassId(),userInfo.getStudentId(),pageIndex,pageSize,userInfo.getSessionKey()
                    ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AcitivityResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Prints the stack trace before reporting the error, which the error path
                        // of getActivitys does not do.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            try{
                                activityView.requestListError(isUpdate);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(AcitivityResultInfo acitivityResultInfo) {
                            try {
                                activityView.activityList(acitivityResultInfo, isUpdate);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }

    //删除活动
    public void deleteEvent(int activityId) {
        // Deletion sends only the activity id and the session key. Progress is shown before the
        // request and hidden in both onError and onNext.
        if(!isNetwork()){
            activityView.noNetwork();
        }
        else{
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            activityView.showProgress();
            apiService.deleteActivity(activityId,userInfo.getSessionKey()
                    ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                          try{
                              activityView.hideProgress();
                              activityView.requestFailure();
                          }
                          catch(Exception ex){
                              ex.printStackTrace();
                          }
                        }

                        // hideProgress runs before deleteSuccess, so the indicator is gone even if
                        // the view's handler throws.
                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try{
                                activityView.hideProgress();
                                activityView.deleteSuccess(operatorResult);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * List results and list errors both carry isUpdate back to the view. Deletion reports through
     * deleteSuccess and through the requestFailure it shares with CommonView.
     */
    public interface ActivityView extends CommonView{
        void activityList(AcitivityResultInfo acitivityResultInfo, boolean isUpdate);
        void deleteSuccess(OperatorResult operatorResult);
        void requestListError(boolean isUpdate);
    }
}
