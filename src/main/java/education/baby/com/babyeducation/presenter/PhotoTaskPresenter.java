package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OssTokenInfoResult;
import education.baby.com.babyeducation.entry.PhotoTaskInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves the upload screen: fetches the OSS token the uploads are made with, then adds each
 * uploaded picture's URL to the album.
 */
public class PhotoTaskPresenter extends CommonPresenter {
    private PhotoTaskView photoTaskView;

    public PhotoTaskPresenter(PhotoTaskView photoTaskView) {
        this.photoTaskView = photoTaskView;
    }

    //获取OSS上传凭证
    public void getOssToken() {
        request(photoTaskView, apiService.getOssToken(sessionKey(), "2"), new Action1<OssTokenInfoResult>() {
            @Override
            public void call(OssTokenInfoResult result) {
                photoTaskView.ossInfo(result);
            }
        });
    }

    /**
     * Adds the uploaded picture at url to the album. May be called from an upload thread: the
     * answer reaches the view on the main thread, with the task it belongs to.
     */
    public void addPics(int albumId, final PhotoTaskInfo info, String url) {
        apiService.addPic(albumId, url, sessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            photoTaskView.requestFailure();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult result) {
                        try {
                            photoTaskView.addPicSuccess(info, result);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public interface PhotoTaskView extends CommonView {
        void ossInfo(OssTokenInfoResult result);

        void addPicSuccess(PhotoTaskInfo info, OperatorResult result);
    }
}
