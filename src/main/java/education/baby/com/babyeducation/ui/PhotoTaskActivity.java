/*
 * Uploads a batch of local photo files to object storage, adds each one to an album and shows
 * per-file progress in a list. onCreate turns the "photo_files" paths into PhotoTaskInfo rows.
 * onPostCreate asks PhotoTaskPresenter for a storage token, and ossInfo builds an OSS client from
 * it and starts one asynchronous upload per row. Each finished upload is registered through the
 * presenter and comes back in addPicSuccess, which removes its row; a failed upload also removes
 * its row. taskInfos is the pending list shared by the adapter, the back-key dialog and the
 * callbacks.
 */
package education.baby.com.babyeducation.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.PhotoTaskAdapter;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.OssTokenInfo;
import education.baby.com.babyeducation.entry.PhotoTaskInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.PhotoTaskPresenter;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoTaskActivity extends BaseActivity implements PhotoTaskPresenter.PhotoTaskView {

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.task_list_view)
    ListView taskListView;

    private List<String> files;
    private PhotoTaskPresenter photoTaskPresenter;
    private PhotoTaskAdapter taskAdapter;
    /**
     * Holds the pending uploads. Rows leave it on success or failure, and its size decides whether
     * pressing back asks for confirmation.
     */
    private List<PhotoTaskInfo> taskInfos;
    /**
     * Every started upload is kept here so the back-key dialog can cancel them all.
     */
    private List<OSSAsyncTask> ossAsyncTasks = new ArrayList<>();

    /**
     * A value of -1 means the extra was missing, and onCreate then closes the screen.
     */
    private int albumId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_task);
        ButterKnife.bind(this);

        files = getIntent().getStringArrayListExtra("photo_files");
        albumId = getIntent().getIntExtra("album_id", -1);
        if(albumId == -1){
            displayToast("参数错误");
            finish();
            return;
        }
        if (files == null || files.size() == 0) {
            displayToast("上传任务列表不存在");
            finish();
        } else {
            // Replaces the plain list with a synchronized view before any task is added.
            ossAsyncTasks = Collections.synchronizedList(ossAsyncTasks);
            photoTaskPresenter = new PhotoTaskPresenter(this);
            titleView.setText("上传任务");
            btnBack.setVisibility(View.VISIBLE);
            taskInfos = getPhotoTask(files);
            taskAdapter = new PhotoTaskAdapter(this);
            taskAdapter.setDatas(taskInfos);
            taskListView.setAdapter(taskAdapter);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Requesting the token here, after onCreate, means the list and adapter already exist when
        // ossInfo starts the uploads.
        photoTaskPresenter.getOssToken();
    }

    private List<PhotoTaskInfo> getPhotoTask(List<String> files) {
        List<PhotoTaskInfo> taskInfos = new ArrayList<>();
        for (String path : files) {
            PhotoTaskInfo info = new PhotoTaskInfo();
            info.setPath(path);
            info.setProgress(0L);
            // File.length gives 0 for a missing file; onProgress later overwrites the size with
            // the total that the upload reports.
            info.setSize(new File(path).length());
            taskInfos.add(info);
        }

        // The list is returned synchronized, so each remove and size call on it takes the list's
        // lock.
        return Collections.synchronizedList(taskInfos);
    }

    @Override
    public void ossInfo(OssTokenInfoResult result) {
        try{
            if(isRequestSuccess(result.getMessages())){
                OssTokenInfo ossTokenInfo = result.getData().getResponse();
                // The provider uses the temporary key id, secret and security token from the
                // response, and the client built below signs this batch's requests with them.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenInfo.getAccessKeyId(), ossTokenInfo.getAccessKeySecret(), ossTokenInfo.getSecurity());
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                OSSLog.enableLog();
                OSSClient oss = new OSSClient(BabyApplication.getInstance(), ossTokenInfo.getEndPointForImg(), credentialProvider, conf);
                // All uploads are started in this loop; the configuration above allows at most
                // five requests to run at the same time.
                for (PhotoTaskInfo info : taskInfos) {
                    uploadPicture(oss, ossTokenInfo.getBuketName(), info);
                }
            }
        }catch(Exception e){
            // Any exception, including a null result body, goes to the shared requestFailure
            // handling, and uploads not yet started are skipped.
            requestFailure();
        }
    }

    @Override
    public void addPicSuccess(PhotoTaskInfo info, OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                LogUtil.d("------------addPicSuccess");
                // The row is removed by the same PhotoTaskInfo object that uploadPicture captured.
                taskInfos.remove(info);
                // The refresh goes through the handler, so the adapter is notified on the
                // handler's thread.
                handler.sendEmptyMessage(0);
                // With three rows and three successes, the size goes 2, 1, 0, and the third
                // success closes the screen.
                if (taskInfos.size() == 0) {
                    finish();
                }
            }
        } catch (Exception e) {
            requestFailure();
        }

    }

    @Override
    public void finish() {
        // The event is posted on every call, including the parameter-error, back-button and cancel
        // paths.
        BusProvider.getInstance().post("add_picture_success", "Success");
        super.finish();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    public void uploadPicture(final OSS oss, final String bucketName, final PhotoTaskInfo info) {
        // The object key prefixes the file name with the current time in milliseconds, for example
        // 1234_a.jpg, so uploads of one name made at different moments get different keys.
        final String object = System.currentTimeMillis() + "_" + info.getFileName();
        String path = info.getPath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, object, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d("--------------------onProgress---------" + currentSize + " " + totalSize);
                // The progress and total size are stored on the row, and the list is refreshed
                // through the handler rather than by calling the adapter from this callback.
                info.setProgress(currentSize);
                info.setSize(totalSize);
                handler.sendEmptyMessage(0);
            }
        });
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // addPics records this public URL of the stored object in the album, and its
                // answer arrives in addPicSuccess.
                String url = oss.presignPublicObjectURL(bucketName, object);
                photoTaskPresenter.addPics(albumId, info, url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                // This callback runs off the main thread, so the toast and the list change run
                // on it. A failed file is dropped from the pending list. Only addPicSuccess
                // finishes the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayToast(info.getFileName() + "上传失败");
                        taskInfos.remove(info);
                        taskAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        ossAsyncTasks.add(task);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The dialog appears only while rows are pending; with an empty list, back falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && taskInfos.size() > 0) {
            DialogUtil.getCommonDialog(this, "", "还有上传任务正在执行，退出会全部取消，是否退出？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This listener only closes the dialog and leaves the uploads running.
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancels every started upload before closing; finish still posts the
                            // bus event.
                            for (OSSAsyncTask task : ossAsyncTasks) {
                                task.cancel();
                            }
                            finish();
                        }
                    }).show();

            // Consumes the key, so the default back action does not close the screen behind the
            // dialog.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A Handler built with no looper argument uses the looper of the thread that creates it, here
     * the thread constructing the activity. Message 0 is the only one handled, and it just redraws
     * the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                taskAdapter.notifyDataSetChanged();
            }

        }
    };
}
