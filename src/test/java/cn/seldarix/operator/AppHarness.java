package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.StubBackend;

import cn.seldarix.operator.data.api.RetrofitAdapter;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;

import com.orhanobut.hawk.Hawk;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Test host set-up: the backend stand-in on the port the build reserved (surefire points the app's
 * operator.baseUrl at it), fresh stored data, and the app driven through its own screens.
 */
final class AppHarness {

    static final String DISPATCHER = "13800000001";
    static final String COMPANY_DRIVER = "13800000002";
    static final String PARTNER = "13800000003";
    static final String UNVERIFIED = "13800000004";
    static final String NO_DRIVERS = "13800000006";
    static final String NO_ACCOUNT = "13800000007";
    static final String PASSWORD = "123456";

    private static StubBackend backend;

    private AppHarness() {
    }

    /** Starts the backend once per JVM, reloads its seed and clears what the app stored. */
    static StubBackend backend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(URI.create(System.getProperty(RetrofitAdapter.BASE_URL_PROPERTY)).getPort());
        }
        backend.reset();
        Hawk.deleteAll();
        // MediaPlayer.create needs to know the alert sound's length under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        return backend;
    }

    /** Runs the main looper until the condition holds, while the app's network calls finish. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests in flight finish and their answers arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills in and sends the login form of a login screen started as the launcher. */
    static NormalLoginActivity submitLogin(String mobile, String password) {
        // The login screen shows its form only while no login is stored.
        RoleManager.getInstance().logOut();
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return login;
    }

    /** Logs in through the login screen and opens MainActivity from the intent it starts. */
    static MainActivity loginToMain(String mobile) {
        NormalLoginActivity login = submitLogin(mobile, PASSWORD);
        await(login::isFinishing);
        return start(login, MainActivity.class);
    }

    /** Builds the activity that the given one started last, from that very intent. */
    static <T extends Activity> T start(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static boolean loggedIn() {
        return Hawk.get(HawkUtils.PREF_LOCAL_DRIVER_INFO) != null;
    }
}
