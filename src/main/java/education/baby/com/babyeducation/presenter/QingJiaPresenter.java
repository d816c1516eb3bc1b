/*
 * Drives the leave screens. Each request method checks the network, reads the stored signed-in
 * user for its session key and class, runs one call on an io thread, and hands the answer to the
 * QingJiaView on the main thread. The approve, end, withdraw and add actions show progress first
 * and finish in an OperatorSubscriber, which hides it and then reports success or failure. Adding
 * a leave chains its steps: a token is fetched only when some picture is local, local pictures are
 * uploaded to OSS in list order, and the joined URLs go into one blocking add call.
 */
package education.baby.com.babyeducation.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.QingjiaResultInfo;
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.utils.BitmapUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for leave requests (请假): the teacher's month list, approving, ending, and the
 * parent's apply and withdraw. Results reach the view on the main thread.
 */
public class QingJiaPresenter extends CommonPresenter {
    /**
     * Receives every answer and error from this presenter; set once by the constructor.
     */
    private QingJiaView qingJiaView;

    public QingJiaPresenter(QingJiaView view) {
        qingJiaView = view;
    }

    /**
     * Besides the CommonView calls, each method here receives one kind of answer. A failed list
     * load goes to updateError, not requestFailure.
     */
    public interface QingJiaView extends CommonView {
        /**
         * isUpdate is the flag the caller passed to getQingJiaListForTeacher, handed back
         * unchanged.
         */
        void qingjiaList(QingjiaResultInfo result, boolean isUpdate);

        void updateError(boolean isUpdate);

        void addLeaveSuccess(OperatorResult result);

        /**
         * state is the result sent: 1 approved, 2 refused.
         */
        void approveSuccess(int leaveId, int state, OperatorResult result);

        void endLeaveSuccess(OperatorResult result);

        void backLeaveSuccess(OperatorResult result);
    }

