/*
 * Edits one text value, either the signed-in user's name or email, or a baby's name, as chosen by
 * the intent extras. onCreate reads OPERATION and whichever of my_info or baby_info is present,
 * fills in the title and input, and caps name length. onClick validates the input, writes it into
 * the object and sends the request through ModifyInfoPresenter. On a successful reply,
 * operationSuccess or updateStudent shows a toast, posts the changed object on the BusProvider bus
 * and closes the screen.
 */
package education.baby.com.babyeducation.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.BabyInfo;
import education.baby.com.babyeducation.entry.MyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.BabyInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ModifyInfoPresenter;
import education.baby.com.babyeducation.utils.DateStyle;
import education.baby.com.babyeducation.utils.DateUtil;
import education.baby.com.babyeducation.utils.Utils;

import java.util.Date;

public class ModifyInfoActivity extends BaseActivity implements ModifyInfoPresenter.ModifyInfoView{

    /**
     * Values of the OPERATION extra; onCreate compares against the literals 0 and 1, which match
     * these.
     */
    private static final int OPERATION_MODIFY_NAME = 0;
    private static final int OPERATION_MODIFY_EMAIL = 1;

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.input_view)
    EditText inputView;

    @Bind(R.id.confirm_btn)
    TextView confirmBtn;

    @Bind(R.id.clear_input_btn)
    ImageView clearInputBtn;

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;

    /**
     * Stays 0, a name edit, when the extra is missing.
     */
    private int operation = 0;

    private MyInfo myInfo;

    private BabyInfo babyInfo;

    private ModifyInfoPresenter modifyInfoPresenter;

    /**
     * Stays true whenever my_info was passed, so my_info wins when both extras are present.
     */
    private boolean isMyInfoUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_info);
        ButterKnife.bind(this);

        operation = getIntent().getIntExtra("OPERATION", 0);
        myInfo = getIntent().getParcelableExtra("my_info");
        babyInfo = getIntent().getParcelableExtra("baby_info");

        // With neither extra the screen closes. The else branch keeps the rest of setup from
        // running, so the presenter is never created.
        if(myInfo == null && babyInfo == null){
            displayToast("信息错误");
            finish();
        }else {
            if(myInfo == null){
                isMyInfoUpdate = false;
            }

            if(isMyInfoUpdate){
                if(operation == 0){
                    titleView.setText("名字");
                    inputView.setText(myInfo.getFullName());
                }else if(operation == 1){
                    titleView.setText("邮箱");
                    inputView.setText(myInfo.getEmail());
                }
            }else{
                // Baby edits only support names; for any other operation the title and input keep
                // their layout content.
                if(operation == 0){
                    titleView.setText("名字");
                    inputView.setText(babyInfo.getFullName());
                }
            }


            if(operation == 0) {
                inputView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int selectionStart = inputView.getSelectionStart();
                        int selectionEnd = inputView.getSelectionEnd();
                        // Names are capped at 17 characters. Typing an 18th with the cursor at 18
                        // deletes the range 17 to 18, which is the character just typed.
                        if (inputView.getText().length() > 17) {
                            displayToast("亲 你的名字太长了");
                            s.delete(selectionStart - 1, selectionEnd);
                            // setText runs this watcher again, and that nested call finds the
                            // shortened text and does nothing.
                            inputView.setText(s);
                            inputView.setSelection(inputView.getText().length());
                        }
                    }
                });
            }

            modifyInfoPresenter = new ModifyInfoPresenter(this);

            confirmBtn.setText("保存");
        }
    }

    @OnClick({R.id.confirm_btn, R.id.clear_input_btn, R.id.cancel_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm_btn :
                String content = inputView.getText().toString();
                // Empty input only shows a prompt that fits the operation, and no request is sent.
                if(TextUtils.isEmpty(content)){
                    if(operation == OPERATION_MODIFY_NAME){
                        displayToast("请输入名字");
                    }else{
                        displayToast("请输入邮箱");
                    }
                }else {
                    // A one-character name is rejected; two or more characters pass.
                    if(operation == OPERATION_MODIFY_NAME && content.length() == 1){
                        displayToast("亲 名字太短了");
                    }else if(operation == OPERATION_MODIFY_EMAIL && (!Utils.isEmail(content))){
                        displayToast("请输入正确的邮箱格式");
                    }else{
                        // Writes into the object from the intent before the request, so myInfo
                        // already holds the new value when operationSuccess posts it.
                        if(isMyInfoUpdate){
                            if(operation == OPERATION_MODIFY_NAME){
                                myInfo.setFullName(content);
                            }else{
                                myInfo.setEmail(content);
                            }
                            // Sends all four profile values, not just the changed one, along with
                            // the session key of the stored user.
                            modifyInfoPresenter.modifyInfo(myInfo.getAvatar(), myInfo.getEmail(), myInfo.getFullName(), myInfo.getSex(), BabyApplication.getInstance().getUserInfo().getData().getResponse().getSessionKey());
                        }else {
                            // Baby edits other than the name send nothing.
                            if(operation == OPERATION_MODIFY_NAME){
                                babyInfo.setFullName(content);
                                // getBirthday is read as a millisecond timestamp and sent
                                // formatted in the YYYY_MM_DD style.
                                String birth = DateUtil.DateToString(new Date(babyInfo.getBirthday()), DateStyle.YYYY_MM_DD);
                                modifyInfoPresenter.modifyBabyInfo(babyInfo.getAvatar(), birth, babyInfo.getFullName(), babyInfo.getSex(), babyInfo.getUsrId());
                            }
                        }
                    }
                }
                break;
            case R.id.clear_input_btn :
                inputView.setText("");
                break;
            case R.id.cancel_btn :
                finish();
                break;
        }
    }

    /**
     * A failed message check or any exception leaves the screen open without a message.
     */
    @Override
    public void operationSuccess(OperatorResult result) {
        try {
            if (isRequestSuccess(result.getMessages())) {
                displayToast("修改成功");
                // Posts myInfo under the user_info_change tag on the shared bus.
                BusProvider.getInstance().post("user_info_change", myInfo);
                finish();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void studentInfo(BabyInfoResult result) {

    }

    /**
     * The baby version of operationSuccess: it posts babyInfo under baby_info_change, and on
     * failure it stays silent and leaves the screen open.
     */
    @Override
    public void updateStudent(OperatorResult result) {
        try {
            if(isRequestSuccess(result.getMessages())){
                displayToast("修改成功");
                BusProvider.getInstance().post("baby_info_change", babyInfo);
                finish();
            }
        }catch (Exception e){

        }
    }

}
