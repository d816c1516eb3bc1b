package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Picture;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes an existing album: renames it, deletes one of its pictures or deletes the whole album.
 */
public class EditAlbumPresenter extends CommonPresenter {
    private EditAlbumView editAlbumView;

    public EditAlbumPresenter(EditAlbumView editAlbumView) {
        this.editAlbumView = editAlbumView;
    }

    //修改相册名
    public void updateAlbumName(int albumId, String name) {
        if (!isNetwork()) {
            editAlbumView.noNetwork();
        } else {
            editAlbumView.showProgress();
            send(apiService.editAlbum(albumId, name, getSessionKey(), "2"), new Result() {
                @Override
                public void onResult(OperatorResult result) {
                    editAlbumView.updateNameSuccess(result);
                }
            });
        }
    }

    //删除照片
    public void deletePics(int albumId, final Picture picture) {
        if (!isNetwork()) {
            editAlbumView.noNetwork();
        } else {
            editAlbumView.showProgress();
            send(apiService.delPics(albumId, String.valueOf(picture.getId()), getSessionKey(), "2"), new Result() {
                @Override
                public void onResult(OperatorResult result) {
                    editAlbumView.deletePicSuccess(picture, result);
                }
            });
        }
    }

    //删除相册
    public void deleteAlbum(int albumId) {
        if (!isNetwork()) {
            editAlbumView.noNetwork();
        } else {
            editAlbumView.showProgress();
            send(apiService.delAlbum(albumId, getSessionKey(), "2"), new Result() {
                @Override
                public void onResult(OperatorResult result) {
                    editAlbumView.deleteAlbumSuccess(result);
                }
            });
        }
    }

    private String getSessionKey() {
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    /**
     * Runs the call on the io thread and hands its answer to result on the main thread; a failed
     * call goes to requestFailure. hideProgress runs first either way.
     */
    private void send(Observable<OperatorResult> call, final Result result) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperatorResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            editAlbumView.hideProgress();
                            editAlbumView.requestFailure();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OperatorResult operatorResult) {
                        try {
                            editAlbumView.hideProgress();
                            result.onResult(operatorResult);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    private interface Result {
        void onResult(OperatorResult result);
    }

    public interface EditAlbumView extends CommonView {
        void updateNameSuccess(OperatorResult result);

        void deleteAlbumSuccess(OperatorResult result);

        void deletePicSuccess(Picture picture, OperatorResult result);
    }
}
