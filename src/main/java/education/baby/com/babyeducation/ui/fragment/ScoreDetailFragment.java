/*
 * Shows one student's scores for one class exam. The arguments supply the exam and the student,
 * and onCreateView builds the list with a header row whose columns follow the exam's display
 * flags. onActivityCreated then asks ScorePresenter for the detail. The presenter answers through
 * scoreDetail, which sends the remark row to its own text view and every other row to
 * ScoreDetailAdapter. scorePresenter and adapter are created in onCreateView, so both the request
 * and the callback depend on that having run first.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.ScoreDetailAdapter;
import education.baby.com.babyeducation.entry.ClassScoreInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassScoreResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ScoreDetailResultInfo;
import education.baby.com.babyeducation.entry.ScoreDetailInfo;
import education.baby.com.babyeducation.entry.StudentInfo;
import education.baby.com.babyeducation.presenter.ScorePresenter;
import education.baby.com.babyeducation.utils.LogUtil;
import education.baby.com.babyeducation.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成绩详情页面
 */
public class ScoreDetailFragment extends BaseFragment implements ScorePresenter.ScoreView {

    @Bind(R.id.student_name_view)
    TextView studentNameView;
    @Bind(R.id.student_id_view)
    TextView studentIdView;
    @Bind(R.id.score_list_view)
    MyListview scoreListView;
    @Bind(R.id.score_remark_view)
    TextView scoreRemarkView;

    /**
     * The exam and the student come from the arguments under class_score_info and student_info.
     * Either stays null when the arguments lack it, and onActivityCreated checks for that before
     * requesting.
     */
    private ClassScoreInfo scoreInfo;
    private StudentInfo studentInfo;
    private ScoreDetailAdapter adapter;
    private ScorePresenter scorePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scoreInfo = (ClassScoreInfo) getArguments().getParcelable("class_score_info");
            studentInfo = (StudentInfo) getArguments().getParcelable("student_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_score_detail, null);
        ButterKnife.bind(this, view);
        scorePresenter = new ScorePresenter(this);
        adapter = new ScoreDetailAdapter(getContext(), scoreInfo);
        if (studentInfo != null) {
            studentNameView.setText(studentInfo.getFullName());
            studentIdView.setText(studentInfo.getStudentNo());
        }
        // The header row is inflated separately and passed to initHeadView, which attaches it
        // before setAdapter runs.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_first_detail, null);
        initHeadView(headView);
        scoreListView.setAdapter(adapter);
        LogUtil.d("-------------------ScoreDetailFragment");
        return view;
    }

    /**
     * Hides each ranking, min, max or average column the exam does not show. For example,
     * isShowMin false with the rest true removes only min_view. With no scoreInfo the header is
     * never added to the list.
     */
    private void initHeadView(View headView) {
        if (scoreInfo != null) {
            if ( ! scoreInfo.isShowRanking()) {
                headView.findViewById(R.id.paiming_view).setVisibility(View.GONE);
            }
            if ( ! scoreInfo.isShowMin()) {
                headView.findViewById(R.id.min_view).setVisibility(View.GONE);
            }
            if ( ! scoreInfo.isShowMax()) {
                headView.findViewById(R.id.max_view).setVisibility(View.GONE);
            }
            if ( ! scoreInfo.isShowAve()) {
                headView.findViewById(R.id.average_view).setVisibility(View.GONE);
            }

            scoreListView.addHeaderView(headView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request needs both ids. Without them only an error toast appears and the list stays
        // empty.
        if (studentInfo == null || scoreInfo == null) {
            displayToast("参数错误");
            return;
        }
        scorePresenter.getScoreDatail(scoreInfo.getId(), studentInfo.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Left empty because this screen only requests the detail, so list results need no handling.
     */
    @Override
    public void scoreList(ClassScoreResultInfo result, boolean isUpdate) {

    }

    @Override
    public void scoreDetail(ScoreDetailResultInfo result) {
        try {
            // Rows are read only when isRequestSuccess accepts the returned messages.
            if (isRequestSuccess(result.getMessages())) {

                LogUtil.d("scoreDetail------------------" + result.getData().getResponse().getRows().size());
                List<ScoreDetailInfo> infos = new ArrayList<>();
                List<ScoreDetailInfo> tempInfos = result.getData().getResponse().getRows();
                // A row whose subject is 评语 becomes the remark text; for example, a score of 很好
                // shows as 评语:很好. Every other row goes to the adapter. If several remark rows
                // arrive, the last one written wins.
                for (ScoreDetailInfo detailInfo : tempInfos) {
                    if (detailInfo.getSubject().equalsIgnoreCase("评语")) {
                        scoreRemarkView.setVisibility(View.VISIBLE);
                        scoreRemarkView.setText("评语:" + detailInfo.getScore());
                    }else {
                        infos.add(detailInfo);
                    }
                }
                // Adds the filtered rows and redraws; the header row stays above them.
                adapter.addAll(infos);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty: a failed request leaves the list as it is.
     */
    @Override
    public void updateError(boolean isUpdate) {

    }
}
