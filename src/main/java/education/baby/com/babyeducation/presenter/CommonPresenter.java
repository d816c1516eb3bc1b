package education.baby.com.babyeducation.presenter;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.models.ApiService;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommonPresenter {
    protected ApiService apiService;

    public CommonPresenter() {
        // BabyApplication and its component must be set up before any presenter is constructed.
        apiService = BabyApplication.getInstance().getApplicationComponent().getApiService();
    }

    protected boolean isNetwork() {
        return Utils.isNetWorkConnected(BabyApplication.getInstance());
    }

    /** The signed-in user's session key. */
    protected String sessionKey() {
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    /**
     * Runs the call on the io thread with the view's progress shown. Its answer, or the failure,
     * reaches the view on the main thread with the progress hidden. Without a network only
     * noNetwork is called.
     */
    protected <T> void request(final CommonView view, Observable<T> call, final Action1<T> onAnswer) {
        if (!isNetwork()) {
            view.noNetwork();
            return;
        }
        view.showProgress();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgress();
                        view.requestFailure();
                    }

                    @Override
                    public void onNext(T result) {
                        view.hideProgress();
                        onAnswer.call(result);
                    }
                });
    }


    /**
     * putObject blocks until the upload ends, so call this off the main thread. The key is millis
     * plus file name, e.g. 1234_a.jpg. Returns null on any failure.
     */
    protected String putFileToOSS(OSS oss,final String endpoint , String uploadFilePath) {
        try {
            // 构造上传请求
            String object = System.currentTimeMillis() + "_" +new File(uploadFilePath).getName();
            LogUtil.d(endpoint + "--------------");
            PutObjectRequest put = new PutObjectRequest(endpoint, object, uploadFilePath);
            oss.putObject(put);
            LogUtil.d(object + "--------------上传成功");
            return oss.presignPublicObjectURL(endpoint, object);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * putFileToOSS for a picture that a send can't go without: a failed upload throws, so the send
     * ends in its onError instead of going out without the picture.
     */
    protected String putPictureToOSS(OSS oss, String endpoint, String uploadFilePath) {
        String url = putFileToOSS(oss, endpoint, uploadFilePath);
        if (url == null) {
            throw new RuntimeException("picture upload failed: " + uploadFilePath);
        }
        return url;
    }


    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz". A missing file, ".nomedia", "a."
     * or a name with no dot all give "".
     */
    protected String getFileSuffix(String path) {
        LogUtil.d("----------------" + path);
        //获取文件上传后的后缀名
        File file = new File(path);
        if (file.exists()) {
            if (file.getName().lastIndexOf(".") > 0 && file.getName().lastIndexOf(".") < (file.getName().length() - 1)) {
                return file.getName().substring(file.getName().lastIndexOf(".") + 1);
            }
        }
        return "";
    }




}
