/*
 * Second registration step for a class passed in through the intent: it collects the child's name,
 * sex and birth date and the parent's name and relation, then hands them on in a RegisterParamInfo
 * to RigitsterLastActivity. The values come from several routes. Text is typed into edit fields,
 * sex comes in through the onSexChange callback, the relation label and its id arrive as two
 * separate bus events, and the birth date comes from a date picker. Every text or checkbox change
 * calls isConfirmBtnEnable, which keeps the register button enabled only while all five fields are
 * filled and both checkboxes are ticked. The bus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package education.baby.com.babyeducation.ui.register;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.dialog.InviteFamilyDialog;
import education.baby.com.babyeducation.entry.RegisterParamInfo;
import education.baby.com.babyeducation.entry.RigisterClassInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.ui.ChooseSexDialog;
import education.baby.com.babyeducation.ui.OnSexChangeListener;
import education.baby.com.babyeducation.ui.WebViewActivity;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.DeviceUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;

public class RigisterTwoActivity extends BaseActivity implements OnSexChangeListener{

    @Bind(R.id.btn_back)
    View btnBack;

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.name_view)
    TextView nameView;

    @Bind(R.id.baby_name_view)
    EditText babyNameView;

    @Bind(R.id.sex_view)
    TextView sexView;

    @Bind(R.id.birth_view)
    TextView birthView;

    @Bind(R.id.parent_name_view)
    EditText parentNameView;

    @Bind(R.id.chengwei_view)
    TextView chengweiView;

    @Bind(R.id.bind_new_device_btn)
    CheckBox bindNewDeviceBtn;

    @Bind(R.id.xieyi_btn)
    CheckBox xieyiBtn;

    @Bind(R.id.register_btn)
    Button registerBtn;


    /**
     * Read from the intent extra in onCreate; if it is null the activity finishes and none of the
     * listeners below are installed.
     */
    private RigisterClassInfo classInfo;

    /**
     * Created once per activity and overwritten field by field on each register click, so a second
     * click resends the current form values.
     */
    private RegisterParamInfo paramInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigister_two);
        ButterKnife.bind(this);
        // Registered before the null check, so even the early finish path goes through onDestroy,
        // which unregisters.
        BusProvider.getInstance().register(this);
        classInfo = getIntent().getParcelableExtra("register_class_info");
        if (classInfo == null){
            displayToast("参数错误");
            // finish does not stop onCreate from running on, which is why all the setup sits in
            // the else branch.
            finish();
        }else {
            paramInfo = new RegisterParamInfo();
            titleView.setText(classInfo.getSchoolName() + classInfo.getName());
            btnBack.setVisibility(View.VISIBLE);

            // One shared watcher serves all five text views, because each change only needs the
            // same whole-form revalidation.
            textChangeListener = new TextChangeListener();
            babyNameView.addTextChangedListener(textChangeListener);
            sexView.addTextChangedListener(textChangeListener);
            birthView.addTextChangedListener(textChangeListener);
            parentNameView.addTextChangedListener(textChangeListener);
            chengweiView.addTextChangedListener(textChangeListener);
            // Checking a box does not fire the text watchers, so both checkboxes need their own
            // listener to recheck the form.
            xieyiBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isConfirmBtnEnable()) {
                        registerBtn.setEnabled(true);
                    } else {
                        registerBtn.setEnabled(false);
                    }
                }
            });
            bindNewDeviceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isConfirmBtnEnable()) {
                        registerBtn.setEnabled(true);
                    } else {
                        registerBtn.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void onSexChange(int sex) {
        // The numeric tag is what register sends as the sex (it is read back later by the sex cast
        // in onClick), while the text is what validation checks; 1 maps to one label and any other
        // value maps to the other.
        sexView.setTag(sex);
        if (sex == 1){
            sexView.setText("男");
        }else
            sexView.setText("女");
    }


    @OnClick({R.id.register_btn, R.id.sex_set_btn,
            R.id.birth_set_btn, R.id.btn_back, R.id.chengwei_set_btn, R.id.xieyi_view})
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.xieyi_view:
               // Opening the agreement also ticks its checkbox, and that tick fires the check
               // listener, which revalidates the form.
               xieyiBtn.setChecked(true);
               Intent intent = new Intent(this, WebViewActivity.class);
               intent.putExtra("activity_title", "服务协议");
               intent.putExtra("activity_url", "http://app.example/h5/agreement/agree");
               startActivity(intent);
               break;
           case R.id.register_btn:
               // If no relation id event has arrived, the tag is null and unboxing it throws, so
               // the catch leaves the relation at 0.
               int relationId = 0;
               try {
                   relationId = (Integer) chengweiView.getTag();
               }catch (Exception e){

               }
               paramInfo.setClassId(""+ classInfo.getId());
               paramInfo.setBirthday(birthView.getText().toString());
               // The device key is taken from DeviceUtil.getIMEI for this context.
               paramInfo.setDevKey(DeviceUtil.getIMEI(this));
               paramInfo.setFullName(parentNameView.getText().toString());
               paramInfo.setRelation(""+relationId);
               // isConfirmBtnEnable requires sexView to have text, and in this class only
               // onSexChange sets that text, setting the tag first, so an enabled register button
               // implies the tag is present.
               paramInfo.setSex((int)sexView.getTag());
               paramInfo.setStudentName(babyNameView.getText().toString());
               paramInfo.setSchoolId(""+classInfo.getSchoolId());
               paramInfo.setSchoolName(classInfo.getSchoolName());
               paramInfo.setClassName(classInfo.getName());
               Intent registIntent = new Intent(this, RigitsterLastActivity.class);
               registIntent.putExtra("register_param_info", paramInfo);
               startActivity(registIntent);
               break;
           case R.id.sex_set_btn:
               ChooseSexDialog dialog = new ChooseSexDialog();
               Bundle bundle = new Bundle();
               // The dialog always receives 1 as its starting sex, whatever the user picked
               // before.
               bundle.putInt("sex", 1);
               dialog.setArguments(bundle);
               dialog.show(getSupportFragmentManager(), "sex");
               break;
           case R.id.birth_set_btn:
               showDatePicker();
               break;
           case R.id.btn_back:
               finish();
               break;
           case R.id.chengwei_set_btn:
               InviteFamilyDialog chengweiDialog = new InviteFamilyDialog();
               chengweiDialog.show(getSupportFragmentManager(), "");
               break;
       }
    }

    /**
     * Supplies the relation label that isConfirmBtnEnable checks; the id needed for the request
     * comes separately on the tag below.
     */
    @Subscribe(tags = @Tag("paren_relations"))
    public void parentRelation(String relation){
        chengweiView.setText(relation);
    }

    @Subscribe(tags = @Tag("parent_relations_id"))
    public void parentRelationId(Integer id){
        chengweiView.setTag(id);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no bus event reaches this activity after its views are
        // released.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Milliseconds of the last picked birth date; 0 means nothing has been picked yet, so the
     * picker opens at today.
     */
    private long birthDay;
    /**
     * 日期选择
     */
    private void showDatePicker(){
        // Reassigned on every call and used only to seed the dialog's start values.
        calendar = Calendar.getInstance();
        if (birthDay > 0) {
            calendar.setTime(new Date(birthDay));
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                DateSet, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }


    Calendar calendar;
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener()  {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // Starts from the current moment, so birthDay also carries the time of day at which
            // the date was picked; only the year, month and day are replaced.
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.set(Calendar.YEAR, year);
            // Both the picker and Calendar count months from zero, so picking the fifth month
            // arrives as 4 and is stored as 4 with no adjustment.
            newCalendar.set(Calendar.MONTH, monthOfYear);
            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthDay = newCalendar.getTime().getTime();
            String bd = DateUtil.DateToString(new Date(birthDay), DateStyle.YYYY_MM_DD);
            // Setting the text fires the shared watcher, so picking a date can enable the register
            // button.
            birthView.setText(bd);
        }
    };


    private TextChangeListener textChangeListener;

    /**
     * Only afterTextChanged does any work; it runs once per edit, after the new text is in place.
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("ActiveActivity-----afterTextChanged");
            if (isConfirmBtnEnable()) {
                registerBtn.setEnabled(true);
            } else {
                registerBtn.setEnabled(false);
            }
        }
    }

    /**
     * TextUtils.isEmpty counts only null or zero-length text as empty, so a name made only of
     * spaces still passes; all seven conditions must hold for the button to be enabled.
     */
    private boolean isConfirmBtnEnable() {
        if (bindNewDeviceBtn.isChecked()
                && xieyiBtn.isChecked()
                && !TextUtils.isEmpty(babyNameView.getText())
                && !TextUtils.isEmpty(sexView.getText())
                && !TextUtils.isEmpty(birthView.getText())
                && !TextUtils.isEmpty(parentNameView.getText())
                && !TextUtils.isEmpty(chengweiView.getText())) {
            return true;
        } else {
            return false;
        }

    }


}
