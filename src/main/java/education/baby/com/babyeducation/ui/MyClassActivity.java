/*
 * Lets a user choose which of their classes is current. onCreate binds the views, asks
 * TeacherClassPresenter for the classes, and marks the class id from the stored user info as
 * selected. The presenter answers through classInfos, which refills the list read by ClassAdapter.
 * Tapping a row moves the selection, and confirm calls changeClass only if the selection differs.
 * changeClassSuccess then writes the chosen class's id and name into the user info, saves it,
 * posts bus events and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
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
import education.baby.com.babyeducation.entry.NetworkEntry.MyClassInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.TeacherClassPresenter;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassActivity extends BaseActivity implements TeacherClassPresenter.TeacherClassView {
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.class_list_view)
    ListView classListView;
    private ClassAdapter classAdapter;
    private TeacherClassPresenter teacherClassPresenter;
    /**
     * Backing list for ClassAdapter; it is cleared and refilled in place.
     */
    private List<MyClassInfo.DataBean.ResponseBean.MyClass> classInfos = new ArrayList<>();
    private int selectClassId = -1;
    /**
     * Set only by a row tap; changeClassSuccess reads its id and name.
     */
    private MyClassInfo.DataBean.ResponseBean.MyClass selectClass;
    private int currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        titleView.setText("我的班级");
        classAdapter = new ClassAdapter();
        classListView.setAdapter(classAdapter);
        teacherClassPresenter = new TeacherClassPresenter(this);
        teacherClassPresenter.getClassInfos();
        currentId = BabyApplication.getInstance().getUserInfo().getData().getResponse().getClassId();
        // The stored class id starts as the selection, so that class shows checked once rows
        // arrive.
        selectClassId = currentId;
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is kept by id, so a refilled list still checks the right class.
                // Redrawing every row clears the old check.
                selectClassId = classInfos.get(position).getId();
                selectClass = classInfos.get(position);
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // For example, with stored id 5 and no tap, the screen closes without sending a
                // request.
                if (currentId == selectClassId) {
                    finish();
                } else
                    teacherClassPresenter.changeClass(selectClassId);
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void classInfos(MyClassInfo result) {
        try {
            // A failed message check keeps the old rows; an exception while reading the nested
            // data calls requestFailure.
            if (isRequestSuccess(result.getMessages())) {
                classInfos.clear();
                classInfos.addAll(result.getData().getResponse().getRows());
                classAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    @Override
    public void changeClassSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // The flag from the reply is only logged; it does not decide whether the change is
                // applied.
                LogUtil.d("changeClass-------" + result.getData().getResponse().isFlag());
                // Unlike the student screen, the class id and name come from the tapped row rather
                // than from the reply.
                BabyApplication.getInstance().getUserInfo().getData().getResponse().setClassId(selectClass.getId());
                BabyApplication.getInstance().getUserInfo().getData().getResponse().setClassName(selectClass.getName());
                // Saving before posting means listeners that reread the user info see the new
                // class.
                BabyApplication.getInstance().saveAppUserInfo();
                BusProvider.getInstance().post("class_id_change", selectClassId);
                BusProvider.getInstance().post("class_name_change", selectClass.getName());
                finish();
            }
        } catch (Exception e) {
            requestFailure();
        }
    }

    public class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return classInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row is inflated once and its ViewHolder is kept in the tag, so recycled views
            // skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyClassActivity.this).inflate(R.layout.item_my_class, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyClassInfo.DataBean.ResponseBean.MyClass info = classInfos.get(position);
            holder.classNameView.setText(info.getName());
            // Both branches set the check state because a recycled row may still show the previous
            // row's check.
            if (info.getId() == selectClassId) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.class_name_view)
            TextView classNameView;
            @Bind(R.id.checkbox)
            CheckBox checkbox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
