/*
 * Shows the user's group chats under the class contact list, or, when opened as a picker, only the
 * contact list. In list mode onCreate builds the presenters and registers with the bus, and
 * onResume asks ContactPresenter for the groups, which come back through loadGroupInfo into
 * GroupAdapter. Creating a group runs as a chain: the create button opens a second ContactActivity
 * as picker, the picked ids come back on USER_IDS, GroupEditPresenter creates the group, and the
 * CREATE_GROUP_SUCCESS post it triggers opens the new chat. Picker mode builds none of this, so
 * every list-mode member is null there.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;

import education.baby.com.babyeducation.BabyApplication;
import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.BaseListAdapter;
import education.baby.com.babyeducation.entry.GroupInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.ContactResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupInfoResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupMemberResult;
import education.baby.com.babyeducation.entry.NetworkEntry.GroupResultInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.OperatorResult;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.presenter.ContactPresenter;
import education.baby.com.babyeducation.presenter.GroupEditPresenter;
import education.baby.com.babyeducation.ui.fragment.ContactListFragment;
import education.baby.com.babyeducation.utils.BitmapUtil;

import java.util.List;

/**
 * 通讯录: the class's contacts (ContactListFragment) and the user's group chats, with creating a
 * group chat from picked contacts. Opened with extra is_select_contact it is only the contact
 * picker (is_add_operation: adding members to a group), both handed on to the fragment.
 */
public class ContactActivity extends BaseActivity implements ContactPresenter.ContactView, GroupEditPresenter.GroupEditView {
    /**
     * Read once from the intent; decides whether the presenters, adapter and bus registration
     * exist at all.
     */
    private boolean isSelect;
    private ContactPresenter contactPresenter;
    private GroupEditPresenter groupEditPresenter;
    private GroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        isSelect = getIntent().getBooleanExtra("is_select_contact", false);
        // On a restore the fragment manager brings the fragment back itself, so adding it again
        // would stack a second list in contact_container.
        if (savedInstanceState == null) {
            ContactListFragment fragment = new ContactListFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_select_contact", isSelect);
            args.putBoolean("is_add_operation", getIntent().getBooleanExtra("is_add_operation", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contact_container, fragment).commit();
        }
        // In picker mode the group section is hidden and nothing below is set up, which is why
        // later methods check isSelect before using the presenters.
        if (isSelect) {
            findViewById(R.id.group_parent_view).setVisibility(View.GONE);
        } else {
            // Only the list screen takes the picker's user_ids; the picker itself must not.
            BusProvider.getInstance().register(this);
            contactPresenter = new ContactPresenter(this);
            groupEditPresenter = new GroupEditPresenter(this);
            groupAdapter = new GroupAdapter();
            ListView groupListView = (ListView) findViewById(R.id.group_list_view);
            groupListView.setAdapter(groupAdapter);
            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's group id is used as the chat's target, with the group chat type
                    // set in openGroupChat.
                    openGroupChat(groupAdapter.getItem(position).getGroupId());
                }
            });
            findViewById(R.id.create_group_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same screen is reopened as the picker; its picks reach this instance
                    // over the bus, not through an activity result.
                    Intent intent = new Intent(ContactActivity.this, ContactActivity.class);
                    intent.putExtra("is_select_contact", true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups may have been made, renamed or dissolved on the screens opened from here.
        if (!isSelect) {
            // contactPresenter is null in picker mode, so the call must stay behind this check.
            contactPresenter.getGroupInfos();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, which only list mode makes.
        if (!isSelect) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    private void openGroupChat(String groupId) {
        Intent intent = new Intent(this, ChatActivity.class);
        // For a group chat the group id goes in the user-id extra, and the chat type tells
        // ChatActivity to read it as a group.
        intent.putExtra(EaseConstant.EXTRA_USER_ID, groupId);
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
        startActivity(intent);
    }

    /**
     * 创建聊天: the contacts picked in create mode.
     */
    @Subscribe(
            tags = {
                    @Tag(BusProvider.USER_IDS)
            }
    )
    public void createGroup(String userIds) {
        // The id string is handed on as received; only list-mode instances are registered, so
        // groupEditPresenter is set here.
        groupEditPresenter.createGroup(userIds);
    }

    @Override
    public void createGroupSuccess(OperatorResult entity) {
        if (isRequestSuccess(entity.getMessages())) {
            // The new group's id goes out on the bus rather than straight to openGroupChat, so
            // groupCreated here and any other subscriber both receive it; a failed result posts
            // nothing.
            BusProvider.getInstance().post(BusProvider.CREATE_GROUP_SUCCESS, entity.getData().getResponse().getGroupId());
        }
    }

    /**
     * A new group: its chat opens (the list loads again when this screen is back).
     */
    @Subscribe(
            tags = {
                    @Tag(BusProvider.CREATE_GROUP_SUCCESS)
            }
    )
    public void groupCreated(String groupId) {
        openGroupChat(groupId);
    }

    @Override
    public void loadGroupInfo(GroupResultInfo groupResultInfo) {
        if (isRequestSuccess(groupResultInfo.getMessages())) {
            // The kit's group covers come from here.
            BabyApplication.getApplicationComponent().getUserManager().setResultInfo(groupResultInfo);
            // The list is replaced, not merged, so a group dissolved elsewhere drops out on the
            // next resume.
            groupAdapter.clear();
            groupAdapter.addAll(groupResultInfo.getData().getResponse().getRows());
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The interface callbacks from here down are left empty; this screen uses only the group list
     * and group creation.
     */
    @Override
    public void loadSuccess(ContactResultInfo constactInfoList) {
    }

    @Override
    public void updateGroupName(OperatorResult entity) {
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

    /**
     * Group rows: the first member avatar of the cover and the group's name from the chat client.
     */
    private class GroupAdapter extends BaseListAdapter<GroupInfo> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their texts and image are reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactActivity.this).inflate(R.layout.item_chat_group, parent, false);
            }
            String groupId = getItem(position).getGroupId();
            // The name comes from the chat client's local group; when the client does not know the
            // group, the raw group id is shown instead.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            ((TextView) convertView.findViewById(R.id.group_name_view)).setText(group != null ? group.getGroupName() : groupId);
            List<String> cover = EaseUI.getInstance().getUserProfileProvider().getGroupCover(groupId);
            // A null or empty cover gives a null avatar, so Glide shows head_class as placeholder
            // and error image; otherwise the first member's picture is asked for as a 120
            // thumbnail.
            String avatar = cover == null || cover.isEmpty() ? null : BitmapUtil.getPicThum(cover.get(0), 120);
            Glide.with(ContactActivity.this).load(avatar)
                    .placeholder(R.mipmap.head_class)
                    .error(R.mipmap.head_class)
                    .into((ImageView) convertView.findViewById(R.id.group_cover_view));
            return convertView;
        }
    }
}
