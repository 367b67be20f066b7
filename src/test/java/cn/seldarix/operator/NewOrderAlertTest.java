/*
 * Tests the new-order alert dialog that the orders tab raises while it polls, and the alarm-driven
 * PollingService that polls in the background. Each test logs in through the login screen and
 * builds MainActivity from the intent that screen started. It then waits with AppHarness.await for
 * the fragment tagged "accept" to show, and reads that fragment's views by id. The alert fragment
 * and its shown flag are static, so the first setUp, while the static flag is unset, rejects every
 * new order and resets both by reflection. tearDown logs out and destroys the held main screen so
 * that its polling stops.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.StubBackend;

import cn.seldarix.operator.data.bean.OrderListModel;
import cn.seldarix.operator.data.bean.PollingModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.event.NewOrderEvent;
import cn.seldarix.operator.services.PollingService;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.ui.fragments.AcceptOrderDialogFragment;
import cn.seldarix.operator.ui.fragments.OrderFragment;
import cn.seldarix.operator.ui.fragments.WaitSetOutFragment;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/** Jobs 8 and 9: the new-order alert of the orders tab, and the background poll that wakes the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderAlertTest {

    /**
     * Static, so it stays set across tests and the cleanup runs only once.
     */
    private static boolean earlierScreensClosed;
    private StubBackend backend;
    /**
     * Kept for tearDown, and null when a test closed the screen itself.
     */
    private ActivityController<MainActivity> main;
    private ServiceController<PollingService> service;
    /**
     * Filled only while a test has registered this instance on the event bus, as pollInBackground
     * does.
     */
    private final List<NewOrderEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend answers the order and wallet queries that the assertions check.
        backend = AppHarness.backend();
        // The alert sound outlasts the alert's two minutes: a looping shadow player that wraps
        // round under idleFor never returns.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        if (!earlierScreensClosed) {
            closeEarlierScreens();
            earlierScreensClosed = true;
        }
    }

    /**
     * Main screens of earlier tests keep polling, and one alert serves them all (statics survive).
     * Logged out, each poll ends at its next answer, which opens nothing while every new order is
     * rejected; the alert then starts as in a new process.
     */
    private void closeEarlierScreens() throws Exception {
        // Both of the backend's new orders go into the rejection list, so any earlier screen's
        // poll skips them.
        ArrayList<PollingModel.NewOrderModel> all = new ArrayList<>();
        for (String id : new String[]{"1001", "1002"}) {
            all.add(new Gson().fromJson(backend.order(id), PollingModel.NewOrderModel.class));
        }
        Hawk.put(HawkUtils.REJECT_ORDERS, all);
        // The wait of 3.5 s of wall time is longer than a poll period, so every earlier poll gets
        // one more answer and ends.
        long end = System.currentTimeMillis() + 3500;
        AppHarness.await(() -> System.currentTimeMillis() > end);
        // By reflection, the static alert instance is reset to null and the static isShow flag to
        // false.
        for (String name : new String[]{"acceptOrderDialogFragment", "isShow"}) {
            Field field = AcceptOrderDialogFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("isShow") ? (Object) false : null);
        }
        // Removing the list lets this class's own tests see order 1001 again.
        Hawk.delete(HawkUtils.REJECT_ORDERS);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (main != null) {
            // Closing the screen dismisses the alert; logged out, the poll ends at its next answer.
            RoleManager.getInstance().logOut();
            main.pause().stop().destroy();
            // Runs the tasks that the destroy posted before the next test begins.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Subscribe
    public void onNewOrder(NewOrderEvent event) {
        // EventBus delivers each NewOrderEvent here, and the await polls read the list.
        events.add(event);
    }

    private MainActivity loginToMain(String mobile) {
        NormalLoginActivity login = AppHarness.submitLogin(mobile, AppHarness.PASSWORD);
        AppHarness.await(login::isFinishing);
        // The main screen is built from the login screen's started intent, with the same extras
        // the app passes.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return main.get();
    }

    private AcceptOrderDialogFragment alert() {
        // Null until the alert fragment has been added under the tag "accept".
        return (AcceptOrderDialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("accept");
    }

    private boolean alertShowing() {
        // Each step checks for null, because the fragment can exist before its dialog is created
        // or shown.
        return alert() != null && alert().getDialog() != null && alert().getDialog().isShowing();
    }

    private String text(int id) {
        return ((TextView) alert().getView().findViewById(id)).getText().toString();
    }

    private int typeIcon() {
        ImageView icon = alert().getView().findViewById(R.id.orderTypeImg);
        // Returns the drawable's resource id so that tests can compare it with R.mipmap icons.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        // The click must be handled, and idling the main looper runs what it posted.
        assertTrue(alert().getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert of the order leaving from the given place, its drivers loaded. */
    private void awaitAlert(String departure) {
        // The wait also needs a driver name, because the drivers load after the alert first shows.
        AppHarness.await(() -> alertShowing() && departure.equals(text(R.id.departure))
                && !text(R.id.driverName).isEmpty());
    }

    private MediaPlayer sound() throws Exception {
        // The private player field is read by reflection to check the alert sound.
        Field player = MainActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(main.get());
    }

    private boolean soundPlaying() throws Exception {
        return sound().isPlaying();
    }

    private List<String> waitingOrderIds() {
        List<String> ids = new ArrayList<>();
        // Collects the ids of the laid-out rows of any WaitSetOutFragment, because each row's tag
        // holds its OrderListEntity; rows that are not laid out are missed.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WaitSetOutFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                for (int i = 0; i < list.getChildCount(); i++) {
                    ids.add(((OrderListModel.OrderListEntity) list.getChildAt(i).getTag()).order_id);
                }
            }
        }
        return ids;
    }

    @Test
    public void dispatcherAcceptsNewOrderForChosenDriver() throws Exception {
        loginToMain(AppHarness.DISPATCHER);
        awaitAlert("深圳福田");

        assertEquals("香港旺角", text(R.id.destination));
        assertEquals("2024-05-21 09:30", text(R.id.departTime));
        assertEquals("¥180", text(R.id.amount));
        assertEquals("3", text(R.id.passenger_number));
        assertEquals("皇岗口岸", text(R.id.custom_name));
        assertEquals(R.mipmap.ic_order_type_carpool, typeIcon());
        // The first driver of the dispatcher's list is preselected.
        assertEquals("王建国(13800000002)", text(R.id.driverName));
        assertTrue(soundPlaying());

        // Choosing a driver opens a popup list, and the test waits until both of its rows are laid
        // out.
        click(R.id.selectDriver);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView drivers = (RecyclerView) popup.getContentView();
        AppHarness.await(() -> drivers.getChildCount() == 2);
        // Picking the second row must replace the shown driver and close the popup.
        assertTrue(drivers.getChildAt(1).performClick());
        assertEquals("刘德明(13800000005)", text(R.id.driverName));
        assertFalse(popup.isShowing());

        Dialog dialog = alert().getDialog();
        // Accepting stops the sound at once, before any idling; the dialog closes only once the
        // answer arrives.
        assertTrue(alert().getView().findViewById(R.id.acceptOrder).performClick());
        assertFalse(soundPlaying());
        AppHarness.await(() -> !dialog.isShowing());
        // The backend must hold the order as waiting, assigned to the chosen driver 202.
        assertEquals("waiting", backend.order("1001").get("status").getAsString());
        assertEquals("202", backend.order("1001").get("driver_id").getAsString());
        // The waiting list reloads and then lists the accepted order.
        AppHarness.await(() -> waitingOrderIds().contains("1001"));
    }

    @Test
    public void dispatcherWithoutDriversCannotAccept() {
        loginToMain(AppHarness.NO_DRIVERS);
        AppHarness.await(() -> alertShowing() && "深圳福田".equals(text(R.id.departure)));
        // Settling lets the empty driver answer arrive before the click.
        AppHarness.settle();

        // With no driver chosen, accepting only shows a toast, leaving the alert open and the
        // order new.
        click(R.id.acceptOrder);
        assertEquals("请选择司机", AppHarness.toast());
        assertTrue(alertShowing());
        assertEquals("new", backend.order("1001").get("status").getAsString());
    }

    @Test
    public void partnerAcceptsForItsOwnDriverAndNextOrderShowsChildSeats() {
        loginToMain(AppHarness.PARTNER);
        awaitAlert("深圳福田");
        // A partner's alert preselects the partner's own driver.
        assertEquals("陈志强(13800000003)", text(R.id.driverName));

        click(R.id.acceptOrder);
        // Accepting assigns driver 301 without a driver being chosen.
        AppHarness.await(() -> "301".equals(backend.order("1001").get("driver_id").getAsString()));
        AppHarness.await(() -> waitingOrderIds().contains("1001"));

        // The airport order comes next: child seats take the customs row's place.
        awaitAlert("深圳南山");
        assertEquals(View.VISIBLE, alert().getView().findViewById(R.id.ll_childrenSeats).getVisibility());
        assertEquals(View.GONE, alert().getView().findViewById(R.id.ll_custom).getVisibility());
        assertEquals("1个", text(R.id.childrenSeats));
        assertEquals(R.mipmap.ic_order_type_charter, typeIcon());
    }

    @Test
    public void rejectedOrderDoesNotComeBack() throws Exception {
        loginToMain(AppHarness.DISPATCHER);
        awaitAlert("深圳福田");

        // Rejecting closes the alert, stops the sound and records the order in REJECT_ORDERS.
        click(R.id.reject);
        assertFalse(alertShowing());
        assertFalse(soundPlaying());
        List<PollingModel.NewOrderModel> rejected = Hawk.get(HawkUtils.REJECT_ORDERS);
        assertEquals("1001", rejected.get(0).order_id);

        // Polls go on every 3 s: the order, still new and first, stays closed.
        long end = System.currentTimeMillis() + 4000;
        AppHarness.await(() -> alertShowing() || System.currentTimeMillis() > end);
        assertFalse(alertShowing());
        // Rejection is kept on the device only, and the backend still holds the order as new.
        assertEquals("new", backend.order("1001").get("status").getAsString());
    }

    /** A paused tab polls no more until it resumes; the closed screen lets its sound and the bus go. */
    @Test
    public void pausedTabStopsPollingAndClosedScreenReleasesSound() throws Exception {
        loginToMain(AppHarness.PARTNER);
        awaitAlert("深圳福田");
        // The screen pauses right after accepting, and the dialog must still close while paused.
        assertTrue(alert().getView().findViewById(R.id.acceptOrder).performClick());
        main.pause();
        AppHarness.await(() -> !alertShowing());

        // While paused for 4 s, the tab must raise no alert for the next order.
        long end = System.currentTimeMillis() + 4000;
        AppHarness.await(() -> alertShowing() || System.currentTimeMillis() > end);
        assertFalse(alertShowing());
        // Resuming starts polling again, which brings the airport order's alert.
        main.resume();
        awaitAlert("深圳南山");

        // The player is fetched before the destroy so that its final state can be read afterwards.
        MediaPlayer sound = sound();
        Fragment orders = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OrderFragment).findFirst().get();
        // The orders fragment must be registered while shown, so the unregistering checked below
        // means something.
        assertTrue(EventBus.getDefault().isRegistered(orders));
        // Logging out first ends the poll at its next answer.
        RoleManager.getInstance().logOut();
        MainActivity closed = main.pause().stop().destroy().get();
        // Cleared so that tearDown does not destroy the screen a second time.
        main = null;
        // Destroying the screen must release the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // Else a later log out would open the login screen from this closed one too.
        assertFalse(EventBus.getDefault().isRegistered(closed));
        assertFalse(EventBus.getDefault().isRegistered(orders));
    }

    @Test
    public void alertClosesItselfAfterTwoMinutes() {
        loginToMain(AppHarness.DISPATCHER);
        awaitAlert("深圳福田");
        Dialog dialog = alert().getDialog();

        // Advances the main looper's clock by 100 s of the alert's 120, and the alert must still
        // be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(dialog.isShowing());
        // The reject button counts down the seconds left, so 20 remain after 100 s, or 19 if a
        // tick has already passed.
        assertTrue(text(R.id.reject).matches("拒绝\\((19|20)\\)"));
        // Another 21 s passes the 120 s mark, so the alert must have closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(dialog.isShowing());
        // Closing on timeout rejects nothing, so no rejection list is stored.
        assertNull(Hawk.get(HawkUtils.REJECT_ORDERS));
    }

    @Test
    public void companyDriverGetsNoAlert() {
        loginToMain(AppHarness.COMPANY_DRIVER);
        // Settling twice gives the polling time to raise an alert if one were due.
        AppHarness.settle();
        AppHarness.settle();

        assertNull(alert());
    }

    /** Lets the alarm start the polling service, as the tab scheduled it, and waits for its event. */
    private PowerManager pollInBackground(boolean screenOn) {
        // Registered so that the service's NewOrderEvent lands in events.
        EventBus.getDefault().register(this);
        loginToMain(AppHarness.DISPATCHER);
        PowerManager power = (PowerManager) main.get().getSystemService(Context.POWER_SERVICE);
        // Whether the screen counts as on decides whether the service takes a wake lock.
        shadowOf(power).setIsInteractive(screenOn);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.get().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The tab schedules a repeating alarm every 5000 ms.
        assertEquals(5000, alarm.getIntervalMs());

        // Robolectric does not run alarms by itself, so firing the alarm records the service
        // start.
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PollingService.class.getName(), started.getComponent().getClassName());
        // The service is built from that intent and given its first start command.
        service = Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
        AppHarness.await(() -> !events.isEmpty());
        assertEquals("1001", events.get(0).getFreshOrder().order_id);
        return power;
    }

    @Test
    public void backgroundPollWakesScreenForNewOrder() {
        pollInBackground(false);

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // With the screen off, the wake lock was held exactly once and has been released again.
        assertEquals(1, shadowOf(lock).getTimesHeld());
        assertFalse(lock.isHeld());

        // The alarm starts the running service again each period, and each start polls again.
        events.clear();
        // Start id 2 stands for the alarm's next period.
        service.startCommand(0, 2);
        AppHarness.await(() -> !events.isEmpty());
    }

    @Test
    public void litScreenIsLeftAloneAndLeftTabPausesPollingTillItReturns() {
        pollInBackground(true);
        // With the screen on, no wake lock is ever created.
        assertNull(ShadowPowerManager.getLatestWakeLock());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.get().getSystemService(Context.ALARM_SERVICE));
        // Stopping the screen cancels the alarm, and starting and resuming it schedules the alarm
        // again at 5000 ms.
        main.pause().stop();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        main.start().resume();
        assertEquals(5000, alarms.peekNextScheduledAlarm().getIntervalMs());
    }
}
