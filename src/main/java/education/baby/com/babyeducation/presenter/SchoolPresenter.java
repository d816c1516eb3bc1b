/*
 * Loads the schools near a location and the classes of a chosen school, passing results to a
 * SchoolView. Both requests run on the io scheduler with results observed on the main thread. Both
 * read the session key only when user info is stored, so they can run before any user info exists.
 * Only getClassInfos shows and hides progress, while getSchoolInfos reports straight to the view.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.RigisterClassResult;
import education.baby.com.babyeducation.entry.NetworkEntry.SchoolResultInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only the view, set once in the constructor.
 */
public class SchoolPresenter extends CommonPresenter{
    public interface SchoolView extends  CommonView{
        void schoolInfos(SchoolResultInfo schoolResultInfo);
        void classInfos(RigisterClassResult result);
    }

    private SchoolView view;
    public SchoolPresenter(SchoolView view){
        this.view = view;
    }


    /**
     * Coordinates are sent as strings built by concatenation, so 31.25 becomes "31.25". The
     * leading "100" argument is passed through as it stands. No progress is shown for this
     * request.
     */
    public void getSchoolInfos(double lat,double log){
        if (!isNetwork()){
            view.noNetwork();
            return;
        }
        String sesionKey = "";
        // When no user info is stored the key stays empty, and the request is still sent.
        if(BabyApplication.getInstance().getUserInfo() != null){
            sesionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
        }
        apiService.getSchoolInfos("100",""+ lat,""+log,sesionKey, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchoolResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // No hideProgress here, since this method never showed progress.
                    @Override
                    public void onError(Throwable e) {
                        try{
                            view.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(SchoolResultInfo info) {
                        try{
                            view.schoolInfos(info);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lists the classes of one school. Progress is shown first and hidden in either callback
     * before classInfos or requestFailure is reported.
     */
    public void getClassInfos(String schoolId){
        if(!isNetwork()){
            view.noNetwork();
            return ;
        }
        view.showProgress();
        String sesionKey = "";
        // Same guard as getSchoolInfos: the session key is read only if user info exists.
        if(BabyApplication.getInstance().getUserInfo() != null){
            sesionKey = BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
        }
        apiService.getRegisterClassInfos(schoolId,sesionKey,"2")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<RigisterClassResult>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       try {
                           view.hideProgress();
                           view.requestFailure();
                       }catch (Exception e1){
                           e1.printStackTrace();
                       }
                   }

                   @Override
                   public void onNext(RigisterClassResult rigisterClassResult) {
                       try {
                          view.hideProgress();
                          view.classInfos(rigisterClassResult);
                       }catch (Exception e ){
                           e.printStackTrace();
                       }
                   }
               });
    }
}
