/*
 * Contact list built on EaseUI's EaseContactListFragment, working either as a browser where each
 * contact can be called or chatted with, or as a picker of members for a new chat or an existing
 * group. Arguments read in onCreate choose the mode, and setUpView then configures the title bar
 * and adapter to match. onActivityCreated joins the bus and asks ContactPresenter for contacts.
 * loadSuccess stores the result, and refresh turns its parents and teachers into EaseUser entries
 * keyed by user id, leaving out the current user. In picker mode the chosen ids go out on the bus
 * as a comma-separated string and the hosting activity closes.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.entry.ConstactInfo;
import education.baby.com.babyeducation.entry.MessagesBean;
import education.baby.com.babyeducation.entry.NetworkEntry.ContactResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupResultInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ContactPresenter;
import education.baby.com.babyeducation.ui.ChatActivity;
import education.baby.com.babyeducation.ui.im.GroupMemberActivity;
import education.baby.com.babyeducation.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 介绍：联系人
 */
public class ContactListFragment extends EaseContactListFragment implements ContactPresenter.ContactView{

    /**
     * True in picker mode; set from the "is_select_contact" argument.
     */
    private boolean isSelect = false;
    /**
     * Chooses the bus tag for the picked ids: "add_member_user_ids" when true, "user_ids"
     * otherwise.
     */
    private boolean isAddOperation = false;
    private ContactPresenter contactPresenter;
    /**
     * Null until the first successful load, and refresh does nothing while it is null.
     */
    private ContactResultInfo contactResultInfo;
    protected ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false and the fragment opens as a plain contact
        // browser.
        if(getArguments() != null){
            isSelect = getArguments().getBoolean("is_select_contact");
            isAddOperation = getArguments().getBoolean("is_add_operation",false);
        }
        contactPresenter = new ContactPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.getInstance().register(this);
        contactPresenter.getContactList(true);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        if(isSelect){
            titleBar.setTitle("创建聊天");
            titleBar.findViewById(R.id.left_image).setVisibility(View.GONE);
            titleBar.findViewById(R.id.right_image).setVisibility(View.GONE);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<EaseUser> users = contactListLayout.getAdapter().getSelectUser();
                    if(GroupMemberActivity.groupMembers != null){
                        // Existing group members are removed so that only newly picked users are
                        // sent.
                        users.removeAll(GroupMemberActivity.groupMembers);
                    }
                    if(users.size() == 0){
                        Toast.makeText(getContext(),"请选择群组成员",Toast.LENGTH_LONG).show();
                    }else{
                        StringBuilder builder = new StringBuilder();
                        for (EaseUser user : users){
                            builder.append(user.getUsername()).append(",");
                        }
                        // Drops the trailing comma, e.g. users 12 and 34 build "12,34," and send
                        // "12,34"; the size check above ensures the builder is not empty.
                        String userIds = builder.toString().substring(0,builder.length() -1);
                        if(isAddOperation){
                            BusProvider.getInstance().post("add_member_user_ids" , userIds);
                        }else{
                            BusProvider.getInstance().post("user_ids" , userIds);
                        }
                        getActivity().finish();
                    }
                }
            });
            contactListLayout.getAdapter().setIsSelect(isSelect);
            // Passes the current group members to the adapter before redrawing so it can show them
            // as already in the group.
            contactListLayout.getAdapter().setHasSelectedUser(GroupMemberActivity.groupMembers);
            contactListLayout.getAdapter().notifyDataSetChanged();
        }else{
            titleBar.setTitle("联系人");
            titleBar.findViewById(R.id.left_btn).setVisibility(View.GONE);
            titleBar.findViewById(R.id.left_image).setVisibility(View.VISIBLE);
            titleBar.setLeftImageResource(R.mipmap.btn_back);
            titleBar.findViewById(R.id.right_layout).setVisibility(View.INVISIBLE);
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        contactListLayout.getAdapter().setOnContactClick(new EaseContactAdapter.OnContactClick() {
            @Override
            public void onTelClick(EaseUser easeUser) {
                // ACTION_CALL dials at once instead of opening the dialer, which needs the
                // call-phone permission.
                Intent tel = new Intent(Intent.ACTION_CALL);
                tel.setData(Uri.parse("tel:" + easeUser.getTelphone()));
                tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tel);
            }

            @Override
            public void onChatClick(EaseUser easeUser) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The username is the contact's usrId as a string, as set in refresh.
                intent.putExtra("userId",easeUser.getUsername());
                startActivity(intent);
            }
        });
    }

    @Override
    public void refresh() {

        if(contactResultInfo != null){
            Map<String, EaseUser> constactMap = new HashMap<>();
            List<ConstactInfo> list = new ArrayList<>();
            list.addAll(contactResultInfo.getData().getResponse().getParents());
            // Every teacher gets "#" as initial letter, whatever their name, so they share one
            // index letter in the list.
            for (ConstactInfo info : contactResultInfo.getData().getResponse().getTeachers()){
                info.setFullNamePrefixLetter("#");
            }
            list.addAll(contactResultInfo.getData().getResponse().getTeachers());
            for (ConstactInfo info : list){
                // The signed-in user is left out of their own contact list.
                if(info.getUsrId() != BabyApplication.getInstance().getUserInfo().getData().getResponse().getUser().getUsrId()){
                    EaseUser user = new EaseUser("" + info.getUsrId());
                    user.setAvatar(BitmapUtil.getPicThum(info.getAvatar(), 120));
                    user.setNick(info.getFullName());
                    user.setInitialLetter(info.getFullNamePrefixLetter());
                    user.setTelphone(info.getMobile());
                    user.setIsShowTel(info.isShowTel());
                    // Entries are keyed by usrId, so a user listed both as parent and as teacher
                    // appears once, and the teacher entry, added later, wins.
                    constactMap.put("" + info.getUsrId(),user);
                }
            }
            // The new map must be set before the base refresh, which rebuilds the list from it.
            setContactsMap(constactMap);
            super.refresh();
        }

    }

    @Subscribe(
            tags = {
                    @Tag("contact_changed_success")
            }
    )
    public void constactChange(String flag){   //有联系人变化时，刷新列表
        // Rebuilds from the stored contactResultInfo without a new request.
        refresh();
    }

    @Override
    public void loadSuccess(ContactResultInfo result) {

        try {
            // This fragment also subscribes to "contact_changed_success", so posting it can run
            // refresh again when the event is delivered.
            contactResultInfo = result;
            BusProvider.getInstance().post("contact_changed_success" , "");
            refresh();
        }catch (Exception e){
            // Any exception while building the list, such as missing response data, ends in a
            // generic error toast.
            requestFailure();
        }
    }

    @Override
    public void loadGroupInfo(GroupResultInfo info) {

    }

    /**
     * These helpers mirror those of BaseFragment, because this class extends
     * EaseContactListFragment instead.
     */
    protected void showProgressDialog(String title, String msg, boolean cancel) {
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        if (!cancel) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void  displayToast(int stringResId){
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_LONG).show();
    }

    public void displayToast(CharSequence msg){
        if(msg.toString().trim().length() > 0)
            Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }

    public void noNetwork(){
        displayToast("当前无网络");
    }

    public void requestFailure(){
        displayToast("请求出错");
    }

    public void showProgress(){
        showProgressDialog("友情提示", "加急处理中...", false);
    }

    public void hideProgress(){
        dismissProgressDialog();
    }

    protected boolean isRequestSuccess(List<MessagesBean> messages) {

        boolean flag;
        if (messages != null && messages.size() > 0) {
            displayToast(messages.get(0).getMessage());
            flag = false;
        }else {
            flag = true;
        }
        return flag;
    }
}
