/*
 * Lets the current user add one of their babies to a class chosen earlier. onCreate reads the
 * class from the intent, shows school and class name, and asks RegisterPresenter for the baby
 * list. babyInfos stores that list, preselects the first baby and fills the detail views through
 * initData. The selection button opens a dialog over the same stored list. The register button
 * sends the class and the selected baby to addStudent, whose success callback opens MainActivity.
 */
package education.baby.com.babyeducation.ui.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.BaobaoInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BaobaoInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.ClassInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.RigisterClassInfo;
import education.baby.com.babyeducation.presenter.RegisterPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.ui.MainActivity;

import java.util.List;

/**
 * 选择班级后进行用户添加
 */
public class AddClassActivity extends BaseActivity implements RegisterPresenter.RegisterView {
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.current_name_view)
    TextView currentNameView;
    @Bind(R.id.name_view)
    TextView nameView;
    @Bind(R.id.baby_name_view)
    TextView babyNameView;
    @Bind(R.id.sex_view)
    TextView sexView;
    @Bind(R.id.birth_view)
    TextView birthView;
    @Bind(R.id.parent_name_view)
    TextView parentNameView;
    @Bind(R.id.chengwei_view)
    TextView chengweiView;
    @Bind(R.id.register_btn)
    Button registerBtn;

    /**
     * Created in onCreate after the intent check; every request from this screen goes through it
     * and answers come back through the RegisterView callbacks below.
     */
    private RegisterPresenter registerPresenter;
    /**
     * Comes from the "register_class_info" extra and is replaced when classInfo() receives a
     * successful lookup; its id and school id feed addStudent.
     */
    private RigisterClassInfo classInfo;

    /**
     * Null until the first successful babyInfos result; the selection button checks it for null or
     * empty before opening the dialog.
     */
    private List<BaobaoInfo> baobaoInfos;
    /**
     * The baby whose details are shown and whose relation and student id go into addStudent; set
     * to the first row on load and replaced by a dialog choice.
     */
    private BaobaoInfo selectBaby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        ButterKnife.bind(this);
        classInfo = getIntent().getParcelableExtra("register_class_info");
        // Without a class there is nothing to add the baby to, so the screen shows an error toast
        // and closes before the title or presenter are set up.
        if (classInfo == null) {
            displayToast("参数错误");
            finish();
            return;
        }
        btnBack.setVisibility(View.VISIBLE);

        titleView.setText(classInfo.getSchoolName() + classInfo.getName());
        registerPresenter = new RegisterPresenter(this);
        // Requested right away so the first baby can be shown without a tap; the result arrives in
        // babyInfos.
        registerPresenter.getBabyList();

        // currentNameView is filled by initData, so after the first text change the register
        // button is enabled only while a baby name is shown.
        currentNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(currentNameView.getText())) {
                    registerBtn.setEnabled(false);
                } else {
                    registerBtn.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.select_baby_btn, R.id.register_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_baby_btn:
                // Covers both a request still in flight and a list that came back empty: the user
                // gets a wait message and the list is requested again instead of an empty dialog.
                if (baobaoInfos == null || baobaoInfos.size() == 0) {
                    displayToast("宝宝信息获取中,请稍后");
                    registerPresenter.getBabyList();
                } else {
                    showSelectDialog();
                }
                break;
            case R.id.register_btn:
                // Class id and relation are turned into strings with + "", while school id and
                // student id are passed as they are.
                registerPresenter.addStudent(classInfo.getId() + "", selectBaby.getRelation() + "", classInfo.getSchoolId(), selectBaby.getStudentId());
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void showSelectDialog() {
        // Labels are built in list order so the tapped index "which" maps straight back to
        // baobaoInfos.get(which).
        String[] names = new String[baobaoInfos.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = baobaoInfos.get(i).getStudentName();
        }
        new AlertDialog.Builder(this)
                .setTitle("宝宝选择")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice replaces selectBaby and refreshes all detail views in one call.
                        selectBaby = baobaoInfos.get(which);
                        initData();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void smsCode(OperatorResult result) {

    }

    @Override
    public void classInfo(ClassInfoResult result) {
        // A null step in the response chain throws and is printed here, leaving the current class
        // and title unchanged.
        try {
            if (isRequestSuccess(result.getMessages())) {
                classInfo = result.getData().getResponse().getClassObj();
                titleView.setText(classInfo.getSchoolName() + classInfo.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuccess(AppUserInfo appUserInfo) {

    }

    @Override
    public void addStudentSuccess(OperatorResult operatorResult) {
        try {
            // Only a successful result leaves this screen; otherwise the user stays here and can
            // tap register again.
            if (isRequestSuccess(operatorResult.getMessages())) {
                displayToast("添加成功");
                // MainActivity is started before finish, so the app moves on to the main screen
                // rather than back to the previous one.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        currentNameView.setText(selectBaby.getStudentName());
        babyNameView.setText(selectBaby.getStudentName());
        // A sex value of 1 is shown as male; any other value, including 0, is shown as female.
        sexView.setText(selectBaby.getSex() == 1 ? "男" : "女");
        birthView.setText(selectBaby.getBirthday());
        // The parent name comes from the application-wide user info, not from the selected baby; a
        // null anywhere in that chain throws out of initData.
        parentNameView.setText(BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getFullName());
        chengweiView.setText(selectBaby.getRelationName());
    }

    @Override
    public void babyInfos(BaobaoInfoResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                // The list is stored before get(0): if it is empty, get(0) throws, the catch
                // prints it, baobaoInfos stays empty and the next selection tap requests the list
                // again.
                baobaoInfos = result.getData().getResponse().getRows();
                selectBaby = baobaoInfos.get(0);
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
