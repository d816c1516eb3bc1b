/*
 * Publishes an activity with optional pictures in a single RxJava chain. It first requests a
 * temporary OSS token and builds an OSSClient from it, then compresses and uploads each picture.
 * The non-empty URLs are joined with commas and the activity is posted through a blocking
 * addActivity call. The token request, both map steps and the blocking call run on the io
 * scheduler, and the outcome is delivered to the SendEventView on the main thread. The stored user
 * info is read once and shared by the token request and the final post.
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
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendEventPresenter extends CommonPresenter{
    public interface SendEventView extends CommonView{
        void sendSuccess(OperatorResult result);
    }

    private SendEventView sendEventView;
    public SendEventPresenter(SendEventView view){
        sendEventView = view;
    }

    /**
     * All parameters are final because the map functions capture them. pics may be null, which
     * posts the activity with no images. scopes, type and way are forwarded to addActivity
     * unchanged.
     */
    public void sendEvent(final String content, final List<String> pics, final String scopes, final String title, final int type,final int way) {
        if(!isNetwork()){
            sendEventView.noNetwork();
            return;
        }
        sendEventView.showProgress();
        // Final so both map steps can use it; it must already be stored, since it is dereferenced
        // without checks.
        final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();

        // In RxJava the subscribeOn nearest the source decides where the chain starts. The token
        // request and both map steps therefore run on io, and the later subscribeOn adds nothing,
        // since it names the same scheduler.
        apiService.getOssToken(userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .map(new Func1<OssTokenInfoResult, List<String>>() {

                    @Override
                    public List<String> call(OssTokenInfoResult result) {
                        // The token supplies the key id, secret and security token for an STS
                        // credential provider. It also supplies the image endpoint and the bucket
                        // used for every upload below.
                        OssTokenInfo ossTokenInfo = result.getData().getResponse();
                        OSSCredentialProvider credentialProvider =
                                new OSSStsTokenCredentialProvider(ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                        OSSLog.enableLog();
                        // A new client is built for each send, from the token just fetched, so
                        // credentials are never reused across sends.
                        OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                        List<String> uploadImages = new ArrayList<>();
                        if(pics != null){
                            for (String s:pics){
                                //先进行图片压缩
                                File file = BitmapUtil.scalPicture(s);
                                // Each picture is compressed before upload, and the URL list keeps
                                // the order of pics. A failed upload ends the send in onError.
                                String url=putPictureToOSS(oss,ossTokenInfo.getBuketName(),file.getAbsolutePath());
                                LogUtil.d("-------图片"+url);
                                uploadImages.add(url);
                            }
                        }
                        return uploadImages;
                    }
                }).map(new Func1<List<String>, OperatorResult>() {
                    @Override
                    public OperatorResult call(List<String> strings) {
                        // Appends each non-empty URL followed by a comma, then cuts at the last
                        // comma. For example, [a, "", b] gives "a,b,", lastIndex 3, and images
                        // "a,b". With no URLs, lastIndex is -1 and images stays empty.
                        StringBuilder sb = new StringBuilder();
                        for (String u : strings) {
                            if (!TextUtils.isEmpty(u)) {
                                sb.append(u).append(",");
                            }
                        }
                        int lastIndex = sb.lastIndexOf(",");
                        String images = sb.toString();
                        if (lastIndex > 0) {
                            images = sb.toString().substring(0, lastIndex);
                        }
                        OperatorResult result = null;
                        try {
                            // Executed synchronously with execute(), which keeps it on this io
                            // thread. Any exception is caught and printed, so result stays null,
                            // and that null is what the subscriber's onNext passes to sendSuccess.
                            Call<OperatorResult> operatorResultRx=apiService.addActivity(title, content,
                                    type, way, scopes,images , userInfo.getSchoolId(), userInfo.getSessionKey(), "2");
                            result =operatorResultRx.execute().body();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return  result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Reached when the token request, compression, an upload or a map step throws.
                    // A failing addActivity call does not land here, because its exceptions are
                    // caught above.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            sendEventView.hideProgress();
                            sendEventView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                       // Progress is hidden before the result, which may be null, is handed to the
                       // view.
                       try {
                           sendEventView.hideProgress();
                           sendEventView.sendSuccess(result);
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }
                });
    }
}
