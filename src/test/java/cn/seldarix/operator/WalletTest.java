/*
 * Covers the wallet reached from the user tab: the credit display, choosing and saving payout
 * accounts (bank card or Alipay) in the card list, withdrawing the whole credit, and the paged
 * income details list. Helpers chain the screens together. openWallet logs in and opens
 * MyWalletActivity, and openWithDraw goes one step further. cardList builds the card list from the
 * intent a screen started, and saveAccount saves an account through AddCardActivity and its
 * success dialog. Results are checked on screen and in the StubBackend's wallet, which is keyed by
 * cooperator_id for role "1" and by driver_id otherwise, and whose savings list gets each payout
 * appended at its end.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.StubBackend;

import cn.seldarix.operator.data.bean.CreditModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.activities.AddCardActivity;
import cn.seldarix.operator.ui.activities.CardListActivity;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.MyWalletActivity;
import cn.seldarix.operator.ui.activities.WithDrawActivity;
import cn.seldarix.operator.ui.activities.WithDrawDetailActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 10 and 11: the wallet (credit, payout accounts, withdraw) and the income details. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Tests read it after an action to check what reached the stub's wallet.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.backend();
    }

    /** Logs in and opens the wallet from the user tab's entry, once its credit has arrived. */
    private static MyWalletActivity openWallet(String mobile) {
        MainActivity main = AppHarness.loginToMain(mobile);
        ((AHBottomNavigation) main.findViewById(R.id.ntb_main_horizontal)).setCurrentItem(2);
        AppHarness.click(main, R.id.item_wallet);
        MyWalletActivity wallet = AppHarness.start(main, MyWalletActivity.class);
        // The wallet screen is returned only once the credit model is cached in Hawk under
        // PREF_ACCOUNT_INFO, so callers can read the credit straight away.
        AppHarness.await(() -> Hawk.get(HawkUtils.PREF_ACCOUNT_INFO) != null);
        return wallet;
    }

    private static WithDrawActivity openWithDraw(String mobile) {
        MyWalletActivity wallet = openWallet(mobile);
        AppHarness.click(wallet, R.id.withdraw);
        return AppHarness.start(wallet, WithDrawActivity.class);
    }

    /** The card list the given screen started, kept as a controller to pause and resume it. */
    private static ActivityController<CardListActivity> cardList(FragmentActivity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. The class name check fails early if the tap started something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), intent.getComponent().getClassName());
        // The list is built from the started intent, so any extras the caller set reach it. The
        // controller is returned so tests can pause and resume the list, after which it shows a
        // newly saved account.
        ActivityController<CardListActivity> list = Robolectric.buildActivity(CardListActivity.class, intent).setup();
        AppHarness.settle();
        return list;
    }

    /** Saves an account on the AddCardActivity the list started and confirms the success dialog. */
    private static void saveAccount(CardListActivity list, int edit, String number, String name) {
        // edit is the id of the list's edit button for the account type, either R.id.editAlipay or
        // R.id.editCard.
        AppHarness.click(list, edit);
        AddCardActivity add = AppHarness.start(list, AddCardActivity.class);
        AppHarness.type(add, R.id.txtAccountNumber, number);
        AppHarness.type(add, R.id.txtAccountName, name);
        AppHarness.click(add, R.id.txtAdd);
        // "账号保存成功" is the saved message, and pressing its "确定" (OK) button must close the add
        // screen.
        dialogView(add, "账号保存成功", "确定").performClick();
        assertTrue(add.isFinishing());
    }

    /** Waits for the simple dialog showing the message, and gives its view with the given text. */
    private static View dialogView(FragmentActivity activity, String message, String text) {
        // The dialog is not there as soon as the tap returns, so this polls until some view in it
        // contains the message.
        AppHarness.await(() -> find(activity, message) != null);
        return find(activity, text);
    }

    private static View find(FragmentActivity activity, String text) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        ArrayList<View> found = new ArrayList<>();
        // The dialog or its view may not exist yet while waiting; then null is returned and await
        // keeps polling.
        if (dialog != null && dialog.getView() != null) {
            // With FIND_VIEWS_WITH_TEXT, TextViews match when their text contains the search
            // string, ignoring case. A short text can therefore also match inside a longer one,
            // and only the first match is returned.
            dialog.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject lastSaving(JsonObject wallet) {
        JsonArray savings = wallet.getAsJsonArray("savings");
        // The stub appends each payout to the end of savings, so the last entry is the newest
        // record.
        return savings.get(savings.size() - 1).getAsJsonObject();
    }

    @Test
    public void dispatcherAddsAlipayChoosesItAndWithdrawsTheCredit() {
        MyWalletActivity wallet = openWallet(AppHarness.DISPATCHER);
        // The dispatcher's credit is shown with a yuan sign and two decimals, while the cached
        // CreditModel keeps the plain string "110.00".
        assertEquals("¥110.00", text(wallet, R.id.recharge));
        assertEquals("110.00", ((CreditModel) Hawk.get(HawkUtils.PREF_ACCOUNT_INFO)).data.credit);
        AppHarness.click(wallet, R.id.withdraw);
        WithDrawActivity withDraw = AppHarness.start(wallet, WithDrawActivity.class);
        assertEquals("¥110.00", text(withDraw, R.id.credit));
        // With a bank card on file and no Alipay account, the withdraw screen opens on the card:
        // "中国境内卡" (domestic card) above its number.
        assertEquals("中国境内卡\n6222020200112233445", text(withDraw, R.id.accountInfo));

        AppHarness.click(withDraw, R.id.accountContainer);
        ActivityController<CardListActivity> list = cardList(withDraw);
        // There is no Alipay account yet, so its row offers to add one.
        assertEquals("支付宝\n添加支付宝卡", text(list.get(), R.id.aliAccountDesc));
        saveAccount(list.get(), R.id.editAlipay, "li.dd@example.com", "李调度");
        // wallet("1", "11") reads the wallet by cooperator_id, because the dispatcher's role is
        // "1". The name saved through update_finance must already be stored there.
        assertEquals("李调度", backend.wallet("1", "11").get("alipay_account_name").getAsString());
        // Pausing and resuming the list makes it show the saved account, which is awaited below.
        list.pause().resume();
        AppHarness.await(() -> text(list.get(), R.id.aliAccountDesc).equals("支付宝\nli.dd@example.com"));
        AppHarness.click(list.get(), R.id.aliAccountLayoutContainer);
        // Choosing a row closes the list and hands the account back to the open withdraw screen.
        assertTrue(list.get().isFinishing());
        assertEquals("支付宝\nli.dd@example.com", text(withDraw, R.id.accountInfo));
        assertEquals("李调度", text(withDraw, R.id.accountName));

        AppHarness.click(withDraw, R.id.withdraw);
        dialogView(withDraw, "提现申请已提交", "确定");
        JsonObject after = backend.wallet("1", "11");
        // The stub pays out the whole credit. It records an amount of 110.00 with is_cash_out "1"
        // and account_type "2", the type it maps to the Alipay fields, and sets credit to "0.00".
        assertEquals("0.00", after.get("credit").getAsString());
        assertEquals("110.00", lastSaving(after).get("amount").getAsString());
        assertEquals("1", lastSaving(after).get("is_cash_out").getAsString());
        assertEquals("2", lastSaving(after).get("account_type").getAsString());
    }

    @Test
    public void alipayComesFirstAndTheChosenBankCardIsPaidOnce() {
        WithDrawActivity withDraw = openWithDraw(AppHarness.PARTNER);
        // The partner has an Alipay account on file, which is shown first; the select-type prompt
        // is hidden and withdraw is enabled.
        assertEquals("支付宝\nchen.zq@example.com", text(withDraw, R.id.accountInfo));
        assertEquals(View.GONE, withDraw.findViewById(R.id.txtSelectAccountType).getVisibility());
        assertTrue(withDraw.findViewById(R.id.withdraw).isEnabled());

        AppHarness.click(withDraw, R.id.accountContainer);
        ActivityController<CardListActivity> list = cardList(withDraw);
        assertEquals("中国境内卡\n添加中国境内卡", text(list.get(), R.id.cardAccountDesc));
        // Saves a bank card for the partner, who had only Alipay before.
        saveAccount(list.get(), R.id.editCard, "6222000011112222", "陈志强");
        list.pause().resume();
        AppHarness.await(() -> text(list.get(), R.id.cardAccountDesc).equals("中国境内卡\n6222000011112222"));
        AppHarness.click(list.get(), R.id.cardAccountLayoutContainer);
        assertEquals("中国境内卡\n6222000011112222", text(withDraw, R.id.accountInfo));

        AppHarness.click(withDraw, R.id.withdraw);
        dialogView(withDraw, "提现申请已提交", "确定").performClick();
        // Role "3" wallets are keyed by driver_id, here 301. account_type "1" is the bank card
        // just chosen.
        assertEquals("1", lastSaving(backend.wallet("3", "301")).get("account_type").getAsString());
        // The second withdraw finds credit at "0.00". The stub refuses any credit that is not
        // positive with "没有可提现的余额" (no balance to withdraw), and it does so before adding a
        // record.
        AppHarness.click(withDraw, R.id.withdraw);
        AppHarness.await(() -> "没有可提现的余额".equals(AppHarness.toast()));
        // The refusal above added no record, so the two entries are the wallet's seeded record
        // plus the single payout.
        assertEquals(2, backend.wallet("3", "301").getAsJsonArray("savings").size());

        // With both accounts on file, a newly opened withdraw screen shows the Alipay account.
        WithDrawActivity again = openWithDraw(AppHarness.PARTNER);
        assertEquals("支付宝\nchen.zq@example.com", text(again, R.id.accountInfo));
    }

    @Test
    public void accountChosenWhenNoneWasOnFileIsShownAndTheClosedScreenLeavesTheBus() {
        MyWalletActivity wallet = openWallet(AppHarness.NO_ACCOUNT);
        AppHarness.click(wallet, R.id.withdraw);
        // Built through a controller rather than AppHarness.start, so the test can destroy this
        // screen at the end.
        ActivityController<WithDrawActivity> screen = Robolectric.buildActivity(WithDrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        WithDrawActivity withDraw = screen.get();
        // With no account on file, the account row is hidden and txtSelectAccountType is shown in
        // its place, to choose one.
        assertEquals(View.GONE, withDraw.findViewById(R.id.accountContainer).getVisibility());
        AppHarness.click(withDraw, R.id.txtSelectAccountType);
        ActivityController<CardListActivity> list = cardList(withDraw);
        saveAccount(list.get(), R.id.editAlipay, "zhao.ya@example.com", "赵永安");
        list.pause().resume();
        AppHarness.await(() -> text(list.get(), R.id.aliAccountDesc).equals("支付宝\nzhao.ya@example.com"));
        AppHarness.click(list.get(), R.id.aliAccountLayoutContainer);
        // Once an account is chosen, the row appears, the prompt hides and withdraw becomes
        // enabled, the same state as for a user who had an account from the start.
        assertEquals(View.VISIBLE, withDraw.findViewById(R.id.accountContainer).getVisibility());
        assertEquals(View.GONE, withDraw.findViewById(R.id.txtSelectAccountType).getVisibility());
        assertTrue(withDraw.findViewById(R.id.withdraw).isEnabled());

        // After the full teardown the screen must no longer be registered with the default
        // EventBus. A subscriber that is still registered would keep receiving events after the
        // screen has closed.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(withDraw));
    }

    @Test
    public void editingPrefillsTheStoredCardAndSaveNeedsBothFields() {
        WithDrawActivity withDraw = openWithDraw(AppHarness.DISPATCHER);
        AppHarness.click(withDraw, R.id.accountContainer);
        CardListActivity list = cardList(withDraw).get();
        AppHarness.click(list, R.id.editCard);
        AddCardActivity add = AppHarness.start(list, AddCardActivity.class);
        View save = add.findViewById(R.id.txtAdd);
        // The add screen opened from the edit button is filled with the dispatcher's stored card
        // number and account name.
        assertEquals("6222020200112233445", text(add, R.id.txtAccountNumber));
        assertEquals("深港通达车队", text(add, R.id.txtAccountName));
        assertTrue(save.isEnabled());

        // Text made only of spaces counts as empty, so save is disabled.
        AppHarness.type(add, R.id.txtAccountName, "  ");
        assertFalse(save.isEnabled());
        AppHarness.type(add, R.id.txtAccountName, "李调度");
        // Each field must be non-blank on its own: a valid name does not make up for an empty
        // number.
        AppHarness.type(add, R.id.txtAccountNumber, "");
        assertFalse(save.isEnabled());
        AppHarness.type(add, R.id.txtAccountNumber, "6222020200998877");
        assertTrue(save.isEnabled());
    }

    /** The income details screen as its manifest entry starts it, once its rows are laid out. */
    private static RecyclerView openDetails() {
        // The activity is built directly rather than through a tap. resolveActivity returns null,
        // and the next line then throws, if the manifest does not declare this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawDetailActivity.class);
        assertEquals(WithDrawDetailActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WithDrawDetailActivity details = Robolectric.buildActivity(WithDrawDetailActivity.class, intent).setup().get();
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // Waits until the list has an adapter, then runs a second of frames so the rows are laid
        // out before row() reads them.
        AppHarness.await(() -> rows.getAdapter() != null);
        frames();
        return rows;
    }

    /** Runs a second of the main looper's clock, so layout passes and scrolling finish. */
    private static void frames() {
        // idleFor moves the looper's clock forward and runs every task that falls due within that
        // time, including the delayed steps of smooth scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String row(RecyclerView rows, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. A row
        // must therefore be scrolled into view, and frames run, before it is read.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeDetailsShowFirstPageAndNextWhenScrollingStopsNearTheEnd() {
        AppHarness.loginToMain(AppHarness.DISPATCHER);
        RecyclerView rows = openDetails();
        // Ten rows is the stub's page size: the stub sorts savings by created_at, newest first,
        // and cuts them into pages of ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Row 0 is a payout shown with a minus sign and row 1 an income shown with a plus sign;
        // rows also show their order type and time.
        assertEquals("-500.00", row(rows, 0, R.id.amount));
        assertEquals("+260", row(rows, 1, R.id.amount));
        assertEquals("接送机", row(rows, 1, R.id.orderType));
        assertEquals("拼车", row(rows, 2, R.id.orderType));
        assertEquals("2024-05-08 18:30:00", row(rows, 2, R.id.date));

        // Position 7 is short of the last row, index 9, so this checks that stopping near the end
        // is already enough to ask for the next page.
        rows.smoothScrollToPosition(7);
        frames();
        // 13 is the first page's ten plus the three records the stub's page 2 returns, which run
        // from index 10 up to min(13, 20).
        AppHarness.await(() -> rows.getAdapter().getItemCount() == 13);
        frames();
        // Row 12, the oldest record, is brought into view before it is read.
        rows.scrollToPosition(12);
        frames();
        assertEquals("+120", row(rows, 12, R.id.amount));
    }

    @Test
    public void incomeDetailsLoadTheNextPageWhenScrolledToTheVeryEnd() {
        AppHarness.loginToMain(AppHarness.DISPATCHER);
        RecyclerView rows = openDetails();
        // Index 9 is the last row of the first page.
        rows.smoothScrollToPosition(9);
        frames();
        AppHarness.await(() -> rows.getAdapter().getItemCount() == 13);
    }

    @Test
    public void incomeDetailsWithNoRecordsShowTheEmptyText() {
        AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);
        RecyclerView rows = openDetails();
        // The company driver has no savings records, so the adapter stays empty and the nonOrders
        // view in the list's parent is shown.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) rows.getParent()).findViewById(R.id.nonOrders).getVisibility());
    }
}
