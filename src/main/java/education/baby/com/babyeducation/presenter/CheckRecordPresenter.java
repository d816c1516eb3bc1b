/*
 * Fetches the attendance confirmation record for one class and date and passes it to a
 * CheckRecordView. It checks the network first, runs the request on the IO scheduler and calls the
 * view on the main thread.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.CheckConfirmInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckRecordPresenter extends CommonPresenter {
    private CheckRecordView checkRecordView;
    public CheckRecordPresenter(CheckRecordView checkRecordView){
        this.checkRecordView = checkRecordView;
    }

    public void getCheckInfos(String checkDate, int classId, String sessionKey) {
        if(!isNetwork()){
            checkRecordView.noNetwork();
        }
        else{
            // No showProgress is called before this request, yet both callbacks call hideProgress.
            // The view therefore receives hideProgress without a matching showProgress from this
            // presenter.
            apiService.getChecksConfirmRecord(checkDate, classId,sessionKey,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckConfirmInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                checkRecordView.hideProgress();
                                checkRecordView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // The whole CheckConfirmInfo response goes to checkInfo; exceptions from
                        // the view are printed, not passed on.
                        @Override
                        public void onNext(CheckConfirmInfo checkConfirmInfo) {
                            try {
                                checkRecordView.hideProgress();
                                checkRecordView.checkInfo(checkConfirmInfo);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface CheckRecordView extends CommonView{
        void checkInfo(CheckConfirmInfo checkInfos);
    }
}
