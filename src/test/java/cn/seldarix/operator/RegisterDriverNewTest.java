/*
 * Drives the registration wizard activity through its three ViewPager pages under Robolectric.
 * After each next button the tests check the page index, and on refusal they check field errors
 * and toasts; when registration completes they check the JSON the stub backend records. Each test
 * starts the activity from an explicit intent carrying a city id, fills fields and answers photo
 * dialogs, then reads uploads and the registration back from the StubBackend taken in setUp.
 * Picture picks, upload waits and the final confirmation come from RegisterPersonalDriverTest, so
 * both classes follow one order of calls: pick, await uploads, tap the final button, confirm.
 */
package cn.seldarix.operator;

import static cn.seldarix.operator.AppHarness.await;
import static cn.seldarix.operator.AppHarness.click;
import static cn.seldarix.operator.AppHarness.toast;
import static cn.seldarix.operator.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.StubBackend;

import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.activities.RegisterDriverNewActivity;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the three-step registration wizard, started by its manifest entry with a city id. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDriverNewTest {

    /**
     * Eleven digits, the length the first page accepts; the same number finds the account in the
     * backend after confirmation.
     */
    private static final String MOBILE = "13900000031";

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend handle per test; every upload and registration assertion below reads
        // from it.
        backend = AppHarness.backend();
    }

    /**
     * Puts the city id under HawkUtils.PREF_REGISTER_CITY_ID; the first test, opened with "1",
     * expects city_id "1" in what is sent. The resolveActivity assertion fails the test if the
     * manifest does not declare the activity, and setup() then takes it through create, start and
     * resume so its views can be clicked at once.
     */
    private static RegisterDriverNewActivity open(String cityId) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RegisterDriverNewActivity.class).putExtra(HawkUtils.PREF_REGISTER_CITY_ID, cityId);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(RegisterDriverNewActivity.class, intent).setup().get();
    }

    /** The device's media provider: Android scans a camera's file:// output before the camera starts. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; every other operation is inert,
            // returning null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Index of the wizard page now shown: 0 for personal data, 1 for the car, 2 for the document
     * photos.
     */
    private static int step(RegisterDriverNewActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void driverRegistersThroughTheWizard() throws Exception {
        RegisterDriverNewActivity activity = open("1");
        RegisterPersonalDriverTest.pickFromGallery(activity, activity.findViewById(R.id.avatar));
        type(activity, R.id.driverName, "赵六");
        type(activity, R.id.passport_no, "C12345678");
        type(activity, R.id.driverMobile, MOBILE);
        type(activity, R.id.driverHkMobile, "61234567");
        // The born button opens a date dialog. DatePickerDialog months are zero-based, so
        // updateDate(1990, 4, 6) is 6 May and shows as "1990/5/6", the same text later sent as
        // born. The assertion shows that dismissing the dialog, without its OK button, still fills
        // the field once settled.
        click(activity, R.id.born);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 6);
        picker.dismiss();
        AppHarness.settle();
        assertEquals("1990/5/6", ((TextView) activity.findViewById(R.id.bornDate)).getText().toString());
        click(activity, R.id.nextStep);
        assertEquals(1, step(activity));

        type(activity, R.id.brandName, "大众");
        type(activity, R.id.licence, "B12345");
        type(activity, R.id.continent_Name, "HK1234");
        type(activity, R.id.carMakeYears, "2019");
        click(activity, R.id.capital);
        AppHarness.settle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The test expects 33 entries in the grid the capital button opens. Choosing position 1
        // makes the sent car_license_sz "港B12345", while the last test, which picks nothing, gets
        // "粤B12345".
        assertEquals(33, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.performClick());
        // These radio choices come back in the registration as color "银色" and seat_count "7".
        activity.findViewById(R.id.rb1).performClick();
        activity.findViewById(R.id.rbSeats7).performClick();
        click(activity, R.id.nextStep1);
        assertEquals(2, step(activity));

        // Four credential slots plus the avatar picked on page 0 make five uploads, so
        // awaitUploads waits for "5_ylt.jpg".
        for (int slot : new int[]{R.id.driver_license, R.id.driver_license2, R.id.driving_license, R.id.driving_license2}) {
            RegisterPersonalDriverTest.pickFromGallery(activity, activity.findViewById(slot));
        }
        RegisterPersonalDriverTest.awaitUploads(backend, 5);
        // A pick cancelled in the gallery changes nothing.
        assertTrue(activity.findViewById(R.id.driver_license).performClick());
        // The cancelled result is delivered to the pick intent the gallery button started; the
        // later check for "6_ylt.jpg" shows it added no upload.
        click(activity, R.id.resSelectFromGallery);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        AppHarness.settle();
        click(activity, R.id.complete);
        JsonObject sent = RegisterPersonalDriverTest.confirmRegistration(backend, activity, MOBILE);

        assertEquals("1", sent.get("city_id").getAsString());
        assertEquals("港B12345", sent.get("car_license_sz").getAsString());
        assertEquals("HK1234", sent.get("car_license_hk").getAsString());
        assertEquals("银色", sent.get("color").getAsString());
        assertEquals("7", sent.get("seat_count").getAsString());
        assertEquals("1990/5/6", sent.get("born").getAsString());
        // Each URL's last path segment is looked up as an upload name in the backend, so every
        // sent URL must point at a stored file.
        for (String upload : new String[]{"avatar", "drive_license_sz", "drive_license_hk", "driving_license_hk", "driving_license_sz"}) {
            String url = sent.get(upload).getAsString();
            assertNotNull(backend.upload(url.substring(url.lastIndexOf('/') + 1)));
        }
        assertNull(backend.upload("6_ylt.jpg"));
    }

    /** A cancelled camera or an unreadable picture leaves the avatar missing; nothing is uploaded. */
    @Test
    public void cancelledCameraOrUnreadablePictureGivesNoAvatar() throws Exception {
        // Only the mobile is filled, so the refusal on next is the missing avatar.
        RegisterDriverNewActivity activity = open("1");
        type(activity, R.id.driverMobile, MOBILE);
        // A camera activity with a default-category image-capture filter lets the capture intent
        // resolve, and the MediaScanner provider is registered under the media authority to answer
        // calls made there.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        assertTrue(activity.findViewById(R.id.avatar).performClick());
        click(activity, R.id.resTakePhoto);
        // Take photo first asks for the camera permission; granting it and replaying
        // onRequestPermissionsResult lets the camera intent start, which is then answered
        // RESULT_CANCELED.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        click(activity, R.id.nextStep);
        assertEquals("必须上传头像", toast());

        // As on a device, a file that is no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // An empty temp file, which decodes to no bitmap under the setting above.
        File unreadable = File.createTempFile("picked", ".png", activity.getCacheDir());
        RegisterPersonalDriverTest.pickFromGallery(activity, activity.findViewById(R.id.avatar), unreadable);
        assertEquals("图片读取失败 请重新选择", toast());
        click(activity, R.id.nextStep);
        assertEquals("必须上传头像", toast());
        // Both refusals leave the wizard on page 0.
        assertEquals(0, step(activity));
        // Settling first lets any pending upload run before checking that the first upload name
        // never appeared.
        AppHarness.settle();
        assertNull(backend.upload("1_ylt.jpg"));
    }

    @Test
    public void stepsRefuseShortPhoneMissingAvatarAndEmptyCarFields() throws Exception {
        RegisterDriverNewActivity activity = open("3");
        // Ten digits, one short, so this single click both toasts for the missing avatar and sets
        // the 11-digit error on the mobile field.
        type(activity, R.id.driverMobile, "1390000003");
        click(activity, R.id.nextStep);
        assertEquals("必须上传头像", toast());
        assertEquals("请输入11位手机号码", ((MaterialEditText) activity.findViewById(R.id.driverMobile)).getError());
        assertEquals(0, step(activity));

        RegisterPersonalDriverTest.pickFromGallery(activity, activity.findViewById(R.id.avatar));
        type(activity, R.id.driverMobile, MOBILE);
        click(activity, R.id.nextStep);
        // With the avatar and an 11-digit mobile the first page passes, though name, passport and
        // birth date stay empty; the avatar is upload "1_ylt.jpg".
        assertEquals(1, step(activity));
        RegisterPersonalDriverTest.awaitUploads(backend, 1);

        // On an empty car page one click sets all three required-field errors and the page stays
        // at 1.
        click(activity, R.id.nextStep1);
        assertEquals(1, step(activity));
        assertEquals("请输入车辆品牌", ((MaterialEditText) activity.findViewById(R.id.brandName)).getError());
        assertEquals("请输入内地车牌号", ((MaterialEditText) activity.findViewById(R.id.licence)).getError());
        assertEquals("请输入香港车牌号", ((MaterialEditText) activity.findViewById(R.id.continent_Name)).getError());
        type(activity, R.id.brandName, "大众");
        type(activity, R.id.licence, "B12345");
        type(activity, R.id.continent_Name, "HK1234");
        click(activity, R.id.nextStep1);
        // Make year, grid choice, colour and seats are left empty yet the page passes.
        assertEquals(2, step(activity));

        // No credentials photo: the photos not uploaded are left out of the registration.
        click(activity, R.id.complete);
        JsonObject sent = RegisterPersonalDriverTest.confirmRegistration(backend, activity, MOBILE);
        // Without a grid choice the plate prefix is "粤".
        assertEquals("粤B12345", sent.get("car_license_sz").getAsString());
        assertTrue(sent.has("avatar"));
        assertFalse(sent.has("drive_license_sz"));
        assertFalse(sent.has("driving_license_hk"));
    }
}
