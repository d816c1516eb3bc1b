package education.baby.com.babyeducation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import education.baby.com.babyeducation.config.Constants;
import education.baby.com.babyeducation.models.network.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用工具: network state, input checks, and opening videos and documents.
 */
public class Utils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Password: 6 to 16 letters or digits.
     */
    private static final Pattern PWD_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * True when a network connection is up.
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Type name of the active network, "WIFI" or "MOBILE"; "" without a network.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return info.getTypeName();
    }

    public static boolean isMobileNO(String mobile) {
        return MOBILE_PATTERN.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isLegitimatePwd(String pwd) {
        return PWD_PATTERN.matcher(pwd).matches();
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * versionName of the installed app, for example "1.0.8".
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on, for example 75 gives "01:15".
     */
    public static String secToTime(int time) {
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Whether the current time of day lies in a daily play window written "HH:mm-HH:mm", for
     * example "08:00-11:30", both ends included. An empty or unreadable window is false.
     */
    public static boolean isCanPlay(String period) {
        if (TextUtils.isEmpty(period)) {
            return false;
        }
        String[] ends = period.split("-");
        if (ends.length != 2) {
            return false;
        }
        int begin = toMinutes(ends[0]);
        int end = toMinutes(ends[1]);
        if (begin < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return current >= begin && current <= end;
    }

    /**
     * "HH:mm" as minutes after midnight; -1 when it is not of that form.
     */
    private static int toMinutes(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a ListView inside a scroll
     * view shows every row. Call again after the adapter's rows change.
     */
    public static void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Plays the video at url in OssVideoPlayer.
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent().setClassName(context, "education.baby.com.babyeducation.ui.video.OssVideoPlayer");
        intent.putExtra("itemLocation", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Downloads the PDF at url into the app's cache folder, named by the url's MD5, then opens it
     * in PdfPreviewActivity with the given title. A failed download shows a toast instead.
     */
    public static void playPdf(final Activity activity, final String url, final String title) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(downloadFile(url));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("playPdf", "download failed: " + e.getMessage());
                        Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(File file) {
                        Intent intent = new Intent().setClassName(activity, "education.baby.com.babyeducation.ui.PdfPreviewActivity");
                        intent.putExtra(Constants.PDF_FILE_PATH, file.getAbsolutePath());
                        intent.putExtra(Constants.ACTIVITY_TITLE, title);
                        activity.startActivity(intent);
                    }
                });
    }

    private static File downloadFile(String url) throws IOException {
        File folder = new File(Constants.getVoiceFolder(), Constants.Cache_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, MiscUtil.getMD5(url.getBytes()) + ".pdf");
        Response response = OkHttpUtil.execute(new Request.Builder().url(url).build());
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        return file;
    }
}
