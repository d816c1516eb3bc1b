package education.baby.com.babyeducation.presenter;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.models.ApiService;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.io.File;

public class CommonPresenter {
    protected ApiService apiService;

    public CommonPresenter() {
        // BabyApplication and its component must be set up before any presenter is constructed.
        apiService = BabyApplication.getInstance().getApplicationComponent().getApiService();
    }

    protected boolean isNetwork() {
        return Utils.isNetWorkConnected(BabyApplication.getInstance());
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
