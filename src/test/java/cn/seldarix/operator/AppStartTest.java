/*
 * Checks what happens at app start under Robolectric. The launcher intent is resolved through the
 * package manager, it must name the login screen, and that activity is built and set up with the
 * intent. Each test first gets a reset backend and cleared stored data from AppHarness. The
 * stored-login cases log in through the real form, then move the stored login time back and clear
 * RoleManager's static role, so the next launch sees only stored data. A login an hour old goes
 * straight to MainActivity with the driver's name; one three days old is dropped and the form
 * stays.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;

import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app starts as Android starts it, the manifest's application, then its launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.backend();
    }

    /**
     * Resolves ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, so the manifest alone
     * picks the activity that opens; the test fails unless that activity is the login screen.
     */
    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DriverApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(NormalLoginActivity.class.getName(), info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** A stored login as a finished login leaves it, seen by a new process (no role in memory). */
    private static void storedLoginInNewProcess(long age) throws Exception {
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.COMPANY_DRIVER, AppHarness.PASSWORD);
        AppHarness.await(login::isFinishing);
        // Takes MainActivity's intent off the queue, so that after the next launch
        // getNextStartedActivity sees only what the launcher started.
        shadowOf(login).getNextStartedActivity();
        Hawk.put(HawkUtils.PREF_LAST_LOGIN_DATE, System.currentTimeMillis() - age);
        // mRoleType is static, so it is set on a null target; clearing it makes the app read the
        // role as a fresh process would.
        Field roleType = RoleManager.class.getDeclaredField("mRoleType");
        roleType.setAccessible(true);
        roleType.set(null, null);
    }

    @Test
    public void launcherShowsLoginFormWithoutStoredLogin() throws Exception {
        Activity activity = launch();

        assertFalse(activity.isFinishing());
        for (int id : new int[]{R.id.mobile, R.id.password, R.id.login, R.id.registerPersonalDriver}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void recentLoginGoesStraightToMainScreen() throws Exception {
        storedLoginInNewProcess(3600000L);

        Activity launcher = launch();

        assertTrue(launcher.isFinishing());
        MainActivity main = AppHarness.start(launcher, MainActivity.class);
        assertEquals("王建国", ((TextView) main.findViewById(R.id.driverName)).getText().toString());
    }

    @Test
    public void loginOlderThanTwoDaysIsDropped() throws Exception {
        storedLoginInNewProcess(3 * 86400000L);

        Activity launcher = launch();

        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(AppHarness.loggedIn());
    }
}
