/*
 * Drives the login screen and the account-activation screen against a test server started once for
 * the class. typeIn and activation only build a screen and fill in its fields, and each test then
 * presses the button itself. waitForStart polls until the screen under test has started another
 * activity and returns that intent. The results are checked in the started intent, the stored
 * preferences, the chat client's user, toasts and dialogs.
 */
package education.baby.com.babyeducation;

import static education.baby.com.babyeducation.AppTestSupport.nextStarted;
import static education.baby.com.babyeducation.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;

import education.baby.com.babyeducation.entry.NetworkEntry.AppUserInfo;
import education.baby.com.babyeducation.ui.ActiveActivity;
import education.baby.com.babyeducation.ui.LogonActivity;
import education.baby.com.babyeducation.ui.MainActivity;
import education.baby.com.babyeducation.utils.SharedPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in through the login screen, and activating an account that needs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * One server serves every test in the class, so accounts changed by one test, such as the
     * activated 13800000003, stay changed for the others.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** Robolectric has no device id; the app sends one with every request. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "home-test-device");
    }

    /**
     * Fills in both fields and stops there. Tests whose input is valid must still click the button
     * themselves.
     */
    private static LogonActivity typeIn(String mobile, String password) {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) logon.findViewById(R.id.user_name_edit)).setText(mobile);
        ((EditText) logon.findViewById(R.id.passwd_edit)).setText(password);
        return logon;
    }

    private static Intent waitForStart(final Activity from) {
        // A lambda cannot assign a local variable, so the intent found inside the condition is
        // kept in a one-element array.
        final Intent[] next = new Intent[1];
        // Keeps asking until an activity has been started, so a request that completes later in
        // the background is still caught.
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    private static ActiveActivity activation(String sessionKey, String pwd, String confirmPwd) {
        // The session key arrives as an extra, as the login screen passes it. The intent names its
        // target because it is built by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class).putExtra("session_key", sessionKey);
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        ((EditText) active.findViewById(R.id.new_pwd_view)).setText(pwd);
        ((EditText) active.findViewById(R.id.confirm_pwd_view)).setText(confirmPwd);
        ((CheckBox) active.findViewById(R.id.xieyi_btn)).setChecked(true);
        return active;
    }

    @Test
    public void rightPasswordStoresSessionSignsInToChatAndOpensHome() {
        LogonActivity logon = typeIn("13800000001", "teacher1");
        logon.findViewById(R.id.logon_btn).performClick();

        assertEquals(MainActivity.class.getName(), waitForStart(logon).getComponent().getClassName());
        // The chat client is signed in under the user's id, "1", not under the mobile number.
        assertEquals("1", EMClient.getInstance().getCurrentUser());
        // Both values are read from the app's own SharedPreferences wrapper, where the login
        // stored them.
        assertFalse(SharedPreferences.getInstance().getString("session_key", "").isEmpty());
        assertTrue(SharedPreferences.getInstance().getString("app_user_info", "").contains("13800000001"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LogonActivity logon = typeIn("13800000001", "wrong123");
        logon.findViewById(R.id.logon_btn).performClick();

        // The toast text is the message from the server's reply.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(logon));
        assertFalse(logon.isFinishing());
    }

    @Test
    public void malformedNumberKeepsButtonOff() {
        // Ten digits, one short of a mobile number, so the button never enables and there is
        // nothing to click.
        LogonActivity logon = typeIn("1380000001", "teacher1");
        assertFalse(logon.findViewById(R.id.logon_btn).isEnabled());
    }

    @Test
    public void accountNeedingActivationSetsPasswordAndOpensHome() {
        LogonActivity logon = typeIn("13800000003", "init123");
        logon.findViewById(R.id.logon_btn).performClick();
        Intent toActive = waitForStart(logon);
        assertEquals(ActiveActivity.class.getName(), toActive.getComponent().getClassName());

        // The session key from the login reply is passed on unchanged. Both password fields hold
        // the same new password.
        ActiveActivity active = activation(toActive.getStringExtra("session_key"), "zhao3new", "zhao3new");
        active.findViewById(R.id.confirm_btn).performClick();

        assertEquals(MainActivity.class.getName(), waitForStart(active).getComponent().getClassName());
        // Signing in again with the new password checks the server side: no error messages, and no
        // activation needed any more.
        AppUserInfo again = AppTestSupport.signIn("13800000003", "zhao3new");
        assertTrue(again.getMessages().isEmpty());
        assertFalse(again.getData().getResponse().isNeedActive());
    }

    @Test
    public void differentPasswordsAreRefusedOnTheScreen() {
        // The mismatch is caught on the screen before any request, so the session key is never
        // checked.
        ActiveActivity active = activation("any-key", "abc12345", "abc12399");
        active.findViewById(R.id.confirm_btn).performClick();

        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // No progress dialog means no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        // Runs butterknife's posted re-enable of clicks, which would otherwise stay off for later tests.
        waitFor(() -> true);
    }

    @Test
    public void refusedActivationShowsMessageAndHidesProgress() {
        // The server does not know this session, so it refuses, and the dialog must close once the
        // error toast appears.
        ActiveActivity active = activation("no-such-session", "abc12345", "abc12345");
        active.findViewById(R.id.confirm_btn).performClick();
        // The progress dialog is shown synchronously by the click, before the reply arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertNull(nextStarted(active));
    }
}
