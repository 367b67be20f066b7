/*
 * Tests the main screen's bottom navigation, the four order-status lists of the orders tab and the
 * order detail screen against the harness's stub backend. The helpers tap a status tab and wait
 * until the list's spinner stops and its rows are laid out, then read the order ids from the rows'
 * tags. Scrolling and pull-to-refresh are driven with synthetic MotionEvents, because paging and
 * reloading react to real drags, and the spinner's end-of-animation callback is called by
 * reflection. The detail tests open a row and wait for its date to fill in. They then press the
 * action button and check the order status or wallet that the backend holds.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.StubBackend;

import cn.leancloud.chatkit.activity.LCIMConversationListFragment;
import cn.seldarix.operator.data.bean.OrderListModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.RefreshWaitOrders;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.ui.activities.OrderDetailActivity;
import cn.seldarix.operator.ui.fragments.OrderFragment;
import cn.seldarix.operator.ui.fragments.UserFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 6, 7 and 15: the bottom navigation, the four order lists and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    /**
     * Tab indexes of the four status lists, in the order shared by the TabLayout and the pager.
     */
    private static final int WAITING = 0;
    private static final int IN_SERVICE = 1;
    private static final int COMPLETED = 2;
    private static final int CANCELLED = 3;

    /**
     * Read by the tests to check order statuses, wallets and outages.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.backend();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view so that any view in the activity's window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the order tab and answers its list once loaded. */
    private static RecyclerView list(MainActivity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The TabLayout's first child is its strip of tab views, so child tab is the tab at that
        // index.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick());
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(tab, pager.getCurrentItem());
        // The page's view comes from the adapter item at that position.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView recycler = page.findViewById(R.id.recyclerView);
        AppHarness.await(() -> answered(recycler));
        return recycler;
    }

    /** The list's answer arrived, and its rows are laid out unless the list is hidden as empty. */
    private static boolean answered(RecyclerView list) {
        // The spinner must have stopped, and a shown list must have no layout pending; a list
        // hidden as empty passes once the spinner stops.
        return !((SwipeRefreshLayout) list.getParent()).isRefreshing() && !(list.isShown() && list.isLayoutRequested());
    }

    /** The order ids of the list's rows, in order. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Only rows that are laid out are read, so rows scrolled out of view do not appear.
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((OrderListModel.OrderListEntity) list.getChildAt(i).getTag()).order_id);
        }
        return ids;
    }

    private static View row(RecyclerView list, String orderId) {
        // An absent id gives indexOf -1, and getChildAt(-1) returns null, so the caller then
        // fails.
        return list.getChildAt(ids(list).indexOf(orderId));
    }

    private static void assertRow(View row, String type, String headerDeparture, String city, String departure) {
        assertEquals(type, text(row, R.id.type));
        assertEquals(headerDeparture, text(row, R.id.headerDeparture));
        assertEquals(city, text(row, R.id.city));
        assertEquals(departure, text(row, R.id.departure));
    }

    /** Taps the row and answers the intent it started. */
    private static Intent tap(MainActivity main, RecyclerView list, String orderId) {
        assertTrue(row(list, orderId).performClick());
        // Returns the intent without building the activity it names.
        return shadowOf(main).getNextStartedActivity();
    }

    private static OrderDetailActivity open(MainActivity main, int tab, String orderId) {
        assertTrue(row(list(main, tab), orderId).performClick());
        // The harness builds the detail screen that the row started, and a non-empty date means
        // its order has loaded.
        OrderDetailActivity detail = AppHarness.start(main, OrderDetailActivity.class);
        AppHarness.await(() -> text(detail, R.id.date).length() > 0);
        return detail;
    }

    /** A finger moving straight over the view, held still before it lifts (no fling). */
    private static void drag(View view, int fromY, int toY) {
        // Every event shares the down time t, and each step advances 20 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten evenly spaced moves; for example, 30 to 400 gives y = 67, 104, and so on up to 400.
        for (int i = 1; i <= 10; i++) {
            int y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // After the last step at t+200, a still move at t+1000 leaves no speed to measure before
        // the lift at t+1001.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1001, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Pulls the list down from its top. Robolectric draws nothing, so the end of the spinner's
     * animation, where SwipeRefreshLayout calls its listener, is run by hand.
     */
    private static void pull(RecyclerView list) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // Starts near the top and drags far enough that the swipe layout begins refreshing, as the
        // next line asserts.
        drag(swipe, 30, 400);
        assertTrue(swipe.isRefreshing());
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the swipe layout's two children is not the list.
        animationEnd.invoke(swipe.getChildAt(swipe.getChildAt(0) == list ? 1 : 0));
        AppHarness.await(() -> answered(list));
    }

    /** Drags the list up until it asks for its next page, and waits for the answer. */
    private static void nextPage(RecyclerView list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // Each upward drag of 250 px scrolls further until the list asks for a page, and the
        // scroll check stops the loop at the end.
        while (!swipe.isRefreshing()) {
            assertTrue(list.canScrollVertically(1));
            drag(list, 280, 30);
        }
        AppHarness.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void bottomNavigationSwitchesBetweenTheThreeTabs() {
        MainActivity main = AppHarness.loginToMain(AppHarness.DISPATCHER);
        AHBottomNavigation navigation = main.findViewById(R.id.ntb_main_horizontal);
        ViewPager pager = main.findViewById(R.id.vp_main_horizontal_ntb);
        Class<?>[] tabs = {OrderFragment.class, LCIMConversationListFragment.class, UserFragment.class};

        // Visits 1, then 2, then 0, so every click changes the page and the return to the orders
        // tab is covered too.
        for (int position : new int[]{1, 2, 0}) {
            assertTrue(navigation.getViewAtPosition(position).performClick());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(position, pager.getCurrentItem());
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
            assertEquals(tabs[position], shown.getClass());
            // A true visibility hint marks the fragment as the pager's current page.
            assertTrue(shown.isAdded() && shown.getUserVisibleHint());
        }
    }

    @Test
    public void fourListsShowTheDriversOrdersAndRowsOpenTheDetail() {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"待出发", "服务中", "已完成", "已取消"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }

        RecyclerView waiting = list(main, WAITING);
        // The company driver's waiting list holds exactly these two orders, in this order.
        assertEquals(List.of("1004", "1014"), ids(waiting));
        View row = row(waiting, "1004");
        assertRow(row, "拼车", "出发地:", "深圳罗湖", "香港铜锣湾");
        assertEquals("2024-05-21 08:00", text(row, R.id.date));
        assertEquals("孙丽", text(row, R.id.name));
        assertRow(row(waiting, "1014"), "单程用车", "出发地:", "深圳福田", "香港九龙塘");
        RecyclerView inService = list(main, IN_SERVICE);
        assertEquals(List.of("1007"), ids(inService));
        assertRow(row(inService, "1007"), "日包车", "上车城市:", "深圳", "深圳北站");

        // Each pair is the order to tap on a tab and the status extra it must send; both waiting
        // and cancelled send "0".
        String[][] opened = {{"1004", "0"}, {"1007", "1"}, {"1009", "2"}, {"1011", "0"}};
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView list = list(main, tab);
            Intent intent = tap(main, list, opened[tab][0]);
            assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(opened[tab][0], intent.getStringExtra(HawkUtils.PREF_ORDER_ID));
            assertEquals(opened[tab][1], intent.getStringExtra(HawkUtils.PREF_ORDER_STATUS));
        }
    }

    @Test
    public void companyDispatcherSeesTheCompanysOrdersWithAirportLabel() {
        MainActivity main = AppHarness.loginToMain(AppHarness.DISPATCHER);

        RecyclerView waiting = list(main, WAITING);

        // The adapter holds three orders, and only the first two rows' ids are checked.
        assertEquals(3, waiting.getAdapter().getItemCount());
        assertEquals(List.of("1004", "1005"), ids(waiting).subList(0, 2));
        assertRow(row(waiting, "1005"), "接送机", "出发地:", "香港国际机场", "深圳福田");
    }

    @Test
    public void scrollStoppingThreeRowsFromTheEndAppendsNextPageAndPullReloadsFirst() throws Exception {
        MainActivity main = AppHarness.loginToMain(AppHarness.PARTNER);
        RecyclerView cancelled = list(main, CANCELLED);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) cancelled.getParent();
        LinearLayoutManager layout = (LinearLayoutManager) cancelled.getLayoutManager();
        // The first page holds 10 orders.
        assertEquals(10, cancelled.getAdapter().getItemCount());

        // No idling between the drags: a next-page request shows the spinner before it is answered.
        while (!swipe.isRefreshing()) {
            // Loading must start by the time row 7, the third from the end of ten, is the last one
            // visible.
            assertTrue(layout.findLastVisibleItemPosition() < 7);
            drag(cancelled, 280, 30);
        }
        // The request therefore fired exactly when position 7 = 10 - 3 became the last visible.
        assertEquals(7, layout.findLastVisibleItemPosition());
        AppHarness.await(() -> !swipe.isRefreshing());
        // The second page adds 2 orders, making 12.
        assertEquals(12, cancelled.getAdapter().getItemCount());
        while (cancelled.canScrollVertically(1)) {
            drag(cancelled, 280, 30);
        }
        // At the very end, the laid-out rows are the two that the second page brought.
        assertEquals(List.of("1024", "1025"), ids(cancelled));
        AppHarness.await(() -> !swipe.isRefreshing());
        // No further rows come at the end, so the count stays 12.
        assertEquals(12, cancelled.getAdapter().getItemCount());

        // Scrolls back to the top, where the pull is made.
        while (cancelled.canScrollVertically(-1)) {
            drag(cancelled, 30, 280);
        }
        pull(cancelled);
        // The pull reloads only the first page, dropping back to 10 rows headed by order 1012.
        assertEquals(10, cancelled.getAdapter().getItemCount());
        assertEquals("1012", ids(cancelled).get(0));
    }

    @Test
    public void listDraggedToItsLastRowLoadsTheNextPageAgainAfterAFailure() {
        MainActivity main = AppHarness.loginToMain(AppHarness.PARTNER);
        RecyclerView cancelled = list(main, CANCELLED);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) cancelled.getParent();

        backend.down(true);
        // With the backend down, one long still-ending drag reaches the last row, index 9, and
        // asks for the next page.
        drag(cancelled, 280, -2000);
        assertEquals(9, ((LinearLayoutManager) cancelled.getLayoutManager()).findLastVisibleItemPosition());
        assertTrue(swipe.isRefreshing());
        AppHarness.await(() -> !swipe.isRefreshing());
        // The failed page shows the network-failure toast.
        assertEquals("网络连接失败，请稍后重试", AppHarness.toast());

        backend.down(false);
        // After the failure, a short drag at the end asks again, and 2 rows are added this time.
        drag(cancelled, 280, 30);
        AppHarness.await(() -> !swipe.isRefreshing());
        assertEquals(12, cancelled.getAdapter().getItemCount());
    }

    @Test
    public void pullOnAListOfFourReloadsIt() throws Exception {
        MainActivity main = AppHarness.loginToMain(AppHarness.PARTNER);
        // The action moves order 1006 out of waiting in the backend, while the shown list keeps
        // its rows.
        OrderDetailActivity detail = open(main, WAITING, "1006");
        AppHarness.click(detail, R.id.action);
        AppHarness.await(detail::isFinishing);

        // Two rows show at its top: the last one shown is three below the count.
        RecyclerView waiting = list(main, WAITING);
        // The list still holds the four rows that were loaded before the action.
        assertEquals(4, waiting.getAdapter().getItemCount());
        pull(waiting);
        // The pull reloads from the backend, which leaves 3 waiting orders.
        assertEquals(3, waiting.getAdapter().getItemCount());
    }

    @Test
    public void returningToThePagedListOrARefreshEventReloadsItsFirstPage() {
        MainActivity main = AppHarness.loginToMain(AppHarness.PARTNER);
        // The cancelled list is paged to 12 first.
        nextPage(list(main, CANCELLED));

        // Two tabs away the list lets its view go, and resumes when shown again.
        list(main, WAITING);
        RecyclerView cancelled = list(main, CANCELLED);
        // Shown again, the list reloads its first page of 10.
        assertEquals(10, cancelled.getAdapter().getItemCount());

        nextPage(cancelled);
        assertEquals(12, cancelled.getAdapter().getItemCount());
        // Posted when the new-order alert is declined.
        EventBus.getDefault().post(new RefreshWaitOrders());
        AppHarness.settle();
        // The refresh event also reloads this list's first page, back to 10.
        assertEquals(10, cancelled.getAdapter().getItemCount());
    }

    @Test
    public void closedMainScreenDropsTheListsAnswerAndRefreshEvents() {
        NormalLoginActivity login = AppHarness.submitLogin(AppHarness.PARTNER, AppHarness.PASSWORD);
        AppHarness.await(login::isFinishing);
        Fragment waiting;
        RecyclerView list;
        // Held, the backend answers nothing until the screen is closed.
        synchronized (backend) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup();
            ViewPager pager = main.get().findViewById(R.id.pager);
            waiting = ((FragmentPagerAdapter) pager.getAdapter()).getItem(WAITING);
            list = waiting.getView().findViewById(R.id.recyclerView);
            // The screen is destroyed while the backend is held, so the list's answer can only
            // arrive afterwards.
            main.pause().stop().destroy();
        }
        // Settling lets the late answer arrive.
        AppHarness.settle();

        // The list must have let its adapter go rather than fill it from the late answer.
        assertNull(list.getAdapter());
        // The closed list's fragment must no longer receive refresh events.
        assertFalse(EventBus.getDefault().isRegistered(waiting));
    }

    @Test
    public void driverStartsServiceOfWaitingOrder() {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        OrderDetailActivity detail = open(main, WAITING, "1004");

        assertEquals("2024-05-21 08:00", text(detail, R.id.date));
        assertEquals("拼车", text(detail, R.id.type));
        assertEquals("出发地", text(detail, R.id.headerDeparture));
        assertEquals("深圳罗湖", text(detail, R.id.departure));
        assertEquals("香港铜锣湾", text(detail, R.id.destination));
        assertEquals("王建国", text(detail, R.id.driver));
        assertEquals("7座商务车", text(detail, R.id.carType));
        assertEquals("孙丽", text(detail, R.id.name));
        // The passenger's number is shown masked.
        assertEquals("139****0004", text(detail, R.id.mobile));
        assertEquals("1人", text(detail, R.id.passengerNum));
        assertEquals("¥130", text(detail, R.id.price));
        // This order has no extras, so the extras layout is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.extrasLayout).getVisibility());
        assertEquals("¥130", text(detail, R.id.amount));
        assertEquals("请准时到达(皇岗口岸)", text(detail, R.id.note));
        assertEquals("开始服务", text(detail, R.id.action));

        // Pressing start finishes the screen once the backend agrees.
        AppHarness.click(detail, R.id.action);
        AppHarness.await(detail::isFinishing);

        assertEquals("in_service", backend.order("1004").get("status").getAsString());
    }

    @Test
    public void endingServiceCompletesOrderAndPaysTheDriver() throws Exception {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        OrderDetailActivity detail = open(main, IN_SERVICE, "1007");
        assertEquals("日包车", text(detail, R.id.type));
        assertEquals("上车城市", text(detail, R.id.headerDeparture));
        assertEquals("上车点", text(detail, R.id.headerDestination));
        // The passenger line includes the child seats.
        assertEquals("1人 (2儿童座椅)", text(detail, R.id.passengerNum));
        LinearLayout extras = detail.findViewById(R.id.amountDetailContainer);
        // A single extras row is shown, for the child seats, priced at 60.
        assertEquals(1, extras.getChildCount());
        assertEquals("儿童座椅", text(extras.getChildAt(0), R.id.item_name));
        assertEquals("60", text(extras.getChildAt(0), R.id.item_value));
        assertEquals("¥820", text(detail, R.id.amount));
        assertEquals("结束服务", text(detail, R.id.action));

        AppHarness.click(detail, R.id.action);
        AppHarness.await(detail::isFinishing);

        // The wallet keyed by "2" and the driver's id 201 is credited the ¥820 total as "820.00".
        assertEquals("820.00", backend.wallet("2", "201").get("credit").getAsString());
        RecyclerView inService = list(main, IN_SERVICE);
        pull(inService);
        // The in-service list is now empty, so its swipe layout is hidden and the no-orders view
        // shows.
        assertEquals(View.GONE, ((View) inService.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) inService.getParent().getParent()).findViewById(R.id.nonOrders).getVisibility());
        RecyclerView completed = list(main, COMPLETED);
        pull(completed);
        // The finished order now heads the completed list.
        assertEquals(List.of("1007", "1009"), ids(completed));
    }

    @Test
    public void companyDispatcherAndCompletedOrderShowNoAction() {
        MainActivity dispatcher = AppHarness.loginToMain(AppHarness.DISPATCHER);
        // A company dispatcher gets no action on a waiting order.
        assertEquals(View.GONE, open(dispatcher, WAITING, "1004").findViewById(R.id.action).getVisibility());

        MainActivity partner = AppHarness.loginToMain(AppHarness.PARTNER);
        // A partner gets the action for a waiting order but not for a completed one.
        assertEquals(View.VISIBLE, open(partner, WAITING, "1006").findViewById(R.id.action).getVisibility());
        assertEquals(View.GONE, open(partner, COMPLETED, "1013").findViewById(R.id.action).getVisibility());
    }

    @Test
    public void startRefusedByTheBackendKeepsTheScreenWithItsMessage() {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        // Two detail screens of one order: the second starts service first, so the first screen's
        // start is refused.
        OrderDetailActivity stale = open(main, WAITING, "1004");
        OrderDetailActivity current = open(main, WAITING, "1004");
        AppHarness.click(current, R.id.action);
        AppHarness.await(current::isFinishing);

        AppHarness.click(stale, R.id.action);
        // The backend's refusal text is shown as a toast.
        AppHarness.await(() -> "订单不在等待出发状态，不能开始服务".equals(AppHarness.toast()));

        // After the refusal, the stale screen stays open.
        assertFalse(stale.isFinishing());
    }

    @Test
    public void callAsksForThePermissionFirstThenDialsThePassengersOwnNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is denied first, so the call must request it.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        OrderDetailActivity detail = open(main, WAITING, "1004");

        AppHarness.click(detail, R.id.call);
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Robolectric records the request as a started activity with the request-permissions
        // action, and nothing else is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The test grants the permission and delivers the result by hand, because no dialog runs
        // here.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The full number is dialled even though the screen shows it masked.
        assertEquals("tel:13912340004", call.getDataString());
        assertEquals("139****0004", text(detail, R.id.mobile));

        // With the permission held, a second tap dials at once.
        AppHarness.click(detail, R.id.call);
        assertEquals("tel:13912340004", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
