/*
 * Opens a chat screen for the peer or group named in the start intent. It loads the messages of
 * that conversation from the chat client into a list, and rebuilds the list after each send. The
 * chat type read in onCreate decides four things: the conversation type, the chat type of outgoing
 * messages, whether the members button shows and how the title is looked up. The title is set in
 * onResume rather than onCreate, so it is read again each time the screen returns to the front.
 */
package education.baby.com.babyeducation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;

import education.baby.com.babyeducation.R;
import education.baby.com.babyeducation.adapter.BaseListAdapter;
import education.baby.com.babyeducation.ui.im.GroupMemberActivity;

/**
 * 聊天: a single chat with the user named by extra userId, or a group chat when extra chatType is
 * EaseConstant.CHATTYPE_GROUP (userId is then the group id). Shows the conversation's messages
 * and sends text messages.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private String toChatUsername;
    private boolean isGroup;
    private TextView titleView;
    private EditText inputView;
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        // Any value other than CHATTYPE_GROUP, including a missing extra, counts as a single chat.
        isGroup = getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE) == EaseConstant.CHATTYPE_GROUP;
        // Without a peer id no conversation can be addressed, so the screen closes before any view
        // or adapter is bound.
        if (toChatUsername == null) {
            displayToast("参数错误");
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.title_view);
        inputView = (EditText) findViewById(R.id.message_input_view);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        View membersBtn = findViewById(R.id.group_members_btn);
        membersBtn.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        membersBtn.setOnClickListener(this);
        messageAdapter = new MessageAdapter();
        ((ListView) findViewById(R.id.message_list_view)).setAdapter(messageAdapter);
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The group's name may have changed on the member screen.
        if (toChatUsername != null) {
            titleView.setText(getChatTitle());
        }
    }

    /**
     * A group's name as the chat client knows it, or a user's nickname from the kit's profile
     * provider.
     */
    private String getChatTitle() {
        if (isGroup) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // Falls back to the raw group id when the client does not know the group.
            return group != null ? group.getGroupName() : toChatUsername;
        }
        return EaseUI.getInstance().getUserProfileProvider().getUser(toChatUsername).getNick();
    }

    private EMConversation getConversation() {
        // The third argument asks the client to create the conversation when none exists yet, so a
        // first chat with a peer still gets one.
        return EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
    }

    private void refreshMessages() {
        // The list is rebuilt from the whole conversation each time rather than appended to, so it
        // always mirrors what the client holds.
        messageAdapter.clear();
        messageAdapter.addAll(getConversation().getAllMessages());
        messageAdapter.notifyDataSetChanged();
    }

    private void sendTextMessage() {
        String content = inputView.getText().toString();
        // Blank or whitespace-only input is dropped, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (isGroup) {
            // A new text message starts as a single-chat message, so group chats must set the
            // group type before sending, or the id would be addressed as a user.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        // The list is refreshed right after sendMessage returns, without waiting for delivery.
        refreshMessages();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_btn:
                sendTextMessage();
                break;
            case R.id.group_members_btn:
                Intent intent = new Intent(this, GroupMemberActivity.class);
                // The group id passes under the extra "group_id". Only group chats show this
                // button.
                intent.putExtra("group_id", toChatUsername);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rows of the conversation: the sender's nickname over the text.
     */
    private class MessageAdapter extends BaseListAdapter<EMMessage> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: a row is inflated only when none is given, and both text
                // views are set on every call, so no old content stays.
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            ((TextView) convertView.findViewById(R.id.chat_name_view)).setText(
                    EaseUI.getInstance().getUserProfileProvider().getUser(message.getFrom()).getNick());
            ((TextView) convertView.findViewById(R.id.chat_content_view)).setText(message.getBody().getMessage());
            return convertView;
        }
    }
}
