/*
 * Loads the stored user's class roster in a single request with page 1 and PAGE_SIZE, and passes
 * it to studentList on the main thread. No progress is shown. A failure is printed and then
 * reported through requestFailure.
 */
package education.baby.com.babyeducation.presenter;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.entry.NetworkEntry.StudentsResultInfo;
import education.baby.com.babyeducation.entry.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the students of the user's class for the score screens, all in one page.
 */
public class StudentListPresenter extends CommonPresenter {
    /**
     * One page holds the whole class.
     */
    private static final int PAGE_SIZE = 1000;

    private StudentListView studentListView;

    public StudentListPresenter(StudentListView view) {
        studentListView = view;
    }

    public interface StudentListView extends CommonView {
        void studentList(StudentsResultInfo result);
    }

    /**
     * Needs a connection and a signed-in user; without a network only noNetwork is called.
     */
    public void getStudentList() {
        if (!isNetwork()) {
            studentListView.noNetwork();
            return;
        }
        UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse();
        // The page is always 1, so a class of more than PAGE_SIZE students is cut at that count.
        apiService.getStudents(userInfo.getClassId(), 1, PAGE_SIZE, userInfo.getSessionKey(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudentsResultInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The view call is wrapped so an exception it throws is printed and not
                        // rethrown.
                        try {
                            studentListView.requestFailure();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(StudentsResultInfo result) {
                        try {
                            studentListView.studentList(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
