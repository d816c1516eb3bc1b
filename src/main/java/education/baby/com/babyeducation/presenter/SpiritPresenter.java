/*
 * Loads one page of entry and exit records for a class through getSpiritListForTeacher, on an io
 * thread, with the answer observed on the main thread. Progress is shown before the call and
 * hidden on either outcome before spiritList or requestFailure runs. The class, the date and the
 * session key all come from the caller, not from the stored user.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.SpiritListResultInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a class's campus entry and exit (RFID) records, one page at a time.
 */
public class SpiritPresenter extends CommonPresenter {
    private SpiritView spiritView;

    public SpiritPresenter(SpiritView spiritView) {
        this.spiritView = spiritView;
    }

    /**
     * Page pageNo (from 1) of the class's records of a day (dateType 1, date yyyy-MM-dd) or a
     * month (dateType 2, date yyyy-MM), shown through spiritList.
     */
    public void getSpiritList(int classId, int dateType, String date, int pageNo, int pageSize, String sessionKey) {
        // With no connection only noNetwork runs; the else branch keeps a request from starting.
        if (!isNetwork()) {
            spiritView.noNetwork();
        } else {
            spiritView.showProgress();
            // The service takes the class id as a string, so the int is converted here; for
            // example, 12 is sent as "12".
            apiService.getSpiritListForTeacher(String.valueOf(classId), dateType, date, pageNo, pageSize, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SpiritListResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // The progress is hidden first; any exception from the view is
                                // printed and not passed to RxJava.
                                spiritView.hideProgress();
                                spiritView.requestFailure();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(SpiritListResultInfo result) {
                            try {
                                spiritView.hideProgress();
                                spiritView.spiritList(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface SpiritView extends CommonView {
        void spiritList(SpiritListResultInfo result);
    }
}
