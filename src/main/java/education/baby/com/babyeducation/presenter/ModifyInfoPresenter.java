package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.functions.Action1;

/**
 * Saves the signed-in user's profile, and loads and saves a student's.
 */
public class ModifyInfoPresenter extends CommonPresenter {

    private ModifyInfoView modifyInfoView;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.modifyInfoView = view;
    }

    /**
     * Saves the user's avatar, email, name and sex (all sent together); the answer goes to
     * operationSuccess.
     */
    public void modifyInfo(String avatar, String email, String fullName, String sex, String sessionKey) {
        request(modifyInfoView, apiService.updateInfo(avatar, email, fullName, sex, sessionKey, "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                modifyInfoView.operationSuccess(result);
            }
        });
    }

    /**
     * Saves a student's avatar, birthday (yyyy-MM-dd), name and sex; the answer goes to
     * updateStudent.
     */
    public void modifyBabyInfo(String avatar, String birthday, String fullName, int sex, int studentId) {
        request(modifyInfoView, apiService.updateStudentInfo(avatar, birthday, fullName, sex, studentId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                modifyInfoView.updateStudent(result);
            }
        });
    }

    /**
     * Loads a student's profile; the answer goes to studentInfo.
     */
    public void getBabyInfo(int studentId) {
        request(modifyInfoView, apiService.getStudentInfo(studentId, sessionKey(), "2"), new Action1<BabyInfoResult>() {
            @Override
            public void call(BabyInfoResult result) {
                modifyInfoView.studentInfo(result);
            }
        });
    }

    public interface ModifyInfoView extends CommonView {
        void operationSuccess(OperatorResult result);

        void updateStudent(OperatorResult result);

        void studentInfo(BabyInfoResult result);
    }
}
