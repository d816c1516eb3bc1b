/*
 * Loads pages of class albums and of pictures within an album, each passing the signed-in user's
 * session key. The isUpdate flag chosen by the caller decides which view callbacks receive the
 * result or the failure. When offline, both methods do nothing, and neither shows progress.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.AlbumInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.PictureInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassAlbumPresenter extends CommonPresenter {
    private ClassAlbumView classAlbumView;

    public ClassAlbumPresenter(ClassAlbumView classAlbumView) {
        this.classAlbumView = classAlbumView;
    }

    /**
     * Requests one page of albums for classId. isUpdate true routes the result to updateAlbumList
     * and errors to updateError; false routes to loadMoreAlbum and loadMoreError.
     */
    public void updateAlbumList(int classId, int page, int pageSize, final boolean isUpdate) {
        if (isNetwork()) {
            apiService.getAlubms(classId, page, pageSize, BabyApplication.getInstance().getUserInfo().getData().getResponse()
                    .getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AlbumInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // The same flag as in the request decides which error callback
                                // runs, so a failed refresh and a failed load-more reach different
                                // view methods.
                                if (isUpdate) {
                                    classAlbumView.updateError();
                                } else {
                                    classAlbumView.loadMoreError();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(AlbumInfo albumInfo) {
                            try {
                                if (isUpdate) {
                                    classAlbumView.updateAlbumList(albumInfo);
                                } else {
                                    classAlbumView.loadMoreAlbum(albumInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Requests one page of pictures for albumId. It shares updateError and loadMoreError with the
     * album list, so the view cannot tell from the callback which of the two lists failed.
     */
    public void getPicList(int albumId, int page, int pageSize, final boolean isUpdate) {
        if (isNetwork()) {
            apiService.getPics(albumId, page, pageSize, BabyApplication.getInstance().getUserInfo().getData().getResponse()
                    .getSessionKey(), "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PictureInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isUpdate) {
                                    classAlbumView.updateError();
                                } else {
                                    classAlbumView.loadMoreError();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(PictureInfo pictureInfo) {
                            try {
                                if (isUpdate) {
                                    classAlbumView.updatePicList(pictureInfo);
                                } else {
                                    classAlbumView.loadMorePic(pictureInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Refresh and load-more callbacks for albums and pictures. The error callbacks carry no detail
     * about the failure.
     */
    public interface ClassAlbumView extends CommonView {
        void updateAlbumList(AlbumInfo albumInfo);

        void loadMoreAlbum(AlbumInfo albumInfo);

        void loadMoreError();

        void updateError();

        void loadMorePic(PictureInfo pictureInfo);

        void updatePicList(PictureInfo pictureInfo);
    }

}
