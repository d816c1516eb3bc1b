/*
 * Lists the students of a class exam in the EaseUI contact list and opens ScoreDetailActivity for
 * the tapped student. Once an exam was passed in, onActivityCreated asks StudentListPresenter for
 * the students. The answer arrives in studentList, which stores it, updates the title count and
 * calls refresh. refresh sorts the rows by initial letter, turns them into EaseUser entries keyed
 * by id and hands that map to the base list. The click handler reads the same sorted rows, and the
 * remaining methods give the presenter its progress dialog, toasts and message check.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.NetworkEntry.StudentsResultInfo;
import education.baby.com.babyeducation.entry.StudentInfo;
import education.baby.com.babyeducation.presenter.StudentListPresenter;
import education.baby.com.babyeducation.ui.ScoreDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentListFragment extends EaseContactListFragment implements StudentListPresenter.StudentListView {

    private StudentListPresenter studentListPresenter;
    protected ProgressDialog progressDialog;
    /**
     * Exam passed in under class_score_info; when it is null, no request is made.
     */
    private ClassScoreInfo scoreInfo;
    /**
     * Holds the last successful response. refresh sorts its row list in place, and each click
     * sends that list whole.
     */
    private StudentsResultInfo studentsResultInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scoreInfo = (ClassScoreInfo) getArguments().getParcelable("class_score_info");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (scoreInfo == null) {
            displayToast("参数错误");
        } else {
            studentListPresenter = new StudentListPresenter(this);
            studentListPresenter.getStudentList();
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The title shows 0 until studentList supplies the server's count.
        initTitle(0);
        titleBar.findViewById(R.id.left_image).setVisibility(View.GONE);
        titleBar.findViewById(R.id.right_image).setVisibility(View.GONE);
        titleBar.findViewById(R.id.right_layout).setVisibility(View.INVISIBLE);
        contactListLayout.getAdapter().setIsStudent(true);
        contactListLayout.getAdapter().notifyDataSetChanged();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Sends the tapped position, the full sorted row list and the exam to ScoreDetailActivity.
        // The rows come from the last successful studentList response.
        contactListLayout.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
                intent.putExtra("student_position", position);
                intent.putExtra("student_ids", (ArrayList<StudentInfo>) studentsResultInfo.getData().getResponse().getRows());
                intent.putExtra("class_score_info", scoreInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the choose_student_title format string with the count as text; for example, count 12
     * passes "12".
     */
    private void initTitle(int count) {
        String title = getString(R.string.choose_student_title);
        titleBar.setTitle(String.format(title, "" + count));
    }

    @Override
    public void refresh() {
        if (studentsResultInfo != null) {
            // Orders students by initial letter with # first, so letters B, #, A become #, A, B.
            // Equal letters compare as 0, and because Collections.sort is stable, students sharing
            // a letter keep the server's order.
            Collections.sort(studentsResultInfo.getData().getResponse().getRows(), new Comparator<StudentInfo>() {

                @Override
                public int compare(StudentInfo lhs, StudentInfo rhs) {
                    if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                        return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                    } else {
                        if ("#".equals(lhs.getInitialLetter())) {
                            return -1;
                        } else if ("#".equals(rhs.getInitialLetter())) {
                            return 1;
                        }
                        return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                    }

                }
            });

            // LinkedHashMap keeps the sorted order. A repeated id replaces the earlier entry's
            // value but keeps that entry's original position.
            Map<String, EaseUser> easeUserMap = new LinkedHashMap<>();

            for (StudentInfo info : studentsResultInfo.getData().getResponse().getRows()) {
                EaseUser easeUser = new EaseUser("" + info.getId());
                // The nick joins the full name and the student number with a dash.
                easeUser.setNick(info.getFullName() + " — " + info.getStudentNo());
                easeUser.setInitialLetter(info.getInitialLetter());
                easeUserMap.put("" + info.getId(), easeUser);
            }
            setContactsMap(easeUserMap);
            // The base refresh runs only once data exists, so nothing is redrawn before the first
            // response.
            super.refresh();
        }
    }

    @Override
    public void studentList(StudentsResultInfo result) {
        try {
            // The title uses the server's count field, not the number of rows received.
            if (isRequestSuccess(result.getMessages())) {
                studentsResultInfo = result;
                initTitle(studentsResultInfo.getData().getResponse().getCount());
                refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示进度条
     *
     * @param title  进度条标题
     * @param msg    进度条提示语
     * @param cancel 是否能取消
     */
    protected void showProgressDialog(String title, String msg, boolean cancel) {
        // Theme 0 leaves the dialog on its default theme. When cancel is false, neither back nor a
        // tap outside closes the dialog.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        if (!cancel) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    protected void dismissProgressDialog() {
        // Does nothing if no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     *
     * @param stringResId toast内容id
     */
    public void displayToast(int stringResId) {
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示Toast
     *
     * @param msg toast内容 String
     */
    public void displayToast(CharSequence msg) {
        // Blank or whitespace-only messages produce no toast.
        if (msg.toString().trim().length() > 0) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void noNetwork() {
        displayToast("当前无网络");
    }

    @Override
    public void requestFailure() {
        displayToast("请求出错");
    }

    @Override
    public void showProgress() {
        // The user cannot cancel this dialog; hideProgress dismisses it.
        showProgressDialog("友情提示", "加急处理中...", false);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * Any message in the list means failure, and only the first one is shown; two messages give
     * one toast and false. A null or empty list counts as success.
     */
    protected boolean isRequestSuccess(List<MessagesBean> messagesBeans) {
        boolean isSuccess = true;
        if (messagesBeans != null && messagesBeans.size() > 0) {
            displayToast(messagesBeans.get(0).getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }
}
