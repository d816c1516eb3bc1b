/*
 * Sends an activation request with a password pair, a device id and a session key, and reports the
 * outcome to an ActiveView. Without a network it only calls noNetwork. Otherwise it shows
 * progress, runs the request on the IO scheduler and delivers the results on the Android main
 * thread.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActiviePresenter extends CommonPresenter {
    private ActiveView activeView;
    public ActiviePresenter(ActiveView activeView){
        this.activeView = activeView;
    }

    //激活
    public void activie(String pwd, String confirmPwd, String deviceId, String sessionKey) {
        // The network check comes first, so no progress indicator is shown and no request starts
        // while offline.
        if(!isNetwork()){
            activeView.noNetwork();
        }
        else{
            activeView.showProgress();
            apiService.active(pwd,confirmPwd,deviceId,sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failure hides the progress and reports requestFailure. Exceptions thrown
                        // by the view are caught and printed, so they do not travel back into the
                        // subscriber.
                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("DD", e.getMessage());
                           try {
                               activeView.hideProgress();
                               activeView.requestFailure();
                           }
                           catch(Exception ex){
                               ex.printStackTrace();
                           }
                        }

                        // Only activeSuccess is called here; unlike onError, this path does not
                        // call hideProgress.
                        @Override
                        public void onNext(final OperatorResult operatorResult) {
                            try{
                                activeView.activeSuccess(operatorResult);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface ActiveView extends CommonView{
        void activeSuccess(OperatorResult operatorResult);
    }
}
