package education.baby.com.babyeducation.presenter;

import com.google.gson.Gson;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.RegisterParamInfo;
import education.baby.com.babyeducation.utils.SharedPreferences;

import rx.Observable;
import rx.functions.Action1;

/**
 * Parent registration: the class by its code, the SMS code, the new account, and adding one of
 * the parent's students to a class.
 */
public class RegisterPresenter extends CommonPresenter {

    private RegisterView registerView;

    public RegisterPresenter(RegisterView view) {
        this.registerView = view;
    }

    /**
     * Looks the class up by the code its teacher gave out; the answer goes to classInfo.
     */
    public void getClassByCode(String classNo) {
        request(registerView, apiService.getClassByCode(classNo, sessionKey(), "2"), new Action1<ClassInfoResult>() {
            @Override
            public void call(ClassInfoResult result) {
                registerView.classInfo(result);
            }
        });
    }

    /**
     * Sends a registration code to the mobile; the answer goes to smsCode.
     */
    public void sendSms(String mobile) {
        request(registerView, apiService.sendRegCodeVir(mobile, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                registerView.smsCode(result);
            }
        });
    }

    /**
     * Registers the parent and the child in the class. On success the session and the user are
     * stored as on sign-in; the answer goes to registerSuccess.
     */
    public void register(RegisterParamInfo info, String mobile, String mobileCode, String password) {
        Observable<AppUserInfo> call = apiService.registerUser(info.getBirthday(), info.getClassId(), info.getDevKey(),
                info.getFullName(), mobile, mobileCode, password, info.getRelation(), info.getSchoolId(), info.getSex(),
                info.getStudentName(), "", "2")
                .doOnNext(new Action1<AppUserInfo>() {
                    @Override
                    public void call(AppUserInfo appUserInfo) {
                        if ((appUserInfo.getMessages() == null || appUserInfo.getMessages().size() == 0)
                                && appUserInfo.getData() != null && appUserInfo.getData().getResponse().isFlag()) {
                            SharedPreferences.getInstance().putString("session_key", appUserInfo.getData().getResponse().getSessionKey());
                            SharedPreferences.getInstance().putString("app_user_info", new Gson().toJson(appUserInfo));
                            BabyApplication.getInstance().setUserInfo(appUserInfo);
                        }
                    }
                });
        request(registerView, call, new Action1<AppUserInfo>() {
            @Override
            public void call(AppUserInfo result) {
                registerView.registerSuccess(result);
            }
        });
    }

    /**
     * The signed-in parent's students; the answer goes to babyInfos.
     */
    public void getBabyList() {
        request(registerView, apiService.getStudentByParent(sessionKey(), "2"), new Action1<BaobaoInfoResult>() {
            @Override
            public void call(BaobaoInfoResult result) {
                registerView.babyInfos(result);
            }
        });
    }

    /**
     * Puts one of the parent's students into the class; the answer goes to addStudentSuccess.
     */
    public void addStudent(String classId, String relation, int schoolId, int studentId) {
        request(registerView, apiService.addStudent(classId, relation, schoolId, studentId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                registerView.addStudentSuccess(result);
            }
        });
    }

    /**
     * The signed-in user's session key, or "" before anyone has signed in.
     */
    @Override
    protected String sessionKey() {
        if (BabyApplication.getInstance().getUserInfo() == null) {
            return "";
        }
        return BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey();
    }

    public interface RegisterView extends CommonView {
        void smsCode(OperatorResult result);

        void registerSuccess(AppUserInfo appUserInfo);

        void addStudentSuccess(OperatorResult operatorResult);

        void classInfo(ClassInfoResult result);

        void babyInfos(BaobaoInfoResult result);
    }
}