    /**
     * The class's leave requests of one month (monthDate as yyyy-MM), one page (pageNo from 1).
     */
    public void getQingJiaListForTeacher(String monthDate, int pageNo, int pageSize, final boolean isUpdate) {
        // Without a connection only noNetwork is called: no request starts and no progress is
        // shown.
        if (!isNetwork()) {
            qingJiaView.noNetwork();
            return;
        }
        // The stored user is read with no null check, so a signed-in user must exist; classId
        // picks the class and the session key authorizes the call.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // The call runs on an io thread and is observed on the main thread, so the view is only
        // touched there; no progress is shown for list loads.
        apiService.getLeavesForTeacher(userInfo.getClassId(), pageNo, pageSize, monthDate, userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QingjiaResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view call is wrapped so that an exception it throws is only printed
                        // and does not escape back into RxJava.
                        try {
                            qingJiaView.updateError(isUpdate);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(QingjiaResultInfo result) {
                        try {
                            qingJiaView.qingjiaList(result, isUpdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Approves (result 1) or refuses (result 2) a request with the teacher's opinion.
     */
    public void approveLeave(final int leaveId, final int result, String opinions) {
        if (!isNetwork()) {
            qingJiaView.noNetwork();
            return;
        }
        // Hidden again by OperatorSubscriber on both success and error.
        qingJiaView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.approve(leaveId, result, opinions, userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperatorSubscriber() {
                    @Override
                    void success(OperatorResult operatorResult) {
                        // leaveId and result come from this method's own arguments, not from the
                        // server reply, so the view learns which request went to 1 or 2.
                        qingJiaView.approveSuccess(leaveId, result, operatorResult);
                    }
                });
    }

    /**
     * Ends (销假) an approved leave.
     */
    public void endLeave(int leaveId) {
        if (!isNetwork()) {
            qingJiaView.noNetwork();
            return;
        }
        qingJiaView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.endLeave(leaveId, userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperatorSubscriber() {
                    @Override
                    void success(OperatorResult operatorResult) {
                        qingJiaView.endLeaveSuccess(operatorResult);
                    }
                });
    }

    /**
     * The parent withdraws (撤回) a request still waiting for the teacher.
     */
    public void backLeave(int leaveId) {
        if (!isNetwork()) {
            qingJiaView.noNetwork();
            return;
        }
        qingJiaView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // Same flow as endLeave; only the endpoint and the success callback differ.
        apiService.backLeave(leaveId, userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperatorSubscriber() {
                    @Override
                    void success(OperatorResult operatorResult) {
                        qingJiaView.backLeaveSuccess(operatorResult);
                    }
                });
    }

    /**
     * Applies for a leave for the user's child (leaveId -1), or submits an earlier request again.
     * Only the local pictures are uploaded; pictures already on the server (http URLs) are sent
     * as they are. The times go out as shown, yyyy-MM-dd HH:mm.
     */
    public void addLeave(final int leaveId, final int type, final String beginTime, final String endTime,
                         final String count, final String content, final List<String> pics) {
        if (!isNetwork()) {
            qingJiaView.noNetwork();
            return;
        }
        qingJiaView.showProgress();
        final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // hasLocal becomes true as soon as one path lacks an http or https prefix. For example, an
        // http URL plus a file path gives true, and an empty list gives false. pics must not be
        // null.
        boolean hasLocal = false;
        for (String path : pics) {
            hasLocal |= !isRemote(path);
        }
        // The OSS token is only fetched when there is something to upload.
        Observable<OssTokenInfoResult> token = hasLocal
                ? apiService.getOssToken(userInfo.getSessionKey(), "2")
                : Observable.just((OssTokenInfoResult) null);
        // subscribeOn puts the token call (or the just of null) and both maps on an io thread, so
        // the uploads and the blocking add call stay off the main thread.
        token.subscribeOn(Schedulers.io())
                .map(new Func1<OssTokenInfoResult, String>() {
                    @Override
                    public String call(OssTokenInfoResult result) {
                        OSSClient oss = null;
                        OssTokenInfo ossTokenInfo = null;
                        // A null result means no local picture. No client is built then, and oss
                        // and ossTokenInfo stay null; they are only read in the branch for local
                        // paths, which cannot be taken in that case.
                        if (result != null) {
                            ossTokenInfo = result.getData().getResponse();
                            // STS credentials built from the token's key id, secret and security
                            // token.
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                            ClientConfiguration conf = new ClientConfiguration();
                            // Each upload gets 15-second connect and socket timeouts and at most
                            // two retries.
                            conf.setConnectionTimeout(15 * 1000);
                            conf.setSocketTimeout(15 * 1000);
                            conf.setMaxErrorRetry(2);
                            oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                        }
                        // A failed upload ends the request with an error; the order is kept.
                        StringBuilder sb = new StringBuilder();
                        // Pictures keep their list order in the result; a remote path is copied
                        // over as it is.
                        for (String path : pics) {
                            String url = path;
                            if (!isRemote(path)) {
                                // The uploaded file is the one BitmapUtil.scalPicture returns for
                                // the path, put into the bucket named by the token.
                                url = putPictureToOSS(oss, ossTokenInfo.getBuketName(), BitmapUtil.scalPicture(path).getAbsolutePath());
                            }
                            // An empty URL is dropped along with its separator, so two kept URLs A
                            // and B give "A,B", and no pictures give an empty string.
                            if (!TextUtils.isEmpty(url)) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(url);
                            }
                        }
                        return sb.toString();
                    }
                })
                .map(new Func1<String, OperatorResult>() {
                    @Override
                    public OperatorResult call(String imgUrls) {
                        // execute() blocks, which is allowed because this map runs on the io
                        // thread. Any exception, including the empty-body case below, is wrapped
                        // in a RuntimeException because Func1 cannot throw checked ones, and then
                        // ends in OperatorSubscriber.onError.
                        try {
                            OperatorResult body = apiService.addLeave(leaveId, type, beginTime, endTime, count, content, imgUrls,
                                    userInfo.getClassId(), userInfo.getSchoolId(), userInfo.getStudentId(),
                                    userInfo.getSessionKey(), "2").execute().body();
                            // Without this check a missing body would reach success as null.
                            if (body == null) {
                                throw new IllegalStateException("addLeave returned no result");
                            }
                            return body;
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OperatorSubscriber() {
                    @Override
                    void success(OperatorResult operatorResult) {
                        qingJiaView.addLeaveSuccess(operatorResult);
                    }
                });
    }

    private static boolean isRemote(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * Hides the progress, then hands the answer on, or reports a failed request.
     */
    private abstract class OperatorSubscriber extends Subscriber<OperatorResult> {
        /**
         * Runs on the main thread after the progress is hidden, and gets the answer as received.
         */
        abstract void success(OperatorResult result);

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Failures from any step end here, whether from the network, the upload or the add
            // call.
            e.printStackTrace();
            try {
                // The progress is hidden before the failure is reported; an exception from the
                // view is printed and not passed on.
                qingJiaView.hideProgress();
                qingJiaView.requestFailure();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onNext(OperatorResult result) {
            try {
                qingJiaView.hideProgress();
                success(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
