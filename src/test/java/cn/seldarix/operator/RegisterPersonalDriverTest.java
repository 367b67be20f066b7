/*
 * Covers personal-driver sign-up, from the login screen's register entry through region selection
 * and phone or mail code verification. It then drives a three-page form fragment whose photo slots
 * upload pictures to the stub backend before the final button registers the account.
 * openVerification waits for the login screen to store configuration and regions in Hawk before
 * the register click, and verifyMobile gets a code from the backend and waits for the form
 * fragment in the container. The form is driven page by page in its ViewPager. The static helpers
 * for gallery picks, upload waits and confirming the success dialog are package-visible and also
 * serve RegisterDriverNewTest.
 */
package cn.seldarix.operator;

import static cn.seldarix.operator.AppHarness.await;
import static cn.seldarix.operator.AppHarness.click;
import static cn.seldarix.operator.AppHarness.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.StubBackend;

import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.activities.DriverPhoneVerificationActivity;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.ui.activities.SelectRegionActivity;
import cn.seldarix.operator.ui.fragments.RegisterFillInformationFragment;
import cn.seldarix.operator.ui.widget.WheelView;
import cn.seldarix.operator.ui.widget.material.MaterialDialog;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: registering a personal driver from the login screen's register entry. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPersonalDriverTest {

    /**
     * Eleven-digit mobile used for the code, the form and the account lookup after registration.
     */
    private static final String MOBILE = "13900000021";

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Fresh backend handle per test; issued codes, uploads and accounts are all read from it.
        backend = AppHarness.backend();
    }

    /** The login screen as launched, its configuration and regions kept, then its register entry. */
    private static DriverPhoneVerificationActivity openVerification() {
        // Waits until the login screen has stored configuration and regions in Hawk, since the
        // region screen opens empty without them, as a later test shows. Clearing the recorded
        // started activities leaves only the one the register click starts for AppHarness.start to
        // take up.
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        await(() -> Hawk.get(HawkUtils.CONFIG) != null && Hawk.get(HawkUtils.PREF_REGIONS) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login, R.id.registerPersonalDriver);
        return AppHarness.start(login, DriverPhoneVerificationActivity.class);
    }

    /** The mobile (0) or mail (1) page of the verification screen. */
    private static View page(Activity activity, int index) {
        // Relies on the ViewPager's children being laid out in page order; an index with no child
        // yields null.
        return ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(index);
    }

    /**
     * Sets the text directly with no settle afterwards.
     */
    private static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void tap(View root, int id) {
        // Fails the test when the view has no click listener, as performClick then returns false;
        // settle lets posted work run before the next assertion.
        assertTrue(root.findViewById(id).performClick());
        AppHarness.settle();
    }

    private static View row(Activity activity, int list, int position) {
        // Only bound rows have view holders; for a row not yet laid out this returns null and the
        // itemView access throws.
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sends a phone code and verifies it: the form fragment opens in the container. */
    private View verifyMobile(DriverPhoneVerificationActivity activity) {
        View mobilePage = page(activity, 0);
        typeIn(mobilePage, R.id.mobile, MOBILE);
        tap(mobilePage, R.id.getVerificationCode);
        // Waits on the backend, not the UI, because sending the code completes asynchronously.
        await(() -> backend.issuedCode(MOBILE) != null);
        assertFalse(mobilePage.findViewById(R.id.getVerificationCode).isEnabled());
        // "60s" is the countdown's first value, shown once the code is sent.
        assertEquals("60s", ((TextView) mobilePage.findViewById(R.id.getVerificationCode)).getText().toString());
        typeIn(mobilePage, R.id.code, backend.issuedCode(MOBILE));
        tap(mobilePage, R.id.txt_next_step);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Verification also completes asynchronously, so the fragment appears later; its root view
        // is returned so later steps search the form rather than the whole activity.
        await(() -> fragments.findFragmentById(R.id.container) instanceof RegisterFillInformationFragment);
        return fragments.findFragmentById(R.id.container).getView();
    }

    private static SelectRegionActivity openRegions(DriverPhoneVerificationActivity activity) {
        // The chooseCountries click starts the region screen, and AppHarness.start brings up the
        // activity it started.
        click(activity, R.id.chooseCountries);
        return AppHarness.start(activity, SelectRegionActivity.class);
    }

    private static void tapRow(Activity activity, int list, int position) {
        assertTrue(row(activity, list, position).performClick());
        AppHarness.settle();
    }

    /** Answers the photo dialog of a slot with a picture from the gallery. */
    static void pickFromGallery(Activity activity, View slot) throws Exception {
        // A real 400×300 PNG is written so decoding succeeds, unlike the empty files some tests
        // pass to the overload.
        File image = File.createTempFile("picked", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(activity, slot, image);
    }

    /** The first pick asks for the storage permission: the gallery opens once it is granted. */
    static void pickFromGallery(Activity activity, View slot, File image) throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        // Read before the click: once granted in a test, later picks skip the request, so only the
        // first pick sees a permission intent ahead of the gallery intent.
        boolean ask = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        assertTrue(slot.performClick());
        click(activity, R.id.resSelectFromGallery);
        if (ask) {
            // The permission request is itself recorded as a started-for-result intent, so it is
            // consumed here and the next call returns the gallery pick.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // Grants every requested permission in the shadow application and replays the
            // callback, which lets the activity go on to start the gallery.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Replies RESULT_OK with the image file's Uri as the picked content.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    static void awaitUploads(StubBackend backend, int count) {
        // Uploads are named by count, so a count of 6 waits for "6_ylt.jpg", the sixth upload;
        // settle then lets the activity handle the reply.
        await(() -> backend.upload(count + "_ylt.jpg") != null);
        AppHarness.settle();
    }

    /** Confirms the dialog shown after the registration went through; the screen closes. */
    static JsonObject confirmRegistration(StubBackend backend, Activity activity, String mobile) {
        // Waits until a MaterialDialog is both the latest dialog and showing, then presses its
        // positive button, after which the activity must finish.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        await(activity::isFinishing);
        // The account is found by the mobile typed on the form and must hold role "3" and verified
        // "0"; its registration object is returned for the caller's field checks.
        JsonObject account = backend.account(mobile);
        assertEquals("3", account.get("role").getAsString());
        assertEquals("0", account.get("verified").getAsString());
        return account.getAsJsonObject("registration");
    }

    @Test
    public void personalDriverRegistersThroughTheThreePages() throws Exception {
        DriverPhoneVerificationActivity activity = openVerification();
        SelectRegionActivity regions = openRegions(activity);
        // Region row 0 shows an arrow, and the cities list starts with that region's cities, "广州"
        // at position 1.
        assertEquals(View.VISIBLE, row(regions, R.id.lv_regions, 0).findViewById(R.id.arrow).getVisibility());
        assertEquals("广州", ((TextView) row(regions, R.id.lv_cities, 1)).getText().toString());
        // Tapping region 1 swaps the city list, whose first entry becomes "香港". Returning to
        // region 0 and picking city 0 closes the screen showing "深圳", with city and area ids both
        // "1".
        tapRow(regions, R.id.lv_regions, 1);
        assertEquals("香港", ((TextView) row(regions, R.id.lv_cities, 0)).getText().toString());
        tapRow(regions, R.id.lv_regions, 0);
        tapRow(regions, R.id.lv_cities, 0);
        assertTrue(regions.isFinishing());
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.chooseCountries)).getText().toString());
        assertEquals("1", activity.getCityId());
        assertEquals("1", activity.getAreaId());

        View form = verifyMobile(activity);
        ViewPager pages = (ViewPager) form.findViewById(R.id.vp);
        // The avatar is the first upload.
        pickFromGallery(activity, form.findViewById(R.id.ic_select_photo));
        awaitUploads(backend, 1);
        typeIn(form, R.id.edt_name, "李四");
        typeIn(form, R.id.edt_birth_day, "1990-01-02");
        typeIn(form, R.id.edt_mobile, MOBILE);
        typeIn(form, R.id.edit_identification, "H1234567");
        // With the avatar and personal fields present, next on page 0 moves to page 1.
        tap(form, R.id.txt_next_step);
        assertEquals(1, pages.getCurrentItem());

        typeIn(form, R.id.edt_car_brand, "丰田");
        typeIn(form, R.id.edt_car_years, "2018");
        typeIn(form, R.id.edt_car_number, "AB1234");
        // The third colour button takes the typed colour, sent as "香槟色" instead of a preset.
        form.findViewById(R.id.radioButton3).performClick();
        typeIn(form, R.id.otherCarColor, "香槟色");
        // The seat row opens a wheel in the activity. Confirming value 1 shows "7座", sent as
        // seat_count "7", whereas the Hong Kong test confirms the default and sends "5".
        tap(form, R.id.rl_car_number);
        ((WheelView) activity.findViewById(R.id.wheel)).setValue(1);
        click(activity, R.id.confirm);
        assertEquals("7座", ((TextView) form.findViewById(R.id.txt_car_seats)).getText().toString());
        tap(form, R.id.txt_next_step1);
        assertEquals(2, pages.getCurrentItem());

        // Five slots after the avatar make six uploads.
        for (int slot : new int[]{R.id.rl_id_front, R.id.rl_driver_license_front, R.id.rl_insurance_front, R.id.rl_car_photo,
                R.id.rl_driving_license}) {
            pickFromGallery(activity, form.findViewById(slot));
        }
        awaitUploads(backend, 6);
        tap(form, R.id.txt_next_step2);
        JsonObject sent = confirmRegistration(backend, activity, MOBILE);
        assertEquals("1", sent.get("city_id").getAsString());
        assertEquals("1", sent.get("area_id").getAsString());
        assertEquals("香槟色", sent.get("color").getAsString());
        assertEquals("7", sent.get("seat_count").getAsString());
        // Each sent URL must end in a stored upload name.
        for (String upload : new String[]{"avatar", "passport", "drive_license", "insurance", "car_photo", "driving_license"}) {
            String url = sent.get(upload).getAsString();
            assertNotNull(backend.upload(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void verificationRefusesPlusPhoneBadMailWrongCodeAndNoRegion() {
        DriverPhoneVerificationActivity activity = openVerification();
        View mobilePage = page(activity, 0);
        // A leading plus is refused locally: a toast, the button stays enabled, and the end of the
        // test checks that no code was issued for that number.
        typeIn(mobilePage, R.id.mobile, "+85261234567");
        tap(mobilePage, R.id.getVerificationCode);
        assertTrue(ShadowToast.showedToast("手机号码不能包含+号"));
        assertTrue(mobilePage.findViewById(R.id.getVerificationCode).isEnabled());

        // The mail page reuses the mobile and code view ids of the phone page.
        click(activity, R.id.txt_register_by_mail);
        View mailPage = page(activity, 1);
        typeIn(mailPage, R.id.mobile, "driver.example.com");
        tap(mailPage, R.id.getVerificationCode);
        assertEquals("请输入正确的邮箱格式", toast());
        typeIn(mailPage, R.id.mobile, "driver@example.com");
        tap(mailPage, R.id.getVerificationCode);
        await(() -> backend.issuedCode("driver@example.com") != null);
        assertFalse(mailPage.findViewById(R.id.getVerificationCode).isEnabled());
        // Prefixing "9" makes the code one character longer than the issued one, so it cannot
        // match, and the code-error toast is expected.
        typeIn(mailPage, R.id.code, "9" + backend.issuedCode("driver@example.com"));
        tap(mailPage, R.id.txt_next_step);
        await(() -> "验证码错误".equals(toast()));
        typeIn(mailPage, R.id.code, backend.issuedCode("driver@example.com"));
        tap(mailPage, R.id.txt_next_step);
        // The correct code still does not open the form while no region is chosen.
        await(() -> "请选择地区".equals(toast()));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNull(backend.issuedCode("+85261234567"));
    }

    /** Hong Kong: no driving licence slot, the car photo is left out; the checks come first. */
    @Test
    public void formRefusesMissingAvatarDocumentsAndDataThenSendsWhatWasUploaded() throws Exception {
        DriverPhoneVerificationActivity activity = openVerification();
        SelectRegionActivity regions = openRegions(activity);
        // Region 1, city 0 is the city the first test shows as "香港"; it is sent as area_id "3".
        tapRow(regions, R.id.lv_regions, 1);
        tapRow(regions, R.id.lv_cities, 0);
        View form = verifyMobile(activity);
        ViewPager pages = (ViewPager) form.findViewById(R.id.vp);

        // With no avatar, next on page 0 toasts and stays; with only the avatar it passes, and the
        // empty car page passes too.
        tap(form, R.id.txt_next_step);
        assertEquals("必须上传头像", toast());
        assertEquals(0, pages.getCurrentItem());
        pickFromGallery(activity, form.findViewById(R.id.ic_select_photo));
        awaitUploads(backend, 1);
        tap(form, R.id.txt_next_step);
        tap(form, R.id.txt_next_step1);
        // The section holding the driving licence slot is hidden for this city.
        assertEquals(View.GONE, form.findViewById(R.id.ll_hk_require_license).getVisibility());
        // The final button checks documents before data: with only the avatar uploaded it toasts
        // that documents are missing. After the three slots (four uploads) it toasts that
        // information is incomplete, since name and car fields are still empty.
        tap(form, R.id.txt_next_step2);
        assertEquals("证件不齐全", toast());
        for (int slot : new int[]{R.id.rl_id_front, R.id.rl_driver_license_front, R.id.rl_insurance_front}) {
            pickFromGallery(activity, form.findViewById(slot));
        }
        awaitUploads(backend, 4);
        tap(form, R.id.txt_next_step2);
        assertEquals("填写信息不全", toast());

        // Returns by setting the page directly. The wheel is confirmed without choosing a value,
        // so the default seat count 5 and the preset colour "黑色" are sent.
        pages.setCurrentItem(0);
        AppHarness.settle();
        typeIn(form, R.id.edt_name, "陈大文");
        typeIn(form, R.id.edt_birth_day, "1985-06-07");
        typeIn(form, R.id.edt_mobile, MOBILE);
        typeIn(form, R.id.edit_identification, "K7654321");
        tap(form, R.id.txt_next_step);
        typeIn(form, R.id.edt_car_brand, "本田");
        typeIn(form, R.id.edt_car_years, "2020");
        typeIn(form, R.id.edt_car_number, "HK5678");
        tap(form, R.id.rl_car_number);
        click(activity, R.id.confirm);
        tap(form, R.id.txt_next_step1);
        tap(form, R.id.txt_next_step2);
        JsonObject sent = confirmRegistration(backend, activity, MOBILE);
        assertEquals("3", sent.get("area_id").getAsString());
        assertEquals("黑色", sent.get("color").getAsString());
        assertEquals("5", sent.get("seat_count").getAsString());
        // With the driving licence slot hidden, driving_license carries the typed plate "HK5678",
        // and car_photo, never picked, is absent.
        assertEquals("HK5678", sent.get("driving_license").getAsString());
        assertFalse(sent.has("car_photo"));
    }

    /** Without the kept region list the region screen opens empty; a closed screen stops listening. */
    @Test
    public void regionScreenOpensEmptyWithoutRegionsAndClosedVerificationStopsListening() {
        // Started on its own, without the login screen storing regions first.
        ActivityController<DriverPhoneVerificationActivity> verification = Robolectric.buildActivity(DriverPhoneVerificationActivity.class).setup();
        SelectRegionActivity regions = openRegions(verification.get());
        // No region rows are laid out.
        assertEquals(0, ((RecyclerView) regions.findViewById(R.id.lv_regions)).getChildCount());
        // Destroying the controller must unregister the activity from the default EventBus.
        verification.destroy();
        assertFalse(EventBus.getDefault().isRegistered(verification.get()));
    }

    /** An unreadable avatar is neither shown nor uploaded; the car page swiped to before step one works. */
    @Test
    public void formRefusesUnreadableAvatarAndTakesCarPageSwipedTo() throws Exception {
        DriverPhoneVerificationActivity activity = openVerification();
        // Picks the first city of the list as first shown, so verification can open the form.
        tapRow(openRegions(activity), R.id.lv_cities, 0);
        View form = verifyMobile(activity);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // An empty temp file with invalid image data disallowed, so decoding yields no bitmap.
        pickFromGallery(activity, form.findViewById(R.id.ic_select_photo), File.createTempFile("picked", ".png", activity.getCacheDir()));
        assertEquals("图片读取失败 请重新选择", toast());
        tap(form, R.id.txt_next_step);
        assertEquals("必须上传头像", toast());
        // The failed pick produced no upload.
        assertNull(backend.upload("1_ylt.jpg"));

        ViewPager pages = (ViewPager) form.findViewById(R.id.vp);
        // Jumping straight to page 1 skips page 0's avatar check, yet page 1's next still advances
        // to page 2.
        pages.setCurrentItem(1);
        AppHarness.settle();
        tap(form, R.id.txt_next_step1);
        assertEquals(2, pages.getCurrentItem());
    }
}
