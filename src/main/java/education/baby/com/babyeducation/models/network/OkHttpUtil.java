/*
 * Builds one shared OkHttpClient when the class loads and hands it out, along with a synchronous
 * execute helper. A network interceptor stamps every outgoing request with a device id, a
 * millisecond timestamp and an MD5 token derived from the stored session key, so callers need not
 * add these headers themselves.
 */
package education.baby.com.babyeducation.models.network;

import android.text.TextUtils;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.utils.MiscUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

    /**
     * Created once in the static block below, so all callers share its connection pool and
     * interceptor.
     */
    private static final OkHttpClient mOkHttpClient;


    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        // Add interceptor
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                LogUtil.d("url:" + chain.request().url());
                try {
                    Request originalRequest = chain.request();
                    // Milliseconds since the epoch as a decimal string; the same value is hashed
                    // and sent as requestTime, so the two always match.
                    String timestamp = "" + new Date().getTime();
                    String deviceID = DeviceUtil.getIMEI(BabyApplication.getInstance());
                    String key = "YOUR_SERVER_KEY";            // Server constant
                    StringBuilder sb = new StringBuilder();
                    String sessionKey = SharedPreferences.getInstance().getString("session_key", "");
                    if (TextUtils.isEmpty(sessionKey)) {
                        sb.append("");
                    } else {
                        sb.append(sessionKey);
                    }
                    // Token input is the session key, then the literal 2, device id, timestamp and
                    // key; session s1, device d9 and time 1000 give s12d91000 followed by the key.
                    sb.append("2").append(deviceID).append(timestamp).append(key);
                    String token = MiscUtil.getMD5(sb.toString().getBytes());
                    LogUtil.d("header Info:" + deviceID + " " + token + " " + timestamp);

                    // header replaces any existing value of the same name rather than adding a
                    // second one.
                    Request authorised = originalRequest.newBuilder()
                            .header("devKey", deviceID)
                            .header("token", token)
                            .header("requestTime", timestamp)
                            .build();
                    return chain.proceed(authorised);
                } catch (Exception e) {
                    throw e;
                }

            }
        });
        mOkHttpClient = builder.build();
    }

    public static OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static Response execute(Request request) throws IOException {
        // Blocks the calling thread until the response arrives; the caller must close the returned
        // Response.
        return mOkHttpClient.newCall(request).execute();
    }

}
