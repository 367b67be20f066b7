/*
 * Drives the login screen through AppHarness against the stub backend, then checks what the app
 * kept: the Hawk session and role data, the push registration id written back to the backend
 * account, and the chat kit user id. It also checks the configuration that the login screen
 * fetches on its own. Each test submits credentials or builds the screen, then polls with
 * AppHarness.await until the asynchronous answer has had its effect, and only then asserts.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.StubBackend;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.LCChatKit;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.config.ConfigModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.data.prefs.LocalKey;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.leancloud.LeanCloudContainer;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 and 3: logging in on the login screen, and the app configuration it fetches. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Every test keeps the harness backend so that it can compare stored accounts and
        // configuration against what the app saved.
        backend = AppHarness.backend();
    }

    @Test
    public void verifiedAccountReachesMainScreenWithSessionStored() {
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.DISPATCHER, AppHarness.PASSWORD);
        // Finishing the login screen marks the success path, and the assertions below hold only
        // after it.
        AppHarness.await(login::isFinishing);

        assertEquals(AppHarness.DISPATCHER, Hawk.get(HawkUtils.PREF_LOCAL_SESSION));
        assertTrue(AppHarness.loggedIn());
        RoleManager roles = RoleManager.getInstance();
        assertEquals(RoleType.COMPANYDISPATCHER, roles.getRoleType());
        // The role id "11" also forms the chat client id checked two lines below.
        assertEquals("11", roles.getRoleId());
        assertEquals("1", roles.getAreaId());
        // The device's push registration id must have been sent to the backend and stored on the
        // dispatcher's account.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()),
                backend.account(AppHarness.DISPATCHER).get("registration_id").getAsString());
        // The chat user id is the client prefix followed by the role id, so "11" gives the prefix
        // plus "11".
        assertEquals(LeanCloudContainer.PREFIX_CLIENT_ID + "11", LCChatKit.getInstance().getCurrentUserId());
        // The finished login screen must have started the main screen.
        assertNotNull(AppHarness.start(login, MainActivity.class));
    }

    @Test
    public void unverifiedAccountGetsPromptAndStays() {
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.UNVERIFIED, AppHarness.PASSWORD);
        // A fragment appearing is the verification prompt, and the screen must stay open without a
        // session.
        AppHarness.await(() -> login.getSupportFragmentManager().getFragments().size() > 0);

        assertFalse(login.isFinishing());
        assertFalse(AppHarness.loggedIn());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.PARTNER, "654321");
        // The failure toast is the only sign that the login request was refused.
        AppHarness.await(() -> "密码或账号错误!".equals(AppHarness.toast()));

        assertFalse(login.isFinishing());
        assertFalse(AppHarness.loggedIn());
    }

    @Test
    public void loginScreenKeepsBackendConfiguration() {
        // The config is absent before the screen exists, so the later check proves that the screen
        // fetched it.
        assertNull(Hawk.get(HawkUtils.CONFIG));

        Robolectric.buildActivity(NormalLoginActivity.class).setup();
        AppHarness.await(() -> Hawk.get(HawkUtils.CONFIG) != null);

        ConfigModel config = Hawk.get(HawkUtils.CONFIG);
        // The stored config must carry the backend's time and app_config.special_str unchanged.
        assertEquals(backend.config().get("time").getAsString(), config.data.time);
        assertEquals(backend.config().getAsJsonObject("app_config").get("special_str").getAsString(),
                config.data.app_config.special_str);
    }

    @Test
    public void roleIdAskedWithNoLoginStoredLeavesNoRoleTagInPlaceOfTheLogin() {
        // Asked with no login stored, getRoleId may leave ROLE_INFO empty, but it must not put any
        // value there other than a LoginModel.
        RoleManager.getInstance().getRoleId();
        Object stored = Hawk.get(LocalKey.ROLE_INFO);
        assertTrue(stored == null || stored instanceof LoginModel);
    }
}
