package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.entry.NetworkEntry.MyClassInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;

import rx.functions.Action1;

/**
 * The teacher's classes, and switching the current one.
 */
public class TeacherClassPresenter extends CommonPresenter {

    private TeacherClassView teacherClassView;

    public TeacherClassPresenter(TeacherClassView view) {
        this.teacherClassView = view;
    }

    /**
     * Loads the classes the teacher may switch to; the answer goes to classInfos.
     */
    public void getClassInfos() {
        request(teacherClassView, apiService.getClassInfos(sessionKey(), "2"), new Action1<MyClassInfo>() {
            @Override
            public void call(MyClassInfo result) {
                teacherClassView.classInfos(result);
            }
        });
    }

    /**
     * Makes the class the teacher's current one; the answer goes to changeClassSuccess.
     */
    public void changeClass(int classId) {
        request(teacherClassView, apiService.changeClass(classId, sessionKey(), "2"), new Action1<OperatorResult>() {
            @Override
            public void call(OperatorResult result) {
                teacherClassView.changeClassSuccess(result);
            }
        });
    }

    public interface TeacherClassView extends CommonView {
        void classInfos(MyClassInfo result);

        void changeClassSuccess(OperatorResult result);
    }
}
