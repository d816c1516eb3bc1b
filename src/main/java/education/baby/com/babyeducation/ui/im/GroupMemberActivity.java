/*
 * Shows one chat group's members in a grid and lets the user add or remove members, rename or
 * dissolve the group, mute its messages and clear its local history. onCreate reads the group id
 * from the intent and looks the group up in the chat client. A GroupEditPresenter then fetches the
 * member list and group info, and answers through the GroupEditView callbacks such as groupList,
 * groupInfo and removeMemberSuccess. Ids to add and a new group name arrive over the event bus in
 * addUser and changeGroupName; the name is posted by ModifyGroupInfoActivity. The member adapter's
 * list is the working copy that grid clicks, removal and getEaseUsers all read.
 */
package education.baby.com.babyeducation.ui.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.GroupMemberAdatper;
import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupMemberResult;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.GroupEditPresenter;
import education.baby.com.babyeducation.ui.BaseActivity;
import education.baby.com.babyeducation.ui.ContactActivity;
import education.baby.com.babyeducation.ui.HeadPreviewActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;
import education.baby.com.babyeducation.utils.DialogUtil;
import education.baby.com.babyeducation.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员管理
 *
 */
public class GroupMemberActivity extends BaseActivity implements GroupEditPresenter.GroupEditView, View.OnClickListener{
    @Bind(R.id.btn_back) View btnBack ;
    @Bind(R.id.title_view) TextView titleView ;
    @Bind(R.id.no_notice_box) CheckBox noNoticeBox ; //免打扰
    @Bind(R.id.clear_record_btn) Button clearRecordBtn ;
    @Bind(R.id.grid_view) GridView gridView ;
    @Bind(R.id.group_name_parent_view) LinearLayout groupNameParentView ;
    @Bind(R.id.jiesan_parent_view) LinearLayout jiesanParentView ;
    @Bind(R.id.group_name_view) TextView groupNameView ;
    private String groupId ;
    private GroupMemberAdatper memberAdatper ;
    private GroupEditPresenter groupEditPresenter ;
    /**
     * Shared through a static field: filled from the adapter just before the contact picker
     * starts, and reset to null in onDestroy.
     */
    public static List<EaseUser> groupMembers ;
    /**
     * Member awaiting removal, set when the user confirms the dialog; removeMemberSuccess gets
     * only the server result, so it uses this to know which adapter entry to drop.
     */
    private ConstactInfo deleContact ;
    /**
     * Chat-client copy of the group, read for mute state, name and conversation id;
     * changeGroupName reloads it after a rename.
     */
    private EMGroup group ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        groupId = getIntent().getStringExtra("group_id") ;
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // If either is missing the screen closes before binding views or registering on the bus,
        // and onDestroy relies on that through its adapter check.
        if(groupId == null || group == null){
            displayToast("参数错误");
            finish();
        }else{
            ButterKnife.bind(this);
            // Registration lets add_member_user_ids and update_group_name events reach this
            // screen; onDestroy undoes it.
            BusProvider.getInstance().register(this);
            btnBack.setVisibility(View.VISIBLE);
            titleView.setText("群成员");
            memberAdatper = new GroupMemberAdatper(this);
            memberAdatper.setActionMode(true);
            gridView.setAdapter(memberAdatper);
            groupEditPresenter = new GroupEditPresenter(this);
            groupEditPresenter.getGroupMembers(groupId,true);
            // Admin-only rows start hidden; groupInfo shows them once the server reports the
            // current user as group admin.
            groupNameParentView.setVisibility(View.GONE);
            jiesanParentView.setVisibility(View.GONE);

            LogUtil.d("--------------"+ EMClient.getInstance().getCurrentUser()+" "+group.getOwner());
            // The checkbox mirrors the client's stored mute state for this group.
            if(group.isMsgBlocked()){
                noNoticeBox.setChecked(true);
            }else {
                noNoticeBox.setChecked(false);
            }

                groupNameParentView.setVisibility(View.GONE);
                jiesanParentView.setVisibility(View.GONE);
            // The listener is attached after the initial setChecked, so showing the stored state
            // does not itself start a block or unblock request.
            noNoticeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    toggleBlockGroup();
                }
            });
            groupNameView.setText(group.getGroupName());
            memberAdatper.setOnHeadClick(new GroupMemberAdatper.OnHeadClick() {
                @Override
                public void onItemClick(int position) {
                    // A position equal to the list size lies past the last member and is handled
                    // as the add action: with 5 members, positions 0 to 4 open the avatar preview
                    // and position 5 opens contact selection.
                    if(position == memberAdatper.getList().size()){
                        Intent intent = new Intent(GroupMemberActivity.this , ContactActivity.class);
                        intent.putExtra("is_select_contact",true) ;
                        intent.putExtra("is_add_operation",true);
                        groupMembers = getEaseUsers() ;
                        startActivity(intent);
                    }else{
                        //跳转至头像大图界面
                        Intent intent = new Intent(GroupMemberActivity.this , HeadPreviewActivity.class);
                        intent.putExtra("head_photo_url",memberAdatper.getItem(position).getAvatar());
                        startActivity(intent);
                    }
                }
            });
            memberAdatper.setOnDeleClickListener(new GroupMemberAdatper.OnPictureClickListener() {
                @Override
                public void onPicture(int position) {
                    final ConstactInfo contact = memberAdatper.getItem(position);
                    UserInfo userInfo = BabyApplication.getInstance().getUserInfo().getData().getResponse() ;
                    // The logged-in user's own entry cannot be removed; any other member needs
                    // confirmation in a dialog before the presenter is called.
                    if(contact.getUsrId() == userInfo.getUser().getUsrId()){
                        displayToast("亲 不能移除自己");
                    }else{
                        DialogUtil.getCommonDialog(GroupMemberActivity.this, "", "确定移除该成员?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleContact = contact;
                                groupEditPresenter.removeMember(groupId , contact.getUsrId()+"");
                            }
                        }).show();
                    }
                }
            });

            // Group info is requested after the member list; its answer only decides whether the
            // admin rows appear.
            groupEditPresenter.getGroupInfo(groupId);
        }
    }
    /**
     * Converts each adapter row, in list order, to an EaseUser keyed by the user id as a string,
     * with the avatar passed through BitmapUtil.getPicThum with argument 120, the initial letter
     * and the full name.
     */
    private List<EaseUser> getEaseUsers(){
        List<EaseUser> res = new ArrayList<EaseUser>() ;
        for(ConstactInfo constactInfo : (List<ConstactInfo>)memberAdatper.getList()){
            EaseUser easeUser = new EaseUser(constactInfo.getUsrId()+"") ;
            easeUser.setAvatar(BitmapUtil.getPicThum(constactInfo.getAvatar(),120));
            easeUser.setInitialLetter(constactInfo.getFullNamePrefixLetter());
            easeUser.setNick(constactInfo.getFullName());
            res.add(easeUser);
        }
        return res ;
    }

    /**
     * 把群聊 设置/取消 免打扰
     */
    private void toggleBlockGroup() {
        // The checkbox state after the change picks the direction: unchecked unblocks, checked
        // blocks. Each branch makes the group manager call on a new thread and posts progress and
        // toast work back with runOnUiThread, because views may only be touched on the main
        // thread.
        if(!noNoticeBox.isChecked()){
            showProgress();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

        }else{
            // The failure text is resolved on the main thread before the worker starts and
            // captured as final for the callback.
            final String blockFailed = getResources().getString(R.string.group_of_shielding);
            showProgress();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                Toast.makeText(getApplicationContext(), blockFailed, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 添加成员
     * @param userIds
     */
    @Subscribe(
            tags = {
                    @Tag("add_member_user_ids")
            }
    )
    public void addUser(String userIds){
        LogUtil.d("-------------addUser:"+userIds);
        // The id string is forwarded unchanged; on success addMemberSuccess reloads the member
        // list.
        groupEditPresenter.addGroupMembers(groupId,userIds);
    }

    @Override
    @OnClick({R.id.btn_back ,R.id.group_name_btn ,R.id.clear_record_btn,R.id.jiesan_btn})
    public void onClick(View view) {
        // Each case matches a view wired in the binder; any other id falls through and does
        // nothing.
        switch (view.getId()){
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.group_name_btn:
                Intent intent = new Intent(GroupMemberActivity.this , ModifyGroupInfoActivity.class) ;
                intent.putExtra("group_id",groupId) ;
                // The name comes from the group object, which changeGroupName reloads after a
                // rename, so the edit screen opens with the current name.
                intent.putExtra("group_name",group.getGroupName()) ;
                startActivity(intent);
                break;
            case R.id.clear_record_btn:
                DialogUtil.getCommonDialog(this, "", "是否清空历史记录?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the local messages of the group conversation are cleared; a null
                        // conversation means no local history, and the success toast shows in
                        // either case.
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat);
                        if(conversation != null){
                            conversation.clearAllMessages();
                        }
                        displayToast("清除成功");
                    }
                }).show();
                break;
            case R.id.jiesan_btn:
                // The screen closes in disolveGroupSuccess once the server confirms.
                groupEditPresenter.dissolveGrouup(groupId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is created only in the branch that also registers on the bus, so a non-null
        // adapter shows that registration happened and unregistering is not attempted after an
        // early finish.
        if(memberAdatper != null){
            BusProvider.getInstance().unregister(this);
        }
        groupMembers = null ;
        super.onDestroy();
    }
    @Subscribe(
            tags = {
                    @Tag("update_group_name")
            }
    )
    public void changeGroupName(String groupName){
        // Handles the name posted by ModifyGroupInfoActivity after a successful rename, then
        // reloads the group so later reads of its name match.
        groupNameView.setText(groupName);
        group = EMClient.getInstance().groupManager().getGroup(groupId);
    }

    @Override
    public void updateGroupName(OperatorResult entity) {

    }

    @Override
    public void createGroupSuccess(OperatorResult entity) {

    }

    @Override
    public void disolveGroupSuccess(OperatorResult entity) {
        try {
            // Like the other presenter callbacks here, this acts only when isRequestSuccess
            // accepts the result messages; an exception such as a missing payload is printed and
            // swallowed.
            if(isRequestSuccess(entity.getMessages())){
                displayToast("解散成功");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMemberSuccess(OperatorResult entity) {
        try {
            if(isRequestSuccess(entity.getMessages())){
                displayToast("添加成功");
                // Reloads the whole member list from the server so the new users appear in the
                // grid.
                groupEditPresenter.getGroupMembers(groupId,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMemberSuccess(OperatorResult entity) {
        try {
            if(isRequestSuccess(entity.getMessages())){
                displayToast("移除成功");
                // Removes the member stored when removal was confirmed, and the grid refreshes without
                // a new request.
                memberAdatper.getList().remove(deleContact);
                memberAdatper.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void groupStateSuccess(OperatorResult entity) {

    }

    @Override
    public void groupList(GroupMemberResult entity) {
        try {
            if(isRequestSuccess(entity.getMessages())){
                // Replaces the adapter contents with the returned rows, then formats the row count
                // into the group_member_title string; 12 rows fill it with 12.
                memberAdatper.clear();
                memberAdatper.addAll(entity.getData().getResponse().getRows());
                String title = String.format(getString(R.string.group_member_title),memberAdatper.getList().size());
                titleView.setText(title);
                memberAdatper.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void groupInfo(GroupInfoResult entity) {
        try {
            if(isRequestSuccess(entity.getMessages())){
                // The admin rows are only ever shown here and never hidden again, so for a
                // non-admin they stay as hidden as onCreate left them.
                if(entity.getData().getResponse().getGroup().isIsGroupAdmin()){
                    groupNameParentView.setVisibility(View.VISIBLE);
                    jiesanParentView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
