/*
 * Loads and confirms attendance records for a KaoqinView: a monthly summary for one student, daily
 * records for a student or for the user's class, confirmation of a day's attendance, and a
 * class-wide daily view for a teacher. Each method first checks connectivity and reports noNetwork
 * when offline. It then issues one API call on the IO scheduler and delivers the single result or
 * failure on the main thread. Some methods take the session key and ids as arguments, while the
 * one-argument getChecksDaily and comfirmCheckDaily read them from the stored logged-in user. Only
 * the methods that show a progress dialog hide it again, on both success and error.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.ChecksDailyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassCheckInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.KQMonthInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;

import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type Kaoqin presenter.
 */
public class KaoqinPresenter extends CommonPresenter {
    /**
     * Single callback target shared by all five request methods; set once by the constructor.
     */
    private KaoqinView kaoqinView;

    /**
     * Instantiates a new Kaoqin presenter.
     *
     * @param kaoqinView the kaoqin view
     */
    public KaoqinPresenter(KaoqinView kaoqinView) {
        this.kaoqinView = kaoqinView;
    }

    /**
     * Gets kQ month info.
     *
     * @param checkDate    the check date
     * @param classId      the class id
     * @param studentId    the student id
     * @param sessionKey   the session key
     * @param isShowDialog the is show dialog
     */
    public void getKQMonthInfo(String checkDate, int classId, int studentId, String sessionKey, final boolean isShowDialog) {
        // An offline call returns after noNetwork without touching the progress dialog.
        if (!isNetwork()) {
            kaoqinView.noNetwork();
        } else {
            // isShowDialog gates both showing and hiding the progress, so a call with false
            // neither opens nor closes a dialog, while a call with true always closes the one it
            // opened.
            if (isShowDialog) {
                kaoqinView.showProgress();
            }
            apiService.getChecksMonth(checkDate, classId, studentId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<KQMonthInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Each callback body is wrapped so an exception thrown by the view is
                            // printed rather than propagated into the subscriber.
                            try {
                                if (isShowDialog) {
                                    kaoqinView.hideProgress();
                                }
                                // Failure is reported whether or not a dialog was shown.
                                kaoqinView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onNext(KQMonthInfo kqMonthInfo) {
                            try {
                                if (isShowDialog) {
                                    kaoqinView.hideProgress();
                                }
                                kaoqinView.monthInfo(kqMonthInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Gets checks daily.
     *
     * @param checkDate  the check date
     * @param studentId  the student id
     * @param sessionKey the session key
     */
    public void getChecksDaily(String checkDate, int studentId, String sessionKey) {
        if (!isNetwork()) {
            kaoqinView.noNetwork();
        } else {
            // No progress dialog here: failures go straight to requestFailure and results to
            // checksDaily, the same view method the one-argument overload reports to.
            apiService.getChecksDaily(checkDate, studentId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChecksDailyInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                kaoqinView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ChecksDailyInfo checksDailyInfo) {
                            try {
                                kaoqinView.checksDaily(checksDailyInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Gets checks daily.
     *
     * @param checkDate the check date
     */
    public void getChecksDaily(String checkDate) {
        if (!isNetwork()) {
            kaoqinView.noNetwork();
        } else {
            // Unlike the three-argument overload, this one shows progress and takes the class id
            // and session key from the stored user, so a user must be logged in.
            kaoqinView.showProgress();
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // The class id is passed first and the date second, the reverse of the student-based
            // call above.
            apiService.getChecksDaily(userInfo.getClassId(), checkDate, userInfo.getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChecksDailyInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                kaoqinView.hideProgress();
                                kaoqinView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ChecksDailyInfo checksDailyInfo) {
                            try {
                                kaoqinView.hideProgress();
                                // Progress is hidden before the data is handed over, so the dialog
                                // closes even if checksDaily throws.
                                kaoqinView.checksDaily(checksDailyInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Comfirm check daily.
     *
     * @param data      the data
     * @param checkDate the check date
     */
    public void comfirmCheckDaily(final Date data, String checkDate) {
        if (!isNetwork()) {
            kaoqinView.noNetwork();
        } else {
            // The Date parameter is not sent to the server; only the checkDate string is. The Date
            // is kept for the callback.
            kaoqinView.showProgress();
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            // Confirmation is scoped by the date plus the stored user's class and school, all read
            // when the method is called.
            apiService.confirmCheckDaily(checkDate, userInfo.getClassId(), userInfo.getSchoolId(), userInfo.getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                kaoqinView.hideProgress();
                                kaoqinView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                kaoqinView.hideProgress();
                                // data was captured as a final variable by the anonymous
                                // subscriber and is returned unchanged with the server's result,
                                // so the view can match the result to that date.
                                kaoqinView.comfirmCheckDaily(data, operatorResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Gets class check info.
     *
     * @param dateTime   the date time
     * @param classId    the class id
     * @param sessionKey the session key
     */
    public void getClassCheckInfo(String dateTime, int classId, String sessionKey) {
        if (!isNetwork()) {
            kaoqinView.noNetwork();
        } else {
            // Teacher variant: loads the whole class's check data for dateTime, using the caller's
            // class id and session key, without a progress dialog.
            apiService.getChecksDailyForTeacher(dateTime, classId, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ClassCheckInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is printed before the view is told, so its cause appears
                            // in the log even when requestFailure itself throws.
                            e.printStackTrace();
                            try {
                                kaoqinView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ClassCheckInfo classCheckInfo) {
                            try {
                                // The result is passed on as received; any interpretation of its
                                // contents is left to the view.
                                kaoqinView.classCheckInfo(classCheckInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The interface Kaoqin view.
     */
    public interface KaoqinView extends CommonView {
        /**
         * Month info.
         *
         * @param kqMonthInfo the kq month info
         */
        void monthInfo(KQMonthInfo kqMonthInfo);

        /**
         * Checks daily.
         *
         * @param checksDailyInfo the checks daily info
         */
        void checksDaily(ChecksDailyInfo checksDailyInfo);

        /**
         * Comfirm check daily.
         *
         * @param data           the data
         * @param operatorResult the operator result
         */
        void comfirmCheckDaily(Date data, OperatorResult operatorResult);

        /**
         * Class check info.
         *
         * @param classCheckInfo the class check info
         */
        void classCheckInfo(ClassCheckInfo classCheckInfo);
    }

}
