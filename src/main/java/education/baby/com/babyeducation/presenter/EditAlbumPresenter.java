/*
 * Each of the three edits hands the view, the server call and a success action to the inherited
 * request method. The action forwards the server's answer to the matching view callback. The
 * session key comes from the inherited sessionKey().
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.Picture;

import rx.functions.Action1;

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
        request(editAlbumView, apiService.editAlbum(albumId, name, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                editAlbumView.updateNameSuccess(result);
            }
        });
    }

    //删除照片
    public void deletePics(int albumId, final Picture picture) {
        // Only one picture is sent, its id turned into the string the call takes; picture is final
        // so the callback can give the same object back to the view.
        request(editAlbumView, apiService.delPics(albumId, String.valueOf(picture.getId()), sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                editAlbumView.deletePicSuccess(picture, result);
            }
        });
    }

    //删除相册
    public void deleteAlbum(int albumId) {
        request(editAlbumView, apiService.delAlbum(albumId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                editAlbumView.deleteAlbumSuccess(result);
            }
        });
    }

    /**
     * Besides the common callbacks, there is one success method for each of the three edits.
     */
    public interface EditAlbumView extends CommonView {
        void updateNameSuccess(OperatorResult result);

        void deleteAlbumSuccess(OperatorResult result);

        void deletePicSuccess(Picture picture, OperatorResult result);
    }
}
