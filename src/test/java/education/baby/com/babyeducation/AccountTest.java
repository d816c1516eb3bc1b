/*
 * Drives the account and settings screens under Robolectric against the server whose base URL
 * startServer returns, clicking real views and then checking both the UI and the server through
 * direct form posts. The helpers share state through the app's SharedPreferences and the
 * BabyApplication user: signIn or parentSignIn store a session, post appends that session key, and
 * user is compared against storedUser to check the in-memory user against the saved JSON. Tests
 * that change server data post the old values back at the end, so later tests start from the same
 * accounts. Screens opened by a click are built from the intent that was captured, and
 * asynchronous work is awaited with waitFor.
 */
package education.baby.com.babyeducation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hyphenate.chat.EMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import education.baby.com.babyeducation.entry.MyInfo;
import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.entry.UserInfo;
import education.baby.com.babyeducation.models.BusProvider;
import education.baby.com.babyeducation.ui.AboutUsActivity;
import education.baby.com.babyeducation.ui.FindPwdActivity;
import education.baby.com.babyeducation.ui.ForgotPwdActivity;
import education.baby.com.babyeducation.ui.HeadPreviewActivity;
import education.baby.com.babyeducation.ui.LogonActivity;
import education.baby.com.babyeducation.ui.MainActivity;
import education.baby.com.babyeducation.ui.ModifyInfoActivity;
import education.baby.com.babyeducation.ui.MyBabysActivity;
import education.baby.com.babyeducation.ui.MyClassActivity;
import education.baby.com.babyeducation.ui.MyInfoActivity;
import education.baby.com.babyeducation.ui.SettingActivity;
import education.baby.com.babyeducation.ui.WebViewActivity;
import education.baby.com.babyeducation.ui.register.FindClassActivity;
import education.baby.com.babyeducation.ui.register.RegisterOneActivity;
import education.baby.com.babyeducation.ui.register.RigisterClassActivity;
import education.baby.com.babyeducation.ui.register.RigisterTwoActivity;
import education.baby.com.babyeducation.ui.register.RigitsterLastActivity;
import education.baby.com.babyeducation.utils.FileSizeUtil;
import education.baby.com.babyeducation.utils.SharedPreferences;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.signIn;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and settings: each job from its screen through the app's presenters to the
 * server's stand-in, and the parent-build registration and student switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Mobiles of the teacher accounts used with signIn. Tests that change T2's password set it
     * back to teacher2 before they end.
     */
    private static final String T1 = "13800000001";
    private static final String T2 = "13800000002";

    /**
     * Set once before any test runs, and used to build every request URL and the preview picture
     * URL.
     */
    private static String baseUrl;

    @BeforeClass
    public static void start() {
        baseUrl = AppTestSupport.startServer().baseUrl();
    }

    /** Robolectric gives no device id; the app sends one with every call (DeviceUtil.getIMEI). */
    @Before
    public void deviceId() {
        // parentSignIn sends the same value as devKey, so the app's calls and the direct calls use
        // the same device.
        android.provider.Settings.Secure.putString(RuntimeEnv.app().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "test-device");
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheSmsCode() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // take clicks.
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        click(logon, R.id.forgot_pwd);
        // open first asserts that the intent targets the expected class, then builds that screen
        // from it.
        FindPwdActivity find = open(FindPwdActivity.class, nextStarted(logon));
        type(find, R.id.phoneNum_view, T2);
        String code = smsCode(find.findViewById(R.id.send_yzm_btn), T2);
        // Types a code that is sure to differ from the real one: 111111 if the sent code is
        // 000000, and 000000 otherwise. This makes the first confirm fail.
        type(find, R.id.yanzhengma_view, code.equals("000000") ? "111111" : "000000");
        click(find, R.id.confirm_btn);
        waitToast("验证码错误");
        // A refused code must not start the next screen.
        assertNull(nextStarted(find));

        type(find, R.id.yanzhengma_view, code);
        click(find, R.id.confirm_btn);
        // waitNext is needed because the set-password screen only starts after the server accepts
        // the code.
        ForgotPwdActivity set = open(ForgotPwdActivity.class, waitNext(find));
        // When this screen is reached from the forgotten-password flow, the old-password row is
        // hidden.
        assertEquals(View.GONE, set.findViewById(R.id.old_pwd_Parent_view).getVisibility());
        type(set, R.id.new_pwd_view, "found22");
        type(set, R.id.confirm_pwd_view, "found22");
        click(set, R.id.confirm_btn);
        assertEquals(LogonActivity.class.getName(), waitNext(set).getComponent().getClassName());

        // The old password is now refused with the password-error message, and the new one signs
        // in.
        assertEquals("密码错误", signIn(T2, "teacher2").getMessages().get(0).getMessage());
        assertTrue(signIn(T2, "found22").getData().getResponse().isFlag());
        // Puts teacher2 back so other tests can sign in as T2. The post uses the session stored by
        // the signIn just before it.
        post("uc/changePassword", "passwordOld", "found22", "password", "teacher2", "passwordConfirm", "teacher2");
    }

    @Test
    public void passwordChangeFromSettingsChecksOldAndRepeatedPassword() {
        signIn(T2, "teacher2");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.modify_pwd_btn);
        ForgotPwdActivity change = open(ForgotPwdActivity.class, nextStarted(setting));
        type(change, R.id.older_pwd_view, "wrong99");
        type(change, R.id.new_pwd_view, "change2");
        type(change, R.id.confirm_pwd_view, "change3");
        click(change, R.id.confirm_btn);
        // The mismatch is caught before any request, so its toast is already the latest one and no
        // wait is needed.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.confirm_pwd_view, "change2");
        click(change, R.id.confirm_btn);
        // The server refuses the wrong old password, and the screen stays open for another try.
        waitToast("原密码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.older_pwd_view, "teacher2");
        click(change, R.id.confirm_btn);
        // The screen finishing is what marks the change as saved.
        waitFor(change::isFinishing);
        assertTrue(signIn(T2, "change2").getData().getResponse().isFlag());
        // Sets the password back to teacher2 for the other tests.
        post("uc/changePassword", "passwordOld", "change2", "password", "teacher2", "passwordConfirm", "teacher2");
    }

    @Test
    public void settingsSwitchPushVoiceClearCacheAndShowAbout() throws Exception {
        signIn(T1, "teacher1");
        // A 4096-byte file in the app's cache folder, written before the settings screen opens, so
        // the cache size shown is not zero.
        File cacheFile = new File(RuntimeEnv.app().getExternalCacheDir(), "hua_dai_baby/cached.bin");
        cacheFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Treated as 0 or 1, so 1 - flag is the toggled value: 0 becomes 1 and 1 becomes 0.
        final int flag = user().getPushVoiceFlag();
        CheckBox voice = (CheckBox) setting.findViewById(R.id.audio_check_box);
        assertEquals(flag == 1, voice.isChecked());
        voice.performClick();
        // The in-memory user must follow the toggle first; the saved JSON is then checked to have
        // followed it too.
        waitFor(() -> user().getPushVoiceFlag() == 1 - flag);
        assertEquals(1 - flag, storedUser().getPushVoiceFlag());
        voice.performClick();
        waitFor(() -> user().getPushVoiceFlag() == flag);
        // A refused change (the session has run out) puts the checkbox back.
        String session = user().getSessionKey();
        // A bad session key for one click only. The real key is put back straight after, so the
        // later requests in this test still work.
        user().setSessionKey("expired");
        voice.performClick();
        waitToast("登录已失效，请重新登录");
        user().setSessionKey(session);
        // After the refused change the checkbox shows the original value again.
        assertEquals(flag == 1, voice.isChecked());

        TextView cacheSize = (TextView) setting.findViewById(R.id.cache_text_view);
        // Before clearing, the text shown must differ from the formatted zero size.
        assertFalse(FileSizeUtil.FormetFileSize(0).equals(cacheSize.getText().toString()));
        click(setting, R.id.clear_cache_btn);
        // The clear runs only after it is confirmed with the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        waitToast("清除成功");
        assertFalse(cacheFile.exists());
        // Both the file and the shown size must reflect the cleared cache.
        assertEquals(FileSizeUtil.FormetFileSize(0), cacheSize.getText().toString());

        click(setting, R.id.about_us_btn);
        AboutUsActivity about = open(AboutUsActivity.class, nextStarted(setting));
        assertEquals("1.0.8", text(about, R.id.verson_view));
        assertEquals(about.getString(R.string.app_name), text(about, R.id.app_name_view));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        signIn(T1, "teacher1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.logon_off_btn);
        Intent next = waitNext(setting);
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login screen replaces the whole back stack rather than sitting on
        // top of settings.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Log-out removes both the session key and the saved user JSON, and leaves the chat client
        // with no current user.
        assertNull(SharedPreferences.getInstance().getString("session_key", null));
        assertNull(SharedPreferences.getInstance().getString("app_user_info", null));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void profileChangesAvatarSexNameAndEmail() throws Exception {
        signIn(T1, "teacher1");
        // The profile as it was, kept so every field can be posted back at the end.
        JsonObject before = post("uc/getInfo");
        MyInfoActivity my = openMyInfo();
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "acc_face.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file starts with the PNG signature bytes followed by a few filler bytes.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        assertEquals(picture.getPath(), pickFromPicker(my, "acc_face.png"));
        // The stored avatar name ends with an underscore and the picked file name, which shows
        // that the upload replaced the old avatar.
        waitFor(() -> storedUser().getUser().getAvatar().endsWith("_acc_face.png"));
        assertEquals(storedUser().getUser().getAvatar(), post("uc/getInfo").get("avatar").getAsString());

        String sexBefore = text(my, R.id.sex_view);
        click(my, R.id.sex_set_btn);
        // Clicks the button that does not match the value shown, so the label must change
        // whichever value it had.
        dialogView(my, "sex").findViewById("男".equals(sexBefore) ? R.id.sex_female_btn : R.id.sex_male_btn).performClick();
        waitFor(() -> !sexBefore.equals(text(my, R.id.sex_view)));

        click(my, R.id.name_btn);
        ModifyInfoActivity name = open(ModifyInfoActivity.class, nextStarted(my));
        // An empty name and a one-character name each get their own toast and are not saved.
        assertToastOnSave(name, "", "请输入名字");
        assertToastOnSave(name, "王", "亲 名字太短了");
        EditText input = (EditText) name.findViewById(R.id.input_view);
        // Seventeen characters is the limit: the input refuses an eighteenth character with a
        // toast and keeps a length of 17.
        input.setText("一二三四五六七八九十一二三四五六七");
        input.setSelection(17);
        input.getText().append("八");
        assertEquals("亲 你的名字太长了", ShadowToast.getTextOfLatestToast());
        assertEquals(17, input.length());
        input.setText("王小老师");
        click(name, R.id.confirm_btn);
        // On success the name screen closes, and both the profile screen and the saved user show
        // the new name.
        waitFor(name::isFinishing);
        assertEquals("王小老师", text(my, R.id.user_name_view));
        assertEquals("王小老师", storedUser().getUser().getFullName());

        click(my, R.id.email_set_btn);
        ModifyInfoActivity email = open(ModifyInfoActivity.class, nextStarted(my));
        assertToastOnSave(email, "wang@", "请输入正确的邮箱格式");
        // A valid address saves with the success toast and shows on the profile.
        assertToastOnSave(email, "wang2@school.test", "修改成功");
        assertEquals("wang2@school.test", text(my, R.id.email_view));
        // The name change is also checked on the server side.
        assertEquals("王小老师", post("uc/getInfo").get("fullName").getAsString());
        // Posts every original field back, which undoes the avatar, sex, name and email changes.
        post("uc/updateInfo", "avatar", before.get("avatar").getAsString(), "email", before.get("email").getAsString(),
                "fullName", before.get("fullName").getAsString(), "sex", before.get("sex").getAsString());
    }

    @Test
    public void failedAvatarUploadHidesItsProgress() throws Exception {
        signIn(T1, "teacher1");
        MyInfoActivity my = openMyInfo();
        click(my, R.id.header_btn);
        dialogView(my, "head").findViewById(R.id.btn_xc).performClick();
        // The picker is not run. Its result is faked with a path that does not exist, so the
        // upload must fail.
        Intent pick = shadowOf(my).getNextStartedActivityForResult().intent;
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/no/such/face.png"))));
        waitToast("请求出错");
        // After the error, the dialog shown for the upload must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchingClassUpdatesTheStoredUser() {
        signIn(T2, "teacher2");
        // The class that is current before the switch, so the other one can be picked and the
        // current one restored later.
        int current = user().getClassId();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        ListView list = (ListView) classes.findViewById(R.id.class_list_view);
        // This account is expected to list exactly two classes.
        waitFor(() -> list.getCount() == 2);
        // Picks row 1 if row 0 is the current class, and row 0 otherwise.
        int other = ((education.baby.com.babyeducation.entry.NetworkEntry.MyClassInfo.DataBean.ResponseBean.MyClass)
                list.getItemAtPosition(0)).getId() == current ? 1 : 0;
        list.performItemClick(null, other, other);
        click(classes, R.id.confirm_btn);
        waitFor(classes::isFinishing);
        assertTrue(user().getClassId() != current);
        // The new class must be in memory and in the saved JSON, and the class name must match the
        // server's.
        assertEquals(user().getClassId(), storedUser().getClassId());
        assertEquals(post("uc/getInfo").get("className").getAsString(), storedUser().getClassName());
        // Switches back to the starting class.
        post("uc/changeClass", "classId", String.valueOf(current));
    }

    @Test
    public void avatarPreviewClosesOnATapOnThePicture() {
        Intent intent = new Intent(RuntimeEnv.app(), HeadPreviewActivity.class)
                .putExtra("head_photo_url", baseUrl + "none.png");
        HeadPreviewActivity preview = Robolectric.buildActivity(HeadPreviewActivity.class, intent).setup().get();
        View photo = preview.findViewById(R.id.user_header_view);
        // A tap near the corner must leave the preview open, while one at the center must close
        // it.
        tap(photo, 1, 1);
        assertFalse(preview.isFinishing());
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void agreementPageShowsItsTitleAndUrl() {
        Intent intent = new Intent(RuntimeEnv.app(), WebViewActivity.class)
                .putExtra("activity_title", "服务协议").putExtra("activity_url", "http://app.example/h5/agreement/agree");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("服务协议", text(page, R.id.title_view));
        assertEquals("http://app.example/h5/agreement/agree",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page, R.id.btn_back);
        assertTrue(page.isFinishing());
    }

    /** Parent build: each child shows its own class, and the switch announces the new class id. */
    @Test
    public void parentSwitchesStudentAndPostsTheNewClassId() throws Exception {
        parentSignIn("13900000014", "parent14");
        // A one-element array lets the anonymous subscriber hand its value back to the test.
        final Integer[] posted = new Integer[1];
        Object listener = new Object() {
            // RxBus calls this for Integer events posted with the class_id_change tag.
            @Subscribe(tags = @Tag("class_id_change"))
            public void classChange(Integer classId) {
                posted[0] = classId;
            }
        };
        BusProvider.getInstance().register(listener);
        MyBabysActivity babys = Robolectric.buildActivity(MyBabysActivity.class).setup().get();
        ListView list = (ListView) babys.findViewById(R.id.baby_list_view);
        waitFor(() -> list.getCount() == 2);
        assertEquals("小一班", rowText(list, 0, R.id.student_class));
        assertEquals("小二班", rowText(list, 1, R.id.student_class));
        list.performItemClick(null, 1, 1);
        click(babys, R.id.confirm_btn);
        waitFor(babys::isFinishing);
        // Unregistered as soon as the screen has finished, so the listener does not catch events
        // from later tests.
        BusProvider.getInstance().unregister(listener);
        // Choosing the second child posts class 4 and stores student 105. The final post sets
        // student 104 back.
        assertEquals(Integer.valueOf(4), posted[0]);
        assertEquals(105, storedUser().getStudentId());
        assertEquals("小二班", storedUser().getClassName());
        post("uc/changeStudent", "studentId", "104");
    }

    /** Parent build: find a class near by, fill in the child and the parent, register, and sign in. */
    @Test
    public void parentRegistersThroughFoundClass() throws Exception {
        // Clears both the stored session and the in-memory user, so registration runs while signed
        // out.
        SharedPreferences.getInstance().putString("session_key", null);
        BabyApplication.getInstance().setUserInfo(null);
        ActivityController<RegisterOneActivity> oneCtl = Robolectric.buildActivity(RegisterOneActivity.class).setup();
        RegisterOneActivity one = oneCtl.get();
        click(one, R.id.find_class_btn);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        // The last known network location is set before the find screen is built from its intent.
        shadowOf((LocationManager) one.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        FindClassActivity find = open(FindClassActivity.class, nextStarted(one));
        ListView schools = (ListView) find.findViewById(R.id.school_list_view);
        // Exactly one school is expected to be found for this location.
        waitFor(() -> schools.getCount() == 1);
        schools.performItemClick(null, 0, 0);
        RigisterClassActivity classes = open(RigisterClassActivity.class, nextStarted(find));
        ListView classList = (ListView) classes.findViewById(R.id.class_list_view);
        waitFor(() -> classList.getCount() >= 2);
        for (int i = 0; i < classList.getCount(); i++) {
            if ("中二班".equals(rowText(classList, i, R.id.class_name_view))) {
                // A fresh row view comes from the adapter, and its add button is clicked for the
                // row that is named "中二班".
                classList.getAdapter().getView(i, null, classList).findViewById(R.id.add_class_btn).performClick();
            }
        }
        // Delivers the intent started by the class screen to the first screen's onNewIntent, the
        // same as bringing it back on top.
        oneCtl.newIntent(nextStarted(classes));
        // The class picked on the earlier screens now fills in the class number.
        assertEquals("100002", text(one, R.id.class_no_view));
        click(one, R.id.confirm_btn);

        RigisterTwoActivity two = open(RigisterTwoActivity.class, waitNext(one));
        type(two, R.id.baby_name_view, "孙小米");
        type(two, R.id.parent_name_view, "孙强");
        click(two, R.id.sex_set_btn);
        dialogView(two, "sex").findViewById(R.id.sex_female_btn).performClick();
        click(two, R.id.birth_set_btn);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March.
        date.updateDate(2021, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(two, R.id.chengwei_set_btn);
        // The relation dialog is looked up by an empty tag.
        ListView relations = (ListView) dialogView(two, "").findViewById(R.id.relation_list_view);
        waitFor(() -> relations.getCount() > 2);
        // Row 1 is the relation whose label is asserted just below.
        relations.performItemClick(null, 1, 1);
        ((CheckBox) two.findViewById(R.id.bind_new_device_btn)).setChecked(true);
        ((CheckBox) two.findViewById(R.id.xieyi_btn)).setChecked(true);
        assertEquals("妈妈", text(two, R.id.chengwei_view));
        // With both checkboxes ticked and every field filled, the register button is enabled.
        assertTrue(two.findViewById(R.id.register_btn).isEnabled());
        click(two, R.id.register_btn);

        RigitsterLastActivity last = open(RigitsterLastActivity.class, nextStarted(two));
        String mobile = "13900000021";
        type(last, R.id.phoneNum_view, mobile);
        // The code is read from what the server prints when the send button is clicked.
        type(last, R.id.yanzhengma_view, smsCode(last.findViewById(R.id.send_yzm_btn), mobile));
        type(last, R.id.new_pwd_view, "parent21");
        type(last, R.id.confirm_pwd_view, "parent21");
        click(last, R.id.register_btn);
        assertEquals(MainActivity.class.getName(), waitNext(last).getComponent().getClassName());
        assertEquals("孙小米", storedUser().getStudentName());
        assertEquals("中二班", storedUser().getClassName());
        JsonObject info = post("uc/getStudentInfo", "studentId", String.valueOf(storedUser().getStudentId()));
        // The female choice is stored on the server as sex 2.
        assertEquals(2, info.get("sex").getAsInt());
        // The new parent account signs in with the password chosen during registration.
        assertTrue(parentSignIn(mobile, "parent21").getData().getResponse().isFlag());
    }

    // ---- helpers ----

    private static final class RuntimeEnv {
        static Context app() {
            // The application of the test that is running now.
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitNext(Activity from) {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, so it can be
        // returned.
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    /** A click after the main looper ran, so ButterKnife's debounce lets it through. */
    private static void click(Activity activity, int id) {
        waitFor(() -> true);
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a new row view for the position from the adapter rather than reading the list's
        // laid-out children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void assertToastOnSave(ModifyInfoActivity screen, String input, String toast) {
        type(screen, R.id.input_view, input);
        click(screen, R.id.confirm_btn);
        waitToast(toast);
    }

    private static void waitToast(String toast) {
        try {
            // If the expected toast never appears, the error is thrown again with the latest toast
            // text, so the failure shows what appeared instead.
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** The content of the dialog fragment shown with the tag. */
    private static View dialogView(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // getView returns the fragment's content view, which the waitFor above gives time to
        // appear.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void tap(View view, float x, float y) {
        // A down and an up 10 ms apart at the same spot make up a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the button and reads the code the server's stand-in prints on its console. */
    private static String smsCode(View sendButton, String mobile) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once, so the wait below can see the
        // line.
        System.setOut(new PrintStream(printed, true));
        Pattern line = Pattern.compile("SMS code for " + mobile + ": (\\d+)");
        try {
            // Lets pending main-looper work run before the click, the same as in click.
            waitFor(() -> true);
            sendButton.performClick();
            waitFor(() -> line.matcher(printed.toString()).find());
        } finally {
            // Standard output is put back even if the wait throws.
            System.setOut(console);
        }
        // A fresh matcher is needed, because find on it moves to the first printed code for this
        // mobile.
        Matcher m = line.matcher(printed.toString());
        m.find();
        return m.group(1);
    }

    /** Me's photo opens the profile with the user's MyInfo (uc/getInfo). */
    private static MyInfoActivity openMyInfo() {
        MyInfo info = new Gson().fromJson(post("uc/getInfo"), MyInfo.class);
        Intent intent = new Intent(RuntimeEnv.app(), MyInfoActivity.class).putExtra("my_info", info);
        return Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
    }

    /**
     * Avatar from the picture folder: upload type dialog, the picker, and its result handed back
     * (the upload starts from it); answers the path the picker returned.
     */
    private static String pickFromPicker(MyInfoActivity my, String fileName) {
        click(my, R.id.header_btn);
        dialogView(my, "head").findViewById(R.id.btn_xc).performClick();
        Intent pick = shadowOf(my).getNextStartedActivityForResult().intent;
        // The picker is built from the captured request so it lists the real picture folder.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every row whose adapter item equals the file name.
            if (fileName.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Picking the file must finish the picker with a result.
        assertTrue(picker.isFinishing());
        // Feeds the picker's result code and intent back into MyInfoActivity, which starts the
        // upload.
        shadowOf(my).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").get(0);
    }

    private static ListView findList(View view) {
        // A depth-first search in child order: the first ListView found wins, and null means there
        // is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static UserInfo user() {
        // The user held by the application in memory, which may differ from the saved JSON until
        // it is written.
        return BabyApplication.getInstance().getUserInfo().getData().getResponse();
    }

    private static UserInfo storedUser() {
        // Reads the saved JSON. If no user is saved, the chained getters throw.
        String json = SharedPreferences.getInstance().getString("app_user_info", null);
        return new Gson().fromJson(json, AppUserInfo.class).getData().getResponse();
    }

    /** Parents sign in with clientType 1, then the session and user are stored as on sign-in. */
    private static AppUserInfo parentSignIn(String mobile, String password) throws Exception {
        // Signs in with a direct request instead of the login screen. The same device id is set in
        // deviceId.
        String json = call("uc/login", "mobile", mobile, "password", password, "devKey", "test-device", "clientType", "1");
        AppUserInfo info = new Gson().fromJson(json, AppUserInfo.class);
        SharedPreferences.getInstance().putString("session_key", info.getData().getResponse().getSessionKey());
        SharedPreferences.getInstance().putString("app_user_info", json);
        BabyApplication.getInstance().setUserInfo(info);
        return info;
    }

    /** data.response of a call made with the stored session. */
    private static JsonObject post(String path, String... form) {
        // A copy with two extra slots for the session pair, so four form values become six.
        String[] all = Arrays.copyOf(form, form.length + 2);
        all[form.length] = "sessionKey";
        // An empty key is sent when no session is stored.
        all[form.length + 1] = SharedPreferences.getInstance().getString("session_key", "");
        try {
            JsonObject answer = new JsonParser().parse(call(path, all)).getAsJsonObject();
            // A non-empty messages array fails the test, and the message shows the whole answer.
            assertFalse(answer.toString(), answer.has("messages") && answer.getAsJsonArray("messages").size() > 0);
            return answer.getAsJsonObject("data").getAsJsonObject("response");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String call(String path, String... form) throws java.io.IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Form values are name/value pairs. An odd count would throw at form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Every path is resolved under api/kedu/ of the server's base URL.
        Request request = new Request.Builder().url(baseUrl + "api/kedu/" + path)
                .post(body.build()).build();
        // Each call uses a new client and reads the whole body as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
