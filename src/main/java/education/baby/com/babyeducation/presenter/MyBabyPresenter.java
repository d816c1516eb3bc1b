package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.functions.Action1;

/**
 * The parent's students, and switching the current one.
 */
public class MyBabyPresenter extends CommonPresenter {

    private MyBabyView myBabyView;

    public MyBabyPresenter(MyBabyView view) {
        this.myBabyView = view;
    }

    /**
     * Loads the students the parent may switch to; the answer goes to babyInfos.
     */
    public void getBabyInfos() {
        request(myBabyView, apiService.getBaobaos(sessionKey(), "2"), new Action1<BaobaoInfoResult>() {
            @Override
            public void call(BaobaoInfoResult result) {
                myBabyView.babyInfos(result);
            }
        });
    }

    /**
     * Makes the student the parent's current one; the answer (with the student's class and school)
     * goes to changeBabySuccess.
     */
    public void changeBaby(int studentId) {
        request(myBabyView, apiService.changeStudent(studentId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                myBabyView.changeBabySuccess(result);
            }
        });
    }

    public interface MyBabyView extends CommonView {
        void babyInfos(BaobaoInfoResult result);

        void changeBabySuccess(OperatorResult result);
    }
}
