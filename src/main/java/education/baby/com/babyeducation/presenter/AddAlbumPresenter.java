/*
 * Creates a photo album for a class under a given name and reports the result to an AddAlbumView.
 * After a network check it shows progress and sends the class id, the name and the signed-in
 * user's session key on the IO scheduler. On the main thread it hides progress, then calls either
 * addAlbumSuccess or requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAlbumPresenter extends CommonPresenter {
    private AddAlbumView addAlbumView;
    public AddAlbumPresenter(AddAlbumView addAlbumView){
        this.addAlbumView = addAlbumView;
    }

    //添加相册
    public void addAlbum(int classId, String name) {
        if(!isNetwork()){
            addAlbumView.noNetwork();
        }
        else{
            addAlbumView.showProgress();
            // The session key is read from BabyApplication when the call is made, so a user must
            // be signed in before addAlbum runs.
            apiService.addAlbum(classId, name
                    , BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey()
                    ,"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperatorResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try{
                                addAlbumView.hideProgress();
                                addAlbumView.requestFailure();
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // Exceptions from either view call are caught and printed, so a failing
                        // success handler does not turn into an onError callback.
                        @Override
                        public void onNext(OperatorResult operatorResult) {
                            try {
                                addAlbumView.hideProgress();
                                addAlbumView.addAlbumSuccess(operatorResult);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }


    public interface AddAlbumView extends CommonView{
        void addAlbumSuccess(OperatorResult operatorResult);
    }
}
