/*
 * Drives the settings screen, reached from the logged-in main screen, through two flows: logging
 * out and changing the password. Each outcome is checked on screen and against the account stored
 * in the StubBackend. Every test starts with settings(), which logs in as the partner, keeps the
 * MainActivity in main and opens SettingActivity. logOut and updatePassword then act on that
 * screen, and fill types into the password form. Robolectric runs the activities inside the JVM,
 * and clicks, typing and waits go through AppHarness.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import backend.StubBackend;

import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.ui.activities.SettingActivity;
import cn.seldarix.operator.ui.activities.UpdatePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 12: log out and change password, from the user tab's settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Tests read it after a form is submitted, to see whether anything reached the stub's stored
     * account.
     */
    private StubBackend backend;
    /**
     * Only settings() sets this, so a test must call settings() before it asserts on main.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.backend();
    }

    /**
     * Logs in as the partner, taps the settings label on the main screen and returns the
     * SettingActivity that tap started; as a side effect it also fills main.
     */
    private SettingActivity settings() {
        main = AppHarness.loginToMain(AppHarness.PARTNER);
        AppHarness.click(main, R.id.label_setting);
        return AppHarness.start(main, SettingActivity.class);
    }

    /** Asks to log out and clicks the confirm dialog's button at the given place (cancel, confirm). */
    private static void logOut(SettingActivity settings, int button) {
        AppHarness.click(settings, R.id.logOut);
        // The dialog is looked up by its fragment tag, so if the tap shows no "simple_dialog" the
        // next line fails with a NullPointerException.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        // The third child of the dialog's root view is taken as the button row; in that row index
        // 0 is cancel and index 1 is confirm, as the tests pass them.
        View buttons = ((ViewGroup) dialog.getView()).getChildAt(2);
        // performClick returns true only when the button has a click listener, so this also checks
        // that the button responds.
        assertTrue(((ViewGroup) buttons).getChildAt(button).performClick());
        AppHarness.settle();
    }

    private UpdatePasswordActivity updatePassword(SettingActivity settings) {
        AppHarness.click(settings, R.id.update_password);
        return AppHarness.start(settings, UpdatePasswordActivity.class);
    }

    /**
     * Three fields are typed: the old password, the mobile number, and the new password, which
     * goes into the view with id confirm_new_pwd.
     */
    private static void fill(UpdatePasswordActivity update, String oldPassword, String mobile, String newPassword) {
        AppHarness.type(update, R.id.old_pwd, oldPassword);
        AppHarness.type(update, R.id.mobile, mobile);
        AppHarness.type(update, R.id.confirm_new_pwd, newPassword);
    }

    @Test
    public void confirmedLogOutReturnsToLoginScreen() {
        SettingActivity settings = settings();

        // Index 1 presses confirm.
        logOut(settings, 1);

        assertFalse(AppHarness.loggedIn());
        assertTrue(settings.isFinishing());
        // Both the settings screen and the main screen under it must close, so that going back
        // cannot reach a logged-in screen.
        assertTrue(main.isFinishing());
        NormalLoginActivity login = AppHarness.start(main, NormalLoginActivity.class);
        assertFalse(login.isFinishing());
        // A fresh launch, as when the app starts again, must stay on the login screen and show its
        // login control rather than closing. This shows that no logged-in state was left behind.
        NormalLoginActivity launcher = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        assertFalse(launcher.isFinishing());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void cancelledLogOutKeepsLogin() {
        SettingActivity settings = settings();

        // Index 0 presses cancel: the session and both screens must stay as they were.
        logOut(settings, 0);

        assertTrue(AppHarness.loggedIn());
        assertFalse(settings.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndOldOneNoLonger() {
        SettingActivity settings = settings();
        UpdatePasswordActivity update = updatePassword(settings);

        // The stub's pass_modify handler finds the account by mobile, compares old_password with
        // the stored password, and only then stores new_password.
        fill(update, AppHarness.PASSWORD, AppHarness.PARTNER, "654321");
        AppHarness.click(update, R.id.submit);
        // The update screen closes itself once the change is accepted; the success toast "修改成功" is
        // checked after that.
        AppHarness.await(update::isFinishing);

        assertEquals("修改成功", AppHarness.toast());
        // Logging out first lets the same test try both the old and the new password on the login
        // screen.
        logOut(settings, 1);
        NormalLoginActivity old = AppHarness.submitLogin(AppHarness.PARTNER, AppHarness.PASSWORD);
        // The awaited toast differs from the stub's refusal message "账号或密码错误", so this text comes
        // from the app's side. The old password must now fail and leave the login screen open.
        AppHarness.await(() -> "密码或账号错误!".equals(AppHarness.toast()));
        assertFalse(old.isFinishing());
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.PARTNER, "654321");
        AppHarness.await(login::isFinishing);
        assertTrue(AppHarness.loggedIn());
    }

    @Test
    public void incompleteFormShowsItsMessageAndSendsNothing() {
        UpdatePasswordActivity update = updatePassword(settings());
        // Each row holds the old password, mobile and new password, followed by the toast expected
        // for them. The last row has no empty field; it fails a check the app makes before
        // sending.
        String[][] cases = {
                {"", AppHarness.PARTNER, "654321", "请输入就密码"},
                {AppHarness.PASSWORD, "", "654321", "请输入手机号码"},
                {AppHarness.PASSWORD, AppHarness.PARTNER, "", "请输入新密码"},
                {"12345", AppHarness.PARTNER, "654321", "旧密码输入有误"},
        };
        for (String[] form : cases) {
            // The toast count before this case, so the check below can prove that exactly one
            // toast appeared.
            int shown = ShadowToast.shownToastCount();
            fill(update, form[0], form[1], form[2]);
            assertTrue(update.findViewById(R.id.submit).performClick());
            // Shown by the click itself, and no answer follows: nothing was sent.
            assertEquals(form[3], AppHarness.toast());
            AppHarness.settle();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
        }
        assertFalse(update.isFinishing());
        // The stub's account still holds the original password, so none of the four submissions
        // changed it. account() returns a deep copy, so reading it alters nothing.
        assertEquals(AppHarness.PASSWORD, backend.account(AppHarness.PARTNER).get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordShowsBackendMessage() {
        UpdatePasswordActivity update = updatePassword(settings());

        // Unlike "12345" above, this value passes the app's own check, so the request reaches the
        // stub. The stub's pass_modify refuses an old password that does not match with "原密码错误",
        // and the toast shows that refusal message.
        fill(update, "1234567", AppHarness.PARTNER, "654321");
        AppHarness.click(update, R.id.submit);
        AppHarness.await(() -> "原密码错误".equals(AppHarness.toast()));

        // A refused change keeps the update screen open for another try.
        assertFalse(update.isFinishing());
    }
}
