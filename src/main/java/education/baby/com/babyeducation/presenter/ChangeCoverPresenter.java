/*
 * Replaces a class cover picture in three steps run as one RxJava chain: it fetches temporary
 * storage credentials, uploads the local file at path to Alibaba Cloud OSS, then sends the
 * resulting picture URL to the server with changePic. Both map steps run on the IO scheduler
 * before observeOn switches to the main thread, so the upload and the blocking Retrofit call stay
 * off the UI thread. The view sees showProgress at the start, then hideProgress followed by either
 * changeSuccess or requestFailure.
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
import education.baby.com.babyeducation.utils.LogUtil;

import retrofit2.Call;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangeCoverPresenter extends CommonPresenter {
    private ChangeCoverView changeCoverView;
    public ChangeCoverPresenter(ChangeCoverView changeCoverView){
        this.changeCoverView = changeCoverView;
    }

    public void changeCover(final String path) {
        if(!isNetwork()){
            changeCoverView.noNetwork();
        }
        else{
            changeCoverView.showProgress();
            // Declared final, like path, because the anonymous map functions read it later on the
            // IO thread.
            final UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
            apiService.getOssToken(userInfo.getSessionKey(),"2")
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<OssTokenInfoResult, String>() {
                        // Builds an OSS client from the token response. Its access key id, secret
                        // and security token feed an STS credential provider, and the endpoint and
                        // bucket name come from the same response. An exception thrown anywhere in
                        // this function ends the chain in onError.
                        @Override
                        public String call(OssTokenInfoResult ossTokenInfoResult) {
                            OssTokenInfo ossTokenInfo = ossTokenInfoResult.getData().getResponse();
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            OSSLog.enableLog();

                            // A new client is built on every changeCover call, using the
                            // application context.
                            OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                            String pictureUrl =  putFileToOSS(oss, ossTokenInfo.getBuketName(), path);

                            return pictureUrl;
                        }
                    }).map(new Func1<String, OperatorResult>() {
                // Calls changePic synchronously with execute, which is workable only because this
                // function still runs on the IO thread. Any exception is caught and res stays
                // null, so in that case onNext receives null instead of onError being called.
                @Override
                public OperatorResult call(String pictureUrl) {
                    LogUtil.d("----------Picture_Url:" + pictureUrl);
                    OperatorResult res = null;
                    try {
                        Call<OperatorResult> call = apiService.changePic(userInfo.getClassId(), pictureUrl, userInfo.getSessionKey(), "2");
                        res = call.execute().body();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try{
                                changeCoverView.hideProgress();
                                changeCoverView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // changeSuccess may receive null when the second map caught an exception.
                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try{
                                changeCoverView.hideProgress();
                                changeCoverView.changeSuccess(operatorResult);

                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }

    public interface ChangeCoverView extends CommonView{
        void changeSuccess(OperatorResult operatorResult);
    }
}
