/*
 * Drives the app's contact, chat and group screens under Robolectric against the school server
 * started once for the class, and checks results both on screen and in the chat SDK client's
 * state. Each test first calls signIn, which signs in to the school server, then logs in to the
 * chat service and loads groups, so screens built afterwards see that user's contacts and groups.
 * Screens are polled with waitForText, which lays the window out again and searches shown views by
 * exact text, and nextStarted reads the intent a screen launched. post calls the server directly
 * to set up groups without going through any screen.
 */
package education.baby.com.babyeducation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.ui.ChatActivity;
import education.baby.com.babyeducation.ui.ContactActivity;
import education.baby.com.babyeducation.ui.SettingActivity;
import education.baby.com.babyeducation.ui.im.GroupMemberActivity;
import education.baby.com.babyeducation.ui.im.ModifyGroupInfoActivity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.visibleTexts;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts, chats and group chats, through the app's screens against the school
 * server's and the chat SDK's stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Set once in start and used by post for every direct server call in the class.
     */
    private static String baseUrl;

    /**
     * Runs once before any test, so every test in this class talks to the same server instance.
     */
    @BeforeClass
    public static void start() {
        baseUrl = AppTestSupport.startServer().baseUrl();
    }

    /** Signs in to the school server, then to the chat service as the login screen does. */
    private static UserInfo signIn(String mobile, String password) {
        // Robolectric has no device id; the app sends one with every request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "chat-test");
        // The returned user carries the server session key and the chat password used below.
        AppUserInfo info = AppTestSupport.signIn(mobile, password);
        final UserInfo user = info.getData().getResponse();
        // A one-element array because the anonymous callback can only capture an effectively final
        // local; the callback flips it and waitFor polls it.
        final boolean[] done = new boolean[1];
        // The chat login name is the numeric user id turned into a string, so the user with id 1
        // chats as "1"; this is why the tests below address teachers by "1" and "2".
        EMClient.getInstance().login(user.getUser().getUsrId() + "", user.getImPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups are loaded before done is set, so groupManager().getGroup already answers
                // for the user's groups when signIn returns.
                EMClient.getInstance().groupManager().loadAllGroups();
                done[0] = true;
            }

            // Errors are ignored, so a failed chat login leaves done false and waitFor keeps
            // polling for as long as it allows.
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Blocks the test until the login callback has run.
        waitFor(() -> done[0]);
        return user;
    }

    /** A school server call made directly (not through a screen); answers data.response. */
    private static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields alternate name then value: ("classId", "1", "usrIds", "11,12") adds classId=1 and
        // usrIds=11,12; an odd count throws on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(baseUrl + "api/kedu/" + path).post(form.build()).build();
        // A synchronous call; the reply body is read whole as a string.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        // The server reports refusals in the messages array, so success means it is empty; the raw
        // body is the failure message so a refusal shows in full.
        assertEquals(body, 0, reply.getAsJsonArray("messages").size());
        return reply.getAsJsonObject("data").getAsJsonObject("response");
    }

    /** The shown view (first in tree order) whose text is exactly text. */
    private static TextView find(View view, String text) {
        // A hidden or gone view ends the search for its whole subtree, so text inside a hidden
        // parent is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; a view containing the text among other characters
        // does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, returning the first match, so with duplicate texts the
            // earliest in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text; answers its view. */
    private static TextView waitForText(final Activity activity, final String text) {
        // Lays out on each poll so rows an adapter adds after an asynchronous answer exist as
        // views before the search.
        waitFor(() -> {
            AppTestSupport.layOut(activity);
            return find(root(activity), text) != null;
        });
        // Searched again because waitFor returns no value, only waits.
        return find(root(activity), text);
    }

    /** Taps the button (text) of the contact row showing the name. */
    private static void tapInRow(Activity activity, String name, String button) {
        // The row is the direct parent of the name's view, so the name must sit directly inside
        // the row's layout.
        ViewGroup row = (ViewGroup) waitForText(activity, name).getParent();
        // A null button taps the row itself, which is how the picker selects a contact.
        View target = button == null ? row : find(row, button);
        target.performClick();
    }

    private static ContactActivity picker(Intent intent) {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    /** A tap once the last one's frame is over (the binders' listeners drop quicker taps). */
    private static void tap(View view) {
        // Running the pending main-looper tasks first lets the previous click's re-enable run, so
        // this click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void confirmDialog() {
        // Takes whichever dialog was shown last, so it must be called right after the action that
        // opens the confirm dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    /** The home menu's contacts list parents and, under "#", teachers, not the user. */
    @Test
    public void contactsListClassAndOpenCallOrChat() {
        signIn("13800000001", "teacher1");
        // Built without an intent, which opens the plain contacts list rather than the picker.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitForText(activity, "张伟");
        List<String> texts = visibleTexts(root(activity));
        assertTrue(texts.contains("刘芳") && texts.contains("陈静"));
        // The "#" header must come directly before the teacher's row in tree order.
        assertEquals(texts.indexOf("#") + 1, texts.indexOf("李老师"));
        // The signed-in teacher's own name must not be listed.
        assertFalse(texts.contains("王老师"));
        // Kept through ConstactDao: the kit names chat users from them.
        assertEquals("张伟", BabyApplication.getApplicationComponent().getUserManager().getEaseUser("11").getNick());

        // The phone button starts ACTION_CALL with the other teacher's number as a tel: URI.
        tapInRow(activity, "李老师", "电话");
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        tapInRow(activity, "张伟", "聊天");
        Intent chat = nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the contact's user id as a string.
        assertEquals("11", chat.getStringExtra("userId"));
    }

    /** Customer service chat ("客服"): sent text stays in the conversation. */
    @Test
    public void customerServiceChatKeepsSentMessages() {
        signIn("13800000002", "teacher2");
        // "android_kefu" is the chat id this screen titles "客服".
        Intent intent = new Intent().putExtra("userId", "android_kefu");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("客服", ((TextView) chat.findViewById(R.id.title_view)).getText().toString());
        ((EditText) chat.findViewById(R.id.message_input_view)).setText("你好，请问怎么请假？");
        chat.findViewById(R.id.send_btn).performClick();
        waitForText(chat, "你好，请问怎么请假？");
        // Finishing and building a new screen shows the message comes back from the SDK's stored
        // conversation, not only from the first screen's list.
        chat.finish();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitForText(again, "你好，请问怎么请假？");
    }

    /** Opens the chat with the user (or group) and sends the text there. */
    private static void send(Intent open, String text) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.message_input_view)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
    }

    /** Waits until the chat (or group chat) opened by the intent shows the text. */
    private static void read(Intent open, String text) {
        waitForText(Robolectric.buildActivity(ChatActivity.class, open).setup().get(), text);
    }

    /** Messages sent by one teacher, to her or in the class group, are read by the other after she signs in. */
    @Test
    public void messagesReachTheOtherTeacherAfterSheSignsIn() {
        signIn("13800000001", "teacher1");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitForText(contacts, "大一班家长群");
        ListView groups = (ListView) contacts.findViewById(R.id.group_list_view);
        // Taps the first group row, the class group the wait above found.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent group = nextStarted(contacts);
        // "2" is the other teacher's chat id, the numeric user id used at chat login.
        Intent toLi = new Intent().putExtra("userId", "2");
        send(toLi, "李老师，明天的家长会改到下午");
        send(group, "各位家长，明天下午开家长会");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out from settings; the screen it starts afterwards marks that logout has
        // finished.
        setting.findViewById(R.id.logon_off_btn).performClick();
        waitFor(() -> nextStarted(setting) != null);

        // The same SDK client now logs in as the other teacher, who must receive both messages.
        signIn("13800000002", "teacher2");
        read(new Intent().putExtra("userId", "1"), "李老师，明天的家长会改到下午");
        read(group, "各位家长，明天下午开家长会");
        // Back as the sender, the message she sent is still in her conversation.
        signIn("13800000001", "teacher1");
        read(toLi, "李老师，明天的家长会改到下午");
    }

    /** The class's group chat is listed and opens; a new group made from picked contacts opens. */
    @Test
    public void groupChatsListOpenAndCreate() {
        signIn("13800000001", "teacher1");
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class).setup();
        ContactActivity contacts = controller.get();
        waitForText(contacts, "大一班家长群");
        ListView groups = (ListView) contacts.findViewById(R.id.group_list_view);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent open = nextStarted(contacts);
        // The group id travels under EaseConstant's user-id extra, the same key a one-to-one chat
        // uses.
        String groupId = open.getStringExtra(EaseConstant.EXTRA_USER_ID);
        assertEquals(EaseConstant.CHATTYPE_GROUP, open.getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, 0));
        // The user manager must already hold covers for the group by the time it is opened.
        assertNotNull(BabyApplication.getApplicationComponent().getUserManager().getGroupCovers(groupId));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("大一班家长群", ((TextView) chat.findViewById(R.id.title_view)).getText().toString());
        chat.findViewById(R.id.group_members_btn).performClick();
        assertEquals(groupId, nextStarted(chat).getStringExtra("group_id"));

        contacts.findViewById(R.id.create_group_btn).performClick();
        Intent pick = nextStarted(contacts);
        assertTrue(pick.getBooleanExtra("is_select_contact", false));
        ContactActivity picker = picker(pick);
        waitForText(picker, "创建聊天");
        // Tapping a picker row toggles that contact's selection.
        tapInRow(picker, "张伟", null);
        tapInRow(picker, "陈静", null);
        // Confirming finishes the picker at once; the group is created later and opened from the
        // contacts screen, hence the wait below.
        picker.findViewById(R.id.right_layout).performClick();
        assertTrue(picker.isFinishing());
        Intent[] next = new Intent[1];
        // Keeps the intent that made the condition true instead of asking nextStarted a second
        // time.
        waitFor(() -> (next[0] = nextStarted(contacts)) != null);
        Intent created = next[0];
        assertEquals(EaseConstant.CHATTYPE_GROUP, created.getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, 0));
        EMGroup group = EMClient.getInstance().groupManager().getGroup(created.getStringExtra(EaseConstant.EXTRA_USER_ID));
        // The default name joins the owner's name and the picked names, in pick order, with "、".
        assertEquals("王老师、张伟、陈静", group.getGroupName());
        // The owner is the creator's chat id, "1".
        assertEquals("1", group.getOwner());
    }

    /** A new group of the signed-in teacher 1 with 张伟 and 刘芳, made at the server. */
    private static String newGroup(UserInfo user) throws Exception {
        // Two parents plus the creating teacher, which is why the member screen then shows a count
        // of 3.
        return post("im/createGroup", "classId", "1", "usrIds", "11,12", "sessionKey", user.getSessionKey(),
                "clientType", "2").get("groupId").getAsString();
    }

    private static GroupMemberActivity members(String groupId) {
        Intent intent = new Intent().putExtra("group_id", groupId);
        return Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
    }

    /** Members load, add through the picker, remove one but not oneself. */
    @Test
    public void groupMembersAddAndRemove() throws Exception {
        UserInfo user = signIn("13800000001", "teacher1");
        String groupId = newGroup(user);
        GroupMemberActivity screen = members(groupId);
        waitForText(screen, "群成员(3)");
        // the dissolve row waits on the group's own answer, which may come after the members'
        waitFor(() -> screen.findViewById(R.id.jiesan_parent_view).getVisibility() == View.VISIBLE);
        GridView grid = (GridView) screen.findViewById(R.id.grid_view);

        // Cell 0 is the signed-in user; removing oneself is refused by a toast with no dialog.
        grid.getChildAt(0).findViewById(R.id.del_image_view).performClick();
        assertEquals("亲 不能移除自己", ShadowToast.getTextOfLatestToast());
        // Cell 1 is removed only after the confirm dialog's positive button.
        grid.getChildAt(1).findViewById(R.id.del_image_view).performClick();
        confirmDialog();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(screen, "刘芳");
        assertNull(find(root(screen), "张伟"));

        // With two members left, cell 2 is the add cell, which opens the picker in add mode.
        grid.getChildAt(2).findViewById(R.id.operation_view).performClick();
        Intent pick = nextStarted(screen);
        assertTrue(pick.getBooleanExtra("is_add_operation", false));
        ContactActivity picker = picker(pick);
        tapInRow(picker, "陈静", null);
        picker.findViewById(R.id.right_layout).performClick();
        waitForText(screen, "陈静");
        // One removed and one added brings the count back to 3.
        assertNotNull(find(root(screen), "群成员(3)"));
    }

    /** Rename (short names refused), do-not-disturb, clear history, dissolve. */
    @Test
    public void groupRenameMuteClearAndDissolve() throws Exception {
        UserInfo user = signIn("13800000001", "teacher1");
        String groupId = newGroup(user);
        GroupMemberActivity screen = members(groupId);
        waitForText(screen, "群成员(3)");

        // Goes through tap so the debounced listener accepts each click in a row.
        tap(screen.findViewById(R.id.group_name_btn));
        ModifyGroupInfoActivity rename = Robolectric.buildActivity(ModifyGroupInfoActivity.class, nextStarted(screen)).setup().get();
        EditText input = (EditText) rename.findViewById(R.id.input_view);
        // One character is refused as too short, and an empty name below gets its own message.
        input.setText("班");
        tap(rename.findViewById(R.id.confirm_btn));
        assertEquals("亲 名字太短了", ShadowToast.getTextOfLatestToast());
        input.setText("");
        tap(rename.findViewById(R.id.confirm_btn));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        input.setText("周末出游群");
        tap(rename.findViewById(R.id.confirm_btn));
        // The rename screen finishes only once the change is accepted.
        waitFor(rename::isFinishing);
        // The member screen shows the new name without being rebuilt, and the SDK's group object
        // carries it as well.
        assertEquals("周末出游群", ((TextView) screen.findViewById(R.id.group_name_view)).getText().toString());
        assertEquals("周末出游群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        ((CheckBox) screen.findViewById(R.id.no_notice_box)).setChecked(true);
        // The check box change is applied asynchronously, so the test polls the group's blocked
        // flag.
        waitFor(() -> EMClient.getInstance().groupManager().getGroup(groupId).isMsgBlocked());

        // A sent message gives the conversation something for the clear below to remove.
        EMMessage message = EMMessage.createTxtSendMessage("明天集合", groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        tap(screen.findViewById(R.id.clear_record_btn));
        confirmDialog();
        // Checked without waiting, so clearing must complete within the confirm click.
        assertTrue(EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat).getAllMessages().isEmpty());

        // Dissolving finishes the screen and removes the group from the SDK client.
        tap(screen.findViewById(R.id.jiesan_btn));
        waitFor(screen::isFinishing);
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }

    /** Only the owner manages a group: another member's dissolve is refused and the group stays. */
    @Test
    public void memberWhoIsNotOwnerCannotDissolve() throws Exception {
        UserInfo owner = signIn("13800000001", "teacher1");
        // Only user "2" is added, so the group has the owner and one member, shown as 2.
        String groupId = post("im/createGroup", "classId", "1", "usrIds", "2", "sessionKey", owner.getSessionKey(),
                "clientType", "2").get("groupId").getAsString();
        // The other teacher is a member but not the owner.
        signIn("13800000002", "teacher2");
        GroupMemberActivity screen = members(groupId);
        waitForText(screen, "群成员(2)");
        // The dissolve row is hidden for a non-owner, yet the test still clicks its button:
        // performClick works on a view under a gone parent.
        assertEquals(View.GONE, screen.findViewById(R.id.jiesan_parent_view).getVisibility());
        tap(screen.findViewById(R.id.jiesan_btn));
        waitFor(() -> "只有群主可以操作".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the screen open and the group in place.
        assertFalse(screen.isFinishing());
        assertNotNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }
}
