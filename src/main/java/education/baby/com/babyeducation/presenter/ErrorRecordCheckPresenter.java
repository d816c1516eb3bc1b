/*
 * Two requests for a class's daily check-in exceptions, both built the same way. Each checks the
 * network and shows progress, then runs the call on the io scheduler. The answer is reported on
 * the main thread, with progress hidden first. getErrorRecord lists one day's records and
 * errorCheck confirms some of them. The caller passes the session key and class id; they are not
 * read from the stored user.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.ErrorCheckInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a class's abnormal check-in records of one day and confirms chosen ones.
 */
public class ErrorRecordCheckPresenter extends CommonPresenter {
    private ErrorRecordView errorRecordView;

    public ErrorRecordCheckPresenter(ErrorRecordView errorRecordView) {
        this.errorRecordView = errorRecordView;
    }

    /**
     * The day's abnormal records (checkDate yyyy-MM-dd), shown through errorRecord.
     */
    public void getErrorRecord(String checkDate, int classId, String sessionKey) {
        // Without network the view only gets noNetwork and no progress is shown.
        if (!isNetwork()) {
            errorRecordView.noNetwork();
        } else {
            errorRecordView.showProgress();
            // The date string is passed through as given; its format is not checked here.
            apiService.getChecksAbnormalDaily(checkDate, classId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ErrorCheckInfoResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Any error, from the network or from reading the answer, hides progress
                        // and goes to requestFailure; exceptions from the view are printed.
                        @Override
                        public void onError(Throwable e) {
                            try {
                                errorRecordView.hideProgress();
                                errorRecordView.requestFailure();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ErrorCheckInfoResult result) {
                            try {
                                errorRecordView.hideProgress();
                                // The whole result goes to the view, which reads the records out
                                // of it.
                                errorRecordView.errorRecord(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Confirms the records whose ids are joined by commas; the answer goes to checkSuccess.
     */
    public void errorCheck(int classId, String ids, String sessionKey) {
        if (!isNetwork()) {
            errorRecordView.noNetwork();
        } else {
            errorRecordView.showProgress();
            // ids is sent as one comma-joined string, for example "3,7,9" for three records; it is
            // passed on without any check.
            apiService.confirmCheckAbnormal(classId, ids, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                errorRecordView.hideProgress();
                                errorRecordView.requestFailure();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                errorRecordView.hideProgress();
                                // checkSuccess gets the server's answer; the shown records are not
                                // reloaded here.
                                errorRecordView.checkSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Adds the two result callbacks to the common ones.
     */
    public interface ErrorRecordView extends CommonView {
        void checkSuccess(OperatorResult result);

        void errorRecord(ErrorCheckInfoResult result);
    }
}
