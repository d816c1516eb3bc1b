/*
 * Handles attendance for a class. getHadCheckPerson fetches who has already been checked for a
 * date and type, and checkPersons submits an arrival time and a set of student ids for a date.
 * Unlike the presenters that read the session from BabyApplication, both methods take the session
 * key from the caller. Each method follows the same flow: network check, showProgress, request on
 * the IO scheduler, then on the main thread hideProgress followed by either its success callback
 * or requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.CheckPersonInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckPersonPresenter extends CommonPresenter {
    private CheckPersonView checkPersonView;
    public CheckPersonPresenter(CheckPersonView checkPersonView){
        this.checkPersonView = checkPersonView;
    }

    /**
     * The parameters are passed to getCheckPerson unchanged and in the same order; the result
     * arrives in hadCheckPerson.
     */
    public void getHadCheckPerson(String checkDate, int classId, int type, String sessionKey) {
        if(!isNetwork()){
            checkPersonView.noNetwork();
        }
        else{
            checkPersonView.showProgress();
            apiService.getCheckPerson(checkDate, classId,type,sessionKey,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckPersonInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                checkPersonView.hideProgress();
                                checkPersonView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // hideProgress is called before hadCheckPerson, so the indicator clears
                        // even if that handler throws; the exception is then only printed.
                        @Override
                        public void onNext(CheckPersonInfo checkPersonInfo) {
                            try {
                                checkPersonView.hideProgress();
                                checkPersonView.hadCheckPerson(checkPersonInfo);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * studentIds is sent as a single string, exactly as given. Success is reported through
     * checkPerson, not hadCheckPerson.
     */
    public void checkPersons(String arriveTime, String checkDate, int classId, String studentIds, String sessionKey) {
        if(!isNetwork()){
            checkPersonView.noNetwork();
        }
        else{
            checkPersonView.showProgress();
            apiService.checkPersons(arriveTime, checkDate, classId,studentIds,sessionKey,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Both methods share one requestFailure callback, so the view cannot tell
                        // from it whether the fetch or the submit failed.
                        @Override
                        public void onError(Throwable e) {
                            try {
                                checkPersonView.hideProgress();
                                checkPersonView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                checkPersonView.hideProgress();
                                checkPersonView.checkPerson(operatorResult);
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * hadCheckPerson answers getHadCheckPerson, and checkPerson answers checkPersons.
     */
    public interface CheckPersonView extends CommonView{
        void checkPerson(OperatorResult operatorResult);
        void hadCheckPerson(CheckPersonInfo checkPersonInfo);
    }
}
