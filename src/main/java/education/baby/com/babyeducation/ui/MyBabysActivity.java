/*
 * Lets the user pick which student the account works with. onCreate binds the views, marks the
 * student id stored in the application's user info as selected, and asks MyBabyPresenter for the
 * list. The presenter answers through babyInfos, which refills the list shared with BabyAdapter.
 * Tapping a row only moves the selection, and confirm sends changeBaby only when the choice
 * differs. changeBabySuccess then copies the returned ids and the chosen row's details into the
 * stored user info, saves it, posts bus events and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.BaobaoInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.MyBabyPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyBabysActivity extends BaseActivity implements MyBabyPresenter.MyBabyView {
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.baby_list_view)
    ListView classListView;
    private BabyAdapter babyAdapter;
    private MyBabyPresenter myBabyPresenter;
    /**
     * Backing list for BabyAdapter; it is cleared and refilled in place so the adapter always
     * reads the same list.
     */
    private List<BaobaoInfo> babyInfos = new ArrayList<>();
    /**
     * Id of the checked row; it is -1 only until onCreate sets it to the current student id.
     */
    private int selectBabyId = -1;
    /**
     * Row picked by the user; it stays null until a row is tapped, and changeBabySuccess reads its
     * name, class name and graduation flag.
     */
    private BaobaoInfo selectClass;
    /**
     * Student id in force when the screen opened, used to tell whether confirm needs a request.
     */
    private int currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_babys);
        ButterKnife.bind(this);
        titleView.setText("我的学生");
        babyAdapter = new BabyAdapter();
        classListView.setAdapter(babyAdapter);
        currentId = BabyApplication.getInstance().getUserInfo().getData().getResponse().getStudentId();
        // Starting the selection at the stored id makes the current student show as checked once
        // rows arrive.
        selectBabyId = currentId;
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeping the selection by id rather than by position keeps the check mark right
                // after the list is refilled. notifyDataSetChanged redraws every visible row, so
                // the previously checked box is cleared.
                selectBabyId = babyInfos.get(position).getId();
                selectClass = babyInfos.get(position);
                babyAdapter.notifyDataSetChanged();
            }
        });
        myBabyPresenter = new MyBabyPresenter(this);
        myBabyPresenter.getBabyInfos();
    }


    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // With no new choice, for example currentId 12 and selectBabyId 12, the screen
                // just closes without a request.
                if (currentId == selectBabyId) {
                    finish();
                } else
                    myBabyPresenter.changeBaby(selectBabyId);
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }


    @Override
    public void babyInfos(BaobaoInfoResult result) {
        // Any exception while reading the nested result, such as missing data or rows, falls back
        // to requestFailure. A failed message check leaves the old list untouched.
        try {
            if (isRequestSuccess(result.getMessages())) {
                babyInfos.clear();
                babyInfos.addAll(result.getData().getResponse().getRows());
                babyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void changeBabySuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // The ids and the school name come from the server reply, while the student name,
                // class name and graduation flag come from the tapped row.
                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setClassId(result.getData().getResponse().getClassId());

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setSchoolId(result.getData().getResponse().getSchoolId());

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setStudentId(result.getData().getResponse().getStudentId());

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setStudentName(getStudentName(selectClass.getName()));

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setSchoolName(result.getData().getResponse().getSchoolName());

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setClassName(selectClass.getClassName());

                BabyApplication.getInstance().getUserInfo().getData().getResponse().
                        setIsGraduate(selectClass.getIsGraduate());

                // Saving after all seven setters persists the updated user info before other
                // screens are told of the change.
                BabyApplication.getInstance().saveAppUserInfo();
                // Listeners on these tags receive the new class id and the raw row name, which may
                // still include the text in parentheses.
                BusProvider.getInstance().post("class_id_change", result.getData().getResponse().getClassId());
                BusProvider.getInstance().post("baby_change", selectClass.getName());
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    // Cuts the name off at the first "(" if one follows the name itself
    private String getStudentName(String text) {
        if (TextUtils.isEmpty(text))
            return "";

        String studentName = text;

        // For "Tom(Class 2)", start is 3 and the result is "Tom". For "(x)", start is 0 and the
        // text is returned unchanged. For null or empty input the result is "".
        int start = text.indexOf("(");
        if (start > 0) {
            studentName = text.substring(0, start);
        }

        return studentName;
    }

    public class BabyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return babyInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return babyInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row is inflated once and its ViewHolder is stored as the tag, so recycled views
            // skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyBabysActivity.this).inflate(R.layout.item_my_baby, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BaobaoInfo info = babyInfos.get(position);
            holder.babyNameView.setText(info.getName());
            holder.studentClass.setText(info.getClassName());
            // The check state is set in both branches because a recycled row may still carry the
            // previous row's check.
            if (info.getId() == selectBabyId) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
            return convertView;
        }


        /**
         * Holds one row's views; its fields are filled by the matching ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.baby_name_view)
            TextView babyNameView;
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            @Bind(R.id.student_class)
            TextView studentClass;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
