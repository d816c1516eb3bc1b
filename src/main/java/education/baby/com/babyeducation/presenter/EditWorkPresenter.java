/*
 * publicWork and feedback follow one path: check the network, show progress and read the stored
 * user. upload then builds an observable that fetches an OSS token and uploads the files. send
 * runs the server request with the uploaded URLs and hands the answer to a success action.
 * getHomeWork is a plain read that skips the uploads. All of them share the view, which always
 * gets hideProgress before any result or failure. Uploads and requests run off the main thread,
 * and only the final delivery moves back to it.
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
import education.baby.com.babyeducation.entry.NetworkEntry.WorkDetailResultInfo;
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for one homework: publishing it, loading its detail, and sending a feedback or a
 * remark on it. Pictures and the voice clip go to OSS first; the request then carries their URLs.
 * Every result reaches the view on the main thread.
 */
public class EditWorkPresenter extends CommonPresenter {

    private EditWorkView editWorkView;

    public EditWorkPresenter(EditWorkView view) {
        this.editWorkView = view;
    }

    /**
     * Uploads the pictures, then sends homework/addHomework. type is not part of that request.
     * endTime is the picked date (yyyy-MM-dd); way the checked remind way ids, comma-joined.
     */
    public void publicWork(final String content, final List<String> pics, final String scopes, final String title,
                           int type, final String way, final String endTime) {
        // Without network the view only gets noNetwork; nothing is shown or sent.
        if (!isNetwork()) {
            editWorkView.noNetwork();
            return;
        }
        editWorkView.showProgress();
        // The user is read once and captured, so the request built after the uploads uses this
        // same object for the school id and session key.
        final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // voicePath is null here, so urls[1] is always empty and only the pictures are uploaded.
        send(upload(userInfo, pics, null), new Func1<String[], Call<OperatorResult>>() {
            @Override
            public Call<OperatorResult> call(String[] urls) {
                // urls[0] is the comma-joined picture URLs, or an empty string when there were no
                // pictures or every upload failed.
                return apiService.addHomework(title, content, urls[0], scopes, endTime, way,
                        userInfo.getSchoolId(), userInfo.getSessionKey(), "2");
            }
        }, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                editWorkView.publicWorkSuccess(result);
            }
        });
    }

    /**
     * Loads one homework (homework/getHomework) for the stored user's class and student; the
     * answer goes to homeworkDetail.
     */
    public void getHomeWork(int homeworkId) {
        if (!isNetwork()) {
            editWorkView.noNetwork();
            return;
        }
        editWorkView.showProgress();
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // This read needs no uploads, so it subscribes directly: the call runs on io and the
        // answer arrives on the main thread.
        apiService.getHomework(homeworkId, userInfo.getClassId(), userInfo.getStudentId(), userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WorkDetailResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        try {
                            editWorkView.hideProgress();
                            editWorkView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(WorkDetailResultInfo result) {
                        try {
                            editWorkView.hideProgress();
                            editWorkView.homeworkDetail(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uploads the pictures and the voice clip (voicePath may be null), then sends
     * homework/feedback for the student: a parent's feedback, or a teacher's remark. audioLength
     * is in seconds. The answer goes to confirmSuccess.
     */
    public void feedback(final int homeworkId, final String content, final List<String> pics, final String voicePath,
                         final int audioLength, final int studentId) {
        if (!isNetwork()) {
            editWorkView.noNetwork();
            return;
        }
        editWorkView.showProgress();
        // The class id and session key come from the stored user, while the student is the one
        // passed in.
        final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        send(upload(userInfo, pics, voicePath), new Func1<String[], Call<OperatorResult>>() {
            @Override
            public Call<OperatorResult> call(String[] urls) {
                // Without an uploaded clip no length is sent either.
                int length = TextUtils.isEmpty(urls[1]) ? 0 : audioLength;
                // For a 12 second clip that uploaded, urls[1] holds its URL and 12 is sent; if
                // voicePath was null or its upload failed, urls[1] is "" and 0 is sent.
                return apiService.homeWorkFeedBack(homeworkId, studentId, userInfo.getClassId(),
                        content, urls[0], urls[1], length, userInfo.getSessionKey(), "2");
            }
        }, new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                editWorkView.confirmSuccess(result);
            }
        });
    }

    /**
     * Once the uploads are done, runs the request on the io thread. Its result, or the failure,
     * reaches the view on the main thread with the progress hidden. A request that throws gives
     * a null result.
     */
    private void send(Observable<String[]> uploads, final Func1<String[], Call<OperatorResult>> request,
                      final Action1<OperatorResult> success) {
        // The map runs on the thread the uploads emit on, an io thread from the subscribeOn in
        // upload, so the blocking execute() stays off the main thread; only the result is then
        // moved to the main thread.
        uploads.map(new Func1<String[], OperatorResult>() {
                    @Override
                    public OperatorResult call(String[] urls) {
                        OperatorResult result = null;
                        try {
                            // execute() blocks until the server answers; Retrofit's body() is null
                            // for an unsuccessful HTTP status, so that case also reaches the
                            // success action as null rather than requestFailure.
                            result = request.call(urls).execute().body();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the token call, or thrown inside the upload map, land here as
                    // requestFailure.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        try {
                            editWorkView.hideProgress();
                            editWorkView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            editWorkView.hideProgress();
                            // success is the action given by publicWork or feedback, so it decides
                            // which view method receives the result.
                            success.call(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On the io scheduler: fetches an OSS token and uploads the scaled pictures and the voice
     * file. Emits {picture URLs comma-joined (failed uploads left out), voice URL or ""}.
     */
    private Observable<String[]> upload(UserInfo userInfo, final List<String> pics, final String voicePath) {
        // The token call is subscribed on io, and the map after it runs on that same thread.
        return apiService.getOssToken(userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .map(new Func1<OssTokenInfoResult, String[]>() {
                    @Override
                    public String[] call(OssTokenInfoResult result) {
                        // The token answer supplies the temporary key pair, the security token,
                        // the image endpoint and the bucket, used for every file of this request.
                        OssTokenInfo ossTokenInfo = result.getData().getResponse();
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                        ClientConfiguration conf = new ClientConfiguration();
                        // 15 s connection and socket timeouts, at most 5 requests at once, and 2
                        // retries on error.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(2);
                        // A new client is built on each call, with the token fetched for this
                        // request.
                        OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                        StringBuilder sb = new StringBuilder();
                        if (pics != null) {
                            // Pictures are uploaded one after another in list order; each path is
                            // scaled first and the scaled file is what gets uploaded.
                            for (String path : pics) {
                                String url = putPictureToOSS(oss, ossTokenInfo.getBuketName(), BitmapUtil.scalPicture(path).getAbsolutePath());
                                LogUtil.d("-------图片" + url);
                                // An empty or null URL counts as failed and is left out; with
                                // three pictures where the second fails, urls[0] is "u1,u3".
                                if (!TextUtils.isEmpty(url)) {
                                    // The comma goes only between entries, so there is never a
                                    // leading or trailing comma.
                                    if (sb.length() > 0) {
                                        sb.append(",");
                                    }
                                    sb.append(url);
                                }
                            }
                        }
                        String voiceUrl = "";
                        if (!TextUtils.isEmpty(voicePath)) {
                            String url = putFileToOSS(oss, ossTokenInfo.getBuketName(), voicePath);
                            LogUtil.d("-------语音" + url);
                            // For the voice file only a null URL is dropped; voiceUrl stays ""
                            // when there is no clip.
                            if (url != null) {
                                voiceUrl = url;
                            }
                        }
                        // Index 0 holds the pictures and index 1 the voice; send and the request
                        // builders rely on this order.
                        return new String[]{sb.toString(), voiceUrl};
                    }
                });
    }

    /**
     * Besides the common callbacks, there is one method for each of the three answers.
     */
    public interface EditWorkView extends CommonView {
        void publicWorkSuccess(OperatorResult result);

        void confirmSuccess(OperatorResult result);

        void homeworkDetail(WorkDetailResultInfo result);
    }
}
