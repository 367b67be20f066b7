/*
 * Checks the user tab of the main screen for several logged-in roles. It covers the profile the
 * tab shows, the wallet entry that only some roles see, the driver protocol page it opens, and the
 * contact-us call that must wait for the phone permission. The same protocol page is also reached
 * from the sign-up verification screen, so assertProtocolPage holds the one check both routes
 * share: the WebView's last loaded URL and the app bar title. Robolectric shadows expose the
 * loaded URL, the permission state and the started intents.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seldarix.operator.ui.activities.DriverPhoneVerificationActivity;
import cn.seldarix.operator.ui.activities.H5WebViewActivity;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.utils.ProtocolClickableSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the user tab, its protocol page and contact us. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.backend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The protocol page the given screen started: its URL in the WebView, under its title. */
    private static void assertProtocolPage(Activity from) {
        // getLastLoadedUrl reports what Robolectric's WebView shadow recorded from loadUrl; no
        // page is fetched.
        H5WebViewActivity page = AppHarness.start(from, H5WebViewActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(page.getString(R.string.url_driver_service_protocol), shadowOf(webView).getLastLoadedUrl());
        // Both routes must give the same literal title, "driver service agreement".
        assertEquals("司机服务协议", text(page, R.id.appBarTitle));
    }

    @Test
    public void userTabShowsProfileAndOpensProtocolPage() {
        MainActivity main = AppHarness.loginToMain(AppHarness.PARTNER);

        // The name and phone come from the partner's login; the phone shown is the same string as
        // the mobile used to log in.
        assertEquals("陈志强", text(main, R.id.driverName));
        assertEquals(AppHarness.PARTNER, text(main, R.id.driverPhone));
        // The partner sees the wallet entry, while the company driver test below expects it to be
        // gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_wallet).getVisibility());
        AppHarness.click(main, R.id.label_driver_protocol);
        assertProtocolPage(main);
    }

    @Test
    public void companyDriverHasNoWalletEntry() {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);

        assertEquals(View.GONE, main.findViewById(R.id.item_wallet).getVisibility());
    }

    @Test
    public void contactUsAsksForCallPermissionBeforeDialling() {
        MainActivity main = AppHarness.loginToMain(AppHarness.DISPATCHER);
        // The permission is denied first, so the first tap can only ask for it.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);

        AppHarness.click(main, R.id.label_contact_us);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Under Robolectric the permission request is itself recorded as a started activity with
        // the request-permissions action. getNextStartedActivity removes each intent it returns,
        // so the null that follows proves no call was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the grant, the same tap must go straight to the call.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHarness.click(main, R.id.label_contact_us);
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_CALL places the call at once, unlike ACTION_DIAL, which is why CALL_PHONE has to
        // be granted first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.customer_services_phone), call.getDataString());
    }

    @Test
    public void verificationScreenProtocolLinkOpensSamePage() {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        // This route needs no login: it goes from the login screen through the personal driver
        // sign-up.
        AppHarness.click(login, R.id.registerPersonalDriver);
        DriverPhoneVerificationActivity verification = AppHarness.start(login, DriverPhoneVerificationActivity.class);

        TextView protocol = verification.findViewById(R.id.protocol);
        Spanned link = (Spanned) protocol.getText();
        // getSpans collects every ProtocolClickableSpan in the whole text; the first one's onClick
        // is called directly, as a tap on the link would.
        link.getSpans(0, link.length(), ProtocolClickableSpan.class)[0].onClick(protocol);
        assertProtocolPage(verification);
    }
}
