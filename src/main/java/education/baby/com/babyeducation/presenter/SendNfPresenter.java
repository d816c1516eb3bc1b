/*
 * Sends school notices and loads the available notice ways for a SendNfView. Two sendNotice
 * overloads take local picture paths: they fetch an OSS token, scale and upload each picture, join
 * the URLs with commas, and post the notice with a blocking Retrofit call. The other two take a
 * ready URL string, a school id and a session key, and post directly. The overloads with a
 * selection flag also send an options JSON string. Each method checks isNetwork() first and shows
 * progress, then hides it on the main thread before calling sendSuccess, waysInfo or
 * requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.NfWaysInfo;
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
 * isNetwork(), apiService and putPictureToOSS are inherited from CommonPresenter. The view is the
 * only state this class keeps.
 */
public class SendNfPresenter extends  CommonPresenter  {
    /**
     * Set once in the constructor. It is shared by all five request methods, so their success and
     * failure callbacks arrive at the same object.
     */
    private SendNfView sendNfView;

    public SendNfPresenter(SendNfView sendNfView) {
        this.sendNfView = sendNfView;
    }

    /**
     * Uploads the pictures in pics, then posts the notice with the caller's content, scopes,
     * title, type and way, plus mselectFlag and optionsJson. The school id and session key come
     * from the stored user info, which is dereferenced without a null check, so a signed-in user
     * is required.
     */
    public void sendNotice(final String content,
                           final List<String> pics,
                           final String scopes,
                           final String title,
                           final int type,
                           final String way,
                           final int mselectFlag,
                           final String optionsJson){
        if (!isNetwork()) {
            sendNfView.noNetwork();
        } else {

            sendNfView.showProgress();

            // This is read once on the calling thread and captured for the map steps that run on
            // the io scheduler.
            final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            //先获取token（图片）
            apiService.getOssToken(userInfo.getSessionKey(),"2")
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, List<String>>() {
                        @Override
                        public List<String> call(OssTokenInfoResult result) {
                            // Credentials and the client are rebuilt from the fresh token on every
                            // call. The client uses the image endpoint, not getEndPoint().
                            OssTokenInfo ossTokenInfo = result.getData().getResponse();
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());

                            ClientConfiguration conf = new ClientConfiguration();
                            // The timeouts are in milliseconds, so each is fifteen seconds. The
                            // client may run up to five requests at once, although this loop
                            // uploads one picture at a time.
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            List<String> urls = new ArrayList<>();
                            // A failed upload throws, so the list length always equals
                            // pics.size(). It and a null pics list end in requestFailure().
                            for (String path : pics) {
                                // The path is scaled by BitmapUtil first and the scaled copy is
                                // uploaded. Each returned URL is logged before it is added.
                                String scalPath = BitmapUtil.scalPicture(path).getAbsolutePath();
                                String url = putPictureToOSS(oss, ossTokenInfo.getBuketName(), scalPath);
                                LogUtil.d("-------图片" + url );
                                urls.add(url);
                            }
                            return urls;
                        }
                    })
                    .map(new Func1<List<String>, OperatorResult>() {
                        @Override
                        public OperatorResult call(List<String> strings) {
                            // Only non-empty URLs are joined, and the order is kept.
                            StringBuilder sb = new StringBuilder();
                            for(String str:strings){
                                if(!TextUtils.isEmpty(str)){
                                    sb.append(str).append(",");
                                }
                            }
                            // The last comma is stripped. For example, ["a","","b"] builds "a,b,",
                            // so i is 3 and picString becomes "a,b". With no pictures, sb is
                            // empty, i is -1 and picString stays "". i can never be 0, because
                            // each comma follows a non-empty URL.
                            int i = sb.lastIndexOf(",");
                            String picString = sb.toString();
                            if(i > 0){
                                picString = sb.toString().substring(0,i);
                            }

                            OperatorResult operatorResult = null;
                            try {
                                // This is a blocking call on the io thread, with mselectFlag and
                                // optionsJson sent last. Exceptions are caught here, so a failed
                                // post emits null to onNext instead of reaching onError.
                                Call<OperatorResult> result = apiService.sendNoticeExcute(content, picString, userInfo.getSchoolId(), scopes, title, type, way, userInfo.getSessionKey(), "2",mselectFlag,optionsJson);
                                operatorResult = result.execute().body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return operatorResult;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            // This is reached only when the token request or the upload step
                            // throws. hideProgress runs first so the progress indicator is gone
                            // when requestFailure is shown.
                            try {
                                sendNfView.hideProgress();
                                sendNfView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onNext(OperatorResult result) {
                            // result is null whenever the post step threw or the response had no
                            // body.
                            try {
                                sendNfView.hideProgress();
                                sendNfView.sendSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * This overload follows the same token, upload and join flow as the one above. The notice is
     * posted through the shorter sendNoticeExcute form, without a selection flag or options JSON.
     */
    public void sendNotice(final String content,
                           final List<String> pics,
                           final String scopes,
                           final String title,
                           final int type,
                           final String way){
        if (!isNetwork()) {
            sendNfView.noNetwork();
        } else {

            sendNfView.showProgress();

            // As in the longer overload, getUserInfo() is not checked for null before it is
            // dereferenced.
            final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            //先获取token（图片）
            apiService.getOssToken(userInfo.getSessionKey(),"2")
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, List<String>>() {
                        @Override
                        public List<String> call(OssTokenInfoResult result) {
                            OssTokenInfo ossTokenInfo = result.getData().getResponse();
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());

                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            // A new client with the same settings as the overload above is built
                            // for this call alone.
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            List<String> urls = new ArrayList<>();
                            // A failed upload throws and ends in requestFailure().
                            for (String path : pics) {
                                String scalPath = BitmapUtil.scalPicture(path).getAbsolutePath();
                                String url = putPictureToOSS(oss, ossTokenInfo.getBuketName(), scalPath);
                                LogUtil.d("-------图片" + url );
                                urls.add(url);
                            }
                            return urls;
                        }
                    })
                    .map(new Func1<List<String>, OperatorResult>() {
                        @Override
                        public OperatorResult call(List<String> strings) {
                            StringBuilder sb = new StringBuilder();
                            for(String str:strings){
                                if(!TextUtils.isEmpty(str)){
                                    sb.append(str).append(",");
                                }
                            }
                            // Same join as above: a single URL "a" gives "a," and then "a", and an
                            // empty list gives "".
                            int i = sb.lastIndexOf(",");
                            String picString = sb.toString();
                            if(i > 0){
                                picString = sb.toString().substring(0,i);
                            }

                            OperatorResult operatorResult = null;
                            try {
                                // This nine-argument call blocks on the io thread. A thrown
                                // exception leaves operatorResult null, and that null is emitted.
                                Call<OperatorResult> result = apiService.sendNoticeExcute(content, picString, userInfo.getSchoolId(), scopes, title, type, way, userInfo.getSessionKey(), "2");
                                operatorResult = result.execute().body();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return operatorResult;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Token or upload failures arrive here. The throwable itself is
                                // not printed.
                                sendNfView.hideProgress();
                                sendNfView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                // sendSuccess receives whatever the post step returned, including
                                // null.
                                sendNfView.hideProgress();
                                sendNfView.sendSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Posts a notice whose picture URLs are already joined in imgUrls, so no token or upload step
     * runs. The school id and session key come from the caller, not from the stored user info.
     * apiService.sendNotice returns a stream here, unlike the Call used by sendNoticeExcute.
     */
    public void sendNotice(final String content,
                           final String imgUrls,
                           final int schoolId,
                           final String scopes,
                           final String title,
                           final int type,
                           final String way,
                           final String sessionKey,
                           final int mSelectFlag,
                           final String optionsJson){
        if (!isNetwork()) {
            sendNfView.noNetwork();
        } else {
            sendNfView.showProgress();
            // The request runs on io and its result returns on the main thread. Any request
            // failure goes to onError and then to requestFailure.
            apiService.sendNotice(content, imgUrls, schoolId, scopes, title, type, way, sessionKey,"2",mSelectFlag,optionsJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            try {
                                sendNfView.hideProgress();
                                sendNfView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                sendNfView.hideProgress();
                                // The result is forwarded unchanged, with no check of its
                                // contents.
                                sendNfView.sendSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Same direct post as the overload above, but without the selection flag and options JSON.
     */
    public void sendNotice(final String content,
                           final String imgUrls,
                           final int schoolId,
                           final String scopes,
                           final String title,
                           final int type,
                           final String way,
                           final String sessionKey){
        if (!isNetwork()) {
            sendNfView.noNetwork();
        } else {
            sendNfView.showProgress();
            // mSelectFlag and optionsJson are left out, so the service receives the shorter
            // nine-argument form.
            apiService.sendNotice(content, imgUrls, schoolId, scopes, title, type, way, sessionKey,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            try {
                                sendNfView.hideProgress();
                                sendNfView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(OperatorResult result) {
                            try {
                                sendNfView.hideProgress();
                                sendNfView.sendSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Loads the notice ways for the given session key and passes them to waysInfo. It shares
     * showProgress, hideProgress and requestFailure with the send methods, so requestFailure alone
     * does not tell the view which request failed.
     */
    public void getWaysInfo(String sessionKey){
        if (!isNetwork()) {
            sendNfView.noNetwork();
        } else {
            sendNfView.showProgress();
            // Runs on io with the same literal "2" as the send requests, and delivers on the main
            // thread.
            apiService.getNfWaysInfo(sessionKey,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NfWaysInfo>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            try {
                                sendNfView.hideProgress();
                                sendNfView.requestFailure();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(NfWaysInfo nfScropeInfo) {
                            try {
                                // hideProgress runs before waysInfo, and nfScropeInfo is passed on
                                // as received.
                                sendNfView.hideProgress();
                                sendNfView.waysInfo(nfScropeInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * sendSuccess answers all four sendNotice overloads, and waysInfo answers getWaysInfo. Both
     * are called on the main thread right after hideProgress.
     */
    public interface SendNfView extends CommonView {
        void sendSuccess(OperatorResult result);

        void waysInfo(NfWaysInfo nfScropeInfo);
    }
}
