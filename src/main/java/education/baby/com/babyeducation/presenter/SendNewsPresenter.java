/*
 * Posts a class news record for the signed-in user and reports the outcome to a SendNewsView.
 * sendNews sends picture and video values that are already strings straight to the service.
 * sendPics and sendVideos first fetch a temporary OSS token, upload local files through an
 * OSSClient, and then submit the returned URLs with a blocking Retrofit call. Each public method
 * checks isNetwork() first and shows progress before the request. Progress is hidden before
 * sendSuccess or requestFailure is called on the main thread, and the session key and ids are read
 * from the BabyApplication user info.
 */
package education.baby.com.babyeducation.presenter;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * isNetwork(), apiService, putPictureToOSS and putFileToOSS are inherited from CommonPresenter.
 * The view passed in is the only state this class holds.
 */
public class SendNewsPresenter extends CommonPresenter {
    /**
     * Receives every callback from this presenter. It is set once in the constructor, and all
     * callbacks reach it on the main thread through observeOn.
     */
    private SendNewsView sendNewsView;

    public SendNewsPresenter(SendNewsView sendNewsView) {
        this.sendNewsView = sendNewsView;
    }

    /**
     * No upload happens here, because the picture, text and video values are already strings. The
     * user info chain is dereferenced without a null check, so a signed-in user is required before
     * calling this.
     */
    public void sendNews(int classId, int favId, boolean isHidden, String recordPic, String recordText, String recordVideo, int studentId, int type) {
        if (!isNetwork())
            sendNewsView.noNetwork();
        else {
            sendNewsView.showProgress();
            // The service takes the hidden flag as an int: isHidden true sends 1 and false sends
            // 0.
            int state = 0;
            if (isHidden) {
                state = 1;
            }
            // The request runs on the io scheduler and its result is delivered on the main thread.
            // The trailing literal "2" is passed unchanged, as in every service call in this
            // presenter.
            apiService.sendNews(classId, favId, state, recordPic, recordText, recordVideo, studentId, type, BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey(),"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // hideProgress comes before requestFailure, so the spinner is gone
                            // when the failure is shown. Any exception thrown by the view is
                            // caught and printed instead of going back into the stream.
                            e.printStackTrace();
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            // The result is passed on exactly as received, with no check for null
                            // or for a failure code inside it.
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.sendSuccess(operatorResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //发图片
    public void sendPics(String recordText, boolean isHidden, List<String> pictures) {
        // sendPics uploads each local picture and then posts one news record of type 1 that lists
        // their URLs.
        if (!isNetwork())
            sendNewsView.noNetwork();
        else {
            // When no user info is stored, the method returns before showProgress, so the view
            // gets no callback at all.
            if (BabyApplication.getInstance().getUserInfo() == null)
                return;
            // The response is captured as final so the later map step can read the class id,
            // student id and session key.
            final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            sendNewsView.showProgress();
            // Both map steps sit ahead of observeOn(mainThread), so picture scaling, the uploads
            // and the blocking execute() all stay off the main thread.
            apiService.getOssToken(userInfo.getSessionKey(), "2").subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, List<String>>() {
                        @Override
                        public List<String> call(OssTokenInfoResult ossTokenInfoResult) {
                            OssTokenInfo ossTokenInfo = ossTokenInfoResult.getData().getResponse();
                            List<String> urls = new ArrayList<>();

                            // STS credentials are built from this token. A new OSSClient on the
                            // image endpoint is created on every call to sendPics.
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());

                            // The timeouts are in milliseconds, so 15 * 1000 sets fifteen seconds
                            // for both connecting and reading.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            // Uploads run one after another, and the URL order matches the input
                            // order. A null URL ends the request with an error.
                            for (String path : pictures) {
                                // Each picture is rescaled by BitmapUtil first, and the scaled
                                // file is uploaded instead of the original path.
                                String scalPath = BitmapUtil.scalPicture(path).getAbsolutePath();
                                urls.add(putPictureToOSS(oss, ossTokenInfo.getBuketName(), scalPath));
                            }
                            return urls;
                        }
                    })
                    .map(new Func1<List<String>, OperatorResult>() {
                        @Override
                        public OperatorResult call(List<String> strings) {
                            int state = 0;
                            if (isHidden) {
                                state = 1;
                            }
                            OperatorResult operatorResult = null;
                            StringBuilder sb = new StringBuilder();
                            // The URLs are joined with commas and the trailing comma is cut off.
                            // For example, ["u1","u2"] gives "u1,u2," and then "u1,u2". An empty
                            // list leaves pics as "".
                            if (strings.size() > 0) {
                                for (String url : strings) {
                                    sb.append(url).append(",");
                                }
                            }
                            String pics = "";
                            if (sb.length() > 0)
                                pics = sb.toString().substring(0, sb.length() - 1);
                            try {
                                // This is a blocking call on the current io thread. The empty
                                // string fills the video slot, and 1 is the type for a picture
                                // post. This overload takes no favId.
                                Call<OperatorResult> result = apiService.sendNews(userInfo.getClassId(), state, pics, recordText, "", userInfo.getStudentId(), 1, userInfo.getSessionKey(),"2");
                                // If execute() throws, or the response has no body, operatorResult
                                // stays null. That null is emitted, so sendSuccess can receive
                                // null.
                                operatorResult = result.execute().body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return operatorResult;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is reached only when the token request or the upload step
                            // throws. The post step catches its own exceptions and never ends up
                            // here.
                            e.printStackTrace();
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.sendSuccess(operatorResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //发视频
    public void sendVideos(String recordText, boolean isHidden, String videoPath, String videoThumbPath) {
        // sendVideos uploads one video and its thumbnail, then posts a news record of type 3 that
        // carries both URLs.
        if (!isNetwork())
            sendNewsView.noNetwork();
        else {
            if (BabyApplication.getInstance().getUserInfo() == null)
                return;
            final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            sendNewsView.showProgress();
            apiService.getOssToken(userInfo.getSessionKey(), "2").subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, List<String>>() {
                        @Override
                        public List<String> call(OssTokenInfoResult ossTokenInfoResult) {
                            OssTokenInfo ossTokenInfo = ossTokenInfoResult.getData().getResponse();
                            List<String> urls = new ArrayList<>();

                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());

                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            // The video goes to getEndPoint(), while the thumbnail below goes to
                            // getEndPointForImg(). Both clients share the same credentials,
                            // settings and bucket.
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPoint(), credentialProvider, conf);
                            String videoUrl = putFileToOSS(oss, ossTokenInfo.getBuketName(), videoPath);
                            // A null URL is skipped rather than added, so the list can hold zero,
                            // one or two entries, with the video first.
                            if (videoUrl != null) {
                                urls.add(videoUrl);
                                LogUtil.d("videoUrl:" + videoUrl);
                            }

                            OSSClient oss1 = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            String pictureUrl = putFileToOSS(oss1, ossTokenInfo.getBuketName(), videoThumbPath);
                            if (pictureUrl != null) {
                                urls.add(pictureUrl);
                                LogUtil.d("pictureUrl:" + pictureUrl);
                            }

                            return urls;
                        }
                    })
                    .map(new Func1<List<String>, OperatorResult>() {
                        @Override
                        public OperatorResult call(List<String> strings) {
                            int state = 0;
                            if (isHidden) {
                                state = 1;
                            }
                            OperatorResult operatorResult = null;
                            try {
                                // Index 0 is the video URL and index 1 is the thumbnail URL,
                                // passed where sendPics puts the picture list and the empty video
                                // value. If either upload returned null, the list is shorter and
                                // get() throws inside this try. Null is then emitted, so the view
                                // gets sendSuccess(null) rather than requestFailure.
                                Call<OperatorResult> result = apiService.sendNews(userInfo.getClassId(), state, strings.get(1), recordText, strings.get(0), userInfo.getStudentId(), 3, userInfo.getSessionKey(),"2");
                                operatorResult = result.execute().body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return operatorResult;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                sendNewsView.hideProgress();
                                sendNewsView.sendSuccess(operatorResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Adds sendSuccess to CommonView. It is called on the main thread right after hideProgress,
     * and may receive null from the upload paths.
     */
    public interface SendNewsView extends CommonView {
        void sendSuccess(OperatorResult result);
    }
}
