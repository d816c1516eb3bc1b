/*
 * Lets the user rename a chat group: it takes the group id and current name from the intent,
 * pre-fills the input, and on confirm sends the new name through GroupEditPresenter. When
 * updateGroupName reports success, it posts the name on the event bus under update_group_name,
 * where GroupMemberActivity's changeGroupName receives it, and then closes. Among the
 * GroupEditView callbacks, only updateGroupName has a body.
 */
package education.baby.com.babyeducation.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupMemberResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.GroupEditPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;

/**
 * 修改群组昵称
 *
 */
public class ModifyGroupInfoActivity extends BaseActivity implements GroupEditPresenter.GroupEditView {
    @Bind(R.id.cancel_btn) TextView cancelBtn ;
    @Bind(R.id.confirm_btn) TextView confirmBtn ;
    @Bind(R.id.title_view) TextView titleView ;
    @Bind(R.id.input_view) EditText inputView ;
    @Bind(R.id.clear_input_btn) ImageView clearInputBtn ;
    private String groupId,groupName ;
    private GroupEditPresenter groupEditPresenter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_info);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id") ;
        groupName = getIntent().getStringExtra("group_name") ;
        titleView.setText("群名称修改");
        cancelBtn.setVisibility(View.VISIBLE);
        // Views are bound and the title set before this check, so they exist even when the screen
        // closes straight away; without both extras no presenter is created.
        if(groupId == null || groupName == null){
            displayToast("参数错误");
            finish();
        }else{
            inputView.setText(groupName);
            groupEditPresenter = new GroupEditPresenter(this) ;
        }
    }

    @OnClick({R.id.clear_input_btn ,R.id.cancel_btn ,R.id.confirm_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm_btn:
                String name = inputView.getText().toString() ;
                // A name needs at least two characters: "" and "A" are rejected with a toast,
                // while "AB" is sent.
                if(TextUtils.isEmpty(name)){
                    displayToast("请输入群名称");
                    return;
                }else if(name.length() == 1){
                    displayToast("亲 名字太短了");
                    return;
                }
                // Saved before the request so that the success callback posts the name that was
                // sent, not the one from the intent.
                groupName = name ;
                groupEditPresenter.updateName(groupId,name);
                break;
            case R.id.clear_input_btn:
                inputView.setText("");
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void updateGroupName(OperatorResult entity) {
        try {
            if(isRequestSuccess(entity.getMessages())){
                displayToast("修改成功");
                // The bus post happens before finish, so the group member screen updates its label
                // and group object while this screen closes.
                BusProvider.getInstance().post("update_group_name",groupName);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createGroupSuccess(OperatorResult entity) {

    }

    @Override
    public void disolveGroupSuccess(OperatorResult entity) {

    }

    @Override
    public void addMemberSuccess(OperatorResult entity) {

    }

    @Override
    public void removeMemberSuccess(OperatorResult entity) {

    }

    @Override
    public void groupStateSuccess(OperatorResult entity) {

    }

    @Override
    public void groupList(GroupMemberResult entity) {

    }

    @Override
    public void groupInfo(GroupInfoResult entity) {

    }
}
