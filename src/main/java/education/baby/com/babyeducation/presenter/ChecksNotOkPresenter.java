/*
 * Fetches a month of attendance records for a class, either for the whole class or for one
 * student, and hands them to a ChecksNotOkView. Both overloads read the session key from the user
 * info in BabyApplication and check the network first. They run on the IO scheduler and report on
 * the main thread through the same requestSuccess and requestFailure callbacks.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksNotOkInfos;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChecksNotOkPresenter extends CommonPresenter {
    private ChecksNotOkView checksNotOkView;
    public ChecksNotOkPresenter(ChecksNotOkView checksNotOkView){
         this.checksNotOkView = checksNotOkView;
    }
    /**
     * Class-wide query: it shows progress, then sends checkYearMonth and classId exactly as given.
     */
    public void getRecords(String checkYearMonth,int classId){
        if(!isNetwork()){
            checksNotOkView.noNetwork();
        }
        else{

            checksNotOkView.showProgress();
            // The user info held by BabyApplication must be loaded, because its session key is
            // read directly while the request is built.
            apiService.getChecksNotOkMonth(checkYearMonth,classId, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey()
                ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChecksNotOkInfos>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                checksNotOkView.hideProgress();
                                checksNotOkView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ChecksNotOkInfos checksNotOkInfos) {
                            try {
                                checksNotOkView.hideProgress();
                                checksNotOkView.requestSuccess(checksNotOkInfos);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    /**
     * Per-student overload: it also sends studentId. Unlike the class-wide overload it does not
     * call showProgress, although its callbacks still call hideProgress.
     */
    public void getRecords(String checkYearMonth,int classId,int studentId){
        if(!isNetwork()){
            checksNotOkView.noNetwork();
        }
        else{
            apiService.getChecksNotOkMonth(checkYearMonth,classId,studentId, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey()
                    ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChecksNotOkInfos>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failure hides progress and calls requestFailure; exceptions thrown by
                        // those view calls are only printed.
                        @Override
                        public void onError(Throwable e) {
                            try {
                                checksNotOkView.hideProgress();
                                checksNotOkView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // Results from both overloads end up in requestSuccess, so the view cannot
                        // tell from the callback alone whether it holds class or student data.
                        @Override
                        public void onNext(ChecksNotOkInfos checksNotOkInfos) {
                            try {
                                checksNotOkView.hideProgress();
                                checksNotOkView.requestSuccess(checksNotOkInfos);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface ChecksNotOkView extends CommonView{
        void requestSuccess(ChecksNotOkInfos checksNotOkInfos);
    }
}
