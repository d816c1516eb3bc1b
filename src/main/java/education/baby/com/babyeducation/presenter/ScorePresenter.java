/*
 * Loads the class score lists, in a teacher or a parent variant, and the detail of a single score,
 * passing results to a ScoreView. Each method checks the network first, reads the stored user info
 * for ids and the session key, then subscribes on the io scheduler and observes results on the
 * main thread. None of the three calls showProgress. The list methods still call hideProgress in
 * both callbacks, while the detail method touches no progress at all. List failures go to
 * updateError with the caller's isUpdate flag, and detail failures go to requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassScoreResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ScoreDetailResultInfo;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only the view passed to the constructor.
 */
public class ScorePresenter extends CommonPresenter{
    private ScoreView scoreView;
    public ScorePresenter(ScoreView view){
        scoreView = view;
    }

    /**
     * scoreList and updateError both receive the isUpdate flag that their list request was started
     * with.
     */
    public interface ScoreView extends CommonView{
        void scoreList(ClassScoreResultInfo classScoreResultInfo, boolean isUpdate);
        void updateError(boolean isUpdate);
        void scoreDetail(ScoreDetailResultInfo scoreDetailResultInfo);
    }

    /**
     * Pages through the class scores for a teacher, sending the stored user's id and class id with
     * pageNum and pageSize unchanged. isUpdate is final so the anonymous subscriber can capture
     * it. It is never sent to the server, only echoed back to the view.
     */
    public void getScoreListForTeacher(int pageNum, int pageSize, final boolean isUpdate){
        if(!isNetwork()){
            scoreView.noNetwork();
            return;
        }
        // Stored user info and its nested user are dereferenced without checks, so both must
        // already be set.
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.getScoreListForTeacher(userInfo.getUser().getUsrId(),userInfo.getClassId(),pageNum,pageSize,userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClassScoreResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            scoreView.hideProgress();
                            // Errors go to updateError, not requestFailure, so the view learns
                            // which kind of list load failed.
                            scoreView.updateError(isUpdate);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(ClassScoreResultInfo result) {
                        try {
                            scoreView.hideProgress();
                            scoreView.scoreList(result,isUpdate);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Parent variant of the list request: only the class id identifies the data, with no user id.
     * Results go to the same scoreList and updateError callbacks with the captured isUpdate.
     */
    public void getScoreListForParent(int pageNum, int pageSize, final boolean isUpdate){
        if(!isNetwork()){
            scoreView.noNetwork();
            return;
        }
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.getScoreListForParent(userInfo.getClassId(),pageNum,pageSize,userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClassScoreResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            scoreView.hideProgress();
                            scoreView.updateError(isUpdate);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(ClassScoreResultInfo result) {
                        try {
                            scoreView.hideProgress();
                            scoreView.scoreList(result,isUpdate);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one score record by resultId and studentId, both passed straight through with the
     * stored session key.
     */
    public void getScoreDatail(int resultId,int studentId){
        if(!isNetwork()){
            scoreView.noNetwork();
            return;
        }

        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        apiService.getScoreDetail(resultId,studentId,userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScoreDetailResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is printed before the view is told, so the cause stays in the
                        // log even when requestFailure itself throws.
                        e.printStackTrace();
                        try {
                            scoreView.requestFailure();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(ScoreDetailResultInfo result) {
                        try {
                            scoreView.scoreDetail(result);
                        }catch (Exception e ){
                            e.printStackTrace();
                        }
                    }
                });
    }

}
