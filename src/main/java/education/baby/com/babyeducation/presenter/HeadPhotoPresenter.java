/*
 * Uploads a local image as the user's head photo and reports the resulting picture URL to a
 * HeadPhotoView. uploadPhoto checks connectivity, shows progress and asks the server for a
 * temporary OSS token with the stored session key. On an IO thread it then builds an OSS client
 * from that token and hands the file to putFileToOSS. The URL, or a failure, reaches the view on
 * the main thread. Each subscriber callback is wrapped so an exception thrown by the view is
 * printed instead of escaping.
 */
package education.baby.com.babyeducation.presenter;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The type Head photo presenter.
 */
public class HeadPhotoPresenter extends CommonPresenter {

    /**
     * Receives every outcome of uploadPhoto: noNetwork, progress, failure and the picture URL; set
     * once by the constructor.
     */
    private HeadPhotoView headPhotoView;

    /**
     * Instantiates a new Head photo presenter.
     *
     * @param view the view
     */
    public HeadPhotoPresenter(HeadPhotoView view) {
        this.headPhotoView = view;
    }

    /**
     * Upload photo.
     *
     * @param path the path
     */
    public void uploadPhoto(final String path) {
        if (!isNetwork()) {
            headPhotoView.noNetwork();
        } else {
            headPhotoView.showProgress();
            // Requires a logged-in user: each getter in this chain is dereferenced directly to
            // reach the session key used for the token request.
            UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getOssToken(userInfo.getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, String>() {
                        @Override
                        public String call(OssTokenInfoResult ossTokenInfoResult) {
                            // Runs on the IO scheduler, so the blocking upload below stays off the
                            // main thread; the token's key id, secret and security token become
                            // STS credentials for the client.
                            OssTokenInfo ossTokenInfo = ossTokenInfoResult.getData().getResponse();
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                            ClientConfiguration conf = new ClientConfiguration();
                            // OSS timeouts are in milliseconds, so 15 * 1000 gives 15 seconds for
                            // both connecting and reading; the client allows at most 5 concurrent
                            // requests and 2 retries per failed request.
                            conf.setConnectionTimeout(15 * 1000);
                            conf.setSocketTimeout(15 * 1000);
                            conf.setMaxConcurrentRequest(5);
                            conf.setMaxErrorRetry(2);
                            OSSLog.enableLog();
                            // A new client is built for each upload, aimed at the image endpoint
                            // named in the token, so every upload uses the credentials just
                            // fetched.
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            // The returned value becomes the single item passed to onNext; an
                            // exception thrown during token handling or upload ends the stream in
                            // onError instead.
                            String pictureUrl = HeadPhotoPresenter.this.putFileToOSS(oss, ossTokenInfo.getBuketName(), path);
                            return pictureUrl;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A token request or upload that throws hides the progress and reports
                    // failure, matching the null-result path in onNext.
                    try {
                        headPhotoView.hideProgress();
                        headPhotoView.requestFailure();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(String s) {
                    try {
                        // A failed upload gives null: the progress is hidden and the failure shown.
                        if (s == null) {
                            headPhotoView.hideProgress();
                            headPhotoView.requestFailure();
                            return;
                        }
                        headPhotoView.piture(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The interface Head photo view.
     */
    public interface HeadPhotoView extends CommonView {
        /**
         * Piture.
         *
         * @param picture the picture
         */
        void piture(String picture);
    }
}
