package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.JiangyiResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type Jiangyi presenter.
 */
public class JiangyiPresenter extends CommonPresenter {

    private JiangyiView jiangyiView;

    /**
     * Instantiates a new Jiangyi presenter.
     *
     * @param view the view
     */
    public JiangyiPresenter(JiangyiView view) {
        this.jiangyiView = view;
    }

    /**
     * Gets list.
     *
     * @param classId     the class id
     * @param fileType    the file type
     * @param pagenum     the pagenum
     * @param pagesize    the pagesize
     * @param isUpdate    the is update
     */
    public void getList(int classId, int fileType, int pagenum, int pagesize, final boolean isUpdate) {
        // This method never shows or hides progress. isUpdate is not sent to the server; it is
        // only passed back to the view in both outcomes.
        if (!isNetwork()) {
            jiangyiView.noNetwork();
        } else {
            // Unlike most presenters here, a missing user does not throw. The request is sent with
            // an empty session key instead.
            String sessionKey = "";
            if (BabyApplication.getInstance().getUserInfo() != null) {
                sessionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
            }
            apiService.getJiangyiList(classId, fileType, pagenum, pagesize, sessionKey, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JiangyiResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        // The view gets only the isUpdate flag, not the Throwable, so it cannot
                        // tell one failure cause from another.
                        @Override
                        public void onError(Throwable e) {
                            try {
                                jiangyiView.error(isUpdate);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(JiangyiResult jiangyiResult) {
                            try {
                                // View exceptions are caught here so that they never turn into a
                                // call to onError.
                                jiangyiView.jiangyiList(jiangyiResult, isUpdate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The interface Jiangyi view.
     */
    public interface JiangyiView extends CommonView {
        /**
         * Jiangyi list.
         *
         * @param jiangyiResult the jiangyi result
         * @param isUpdate      the is update
         */
        void jiangyiList(JiangyiResult jiangyiResult, boolean isUpdate);

        /**
         * Error.
         *
         * @param isUpdate the is update
         */
        void error(boolean isUpdate);
    }
}
