/*
 * Runs a three-page driver registration wizard in a ViewPager that the user can't swipe: basic
 * details with an avatar and birth date, then car details, then credential photos, with buttons
 * moving between pages. Tapping a photo slot sets photoType and opens a bottom sheet for camera or
 * gallery. The result passes through onActivityResult, scalePic, setPhotoToView and uploadFile,
 * using mCurrentPhotoPath, mPhotoFile and mPhotoBitmap as shared hand-off state. Each upload
 * stores the returned string in that slot's field, and the final submit sends those strings with
 * the typed fields. processIntent must build the pager adapter before looking up views, because
 * the adapter's constructor inflates the three pages.
 */
package cn.seldarix.operator.ui.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CompleteInfoModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.FinishActivityEvent;
import cn.seldarix.operator.ui.adapter.holder.CapitalHolder;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.widget.CircleImageView;
import cn.seldarix.operator.ui.widget.NoScrollViewPager;
import cn.seldarix.operator.ui.widget.material.DialogAction;
import cn.seldarix.operator.ui.widget.material.MaterialDialog;
import cn.seldarix.operator.utils.OsUtils;
import cn.seldarix.operator.utils.ScreenUtils;
import cn.seldarix.operator.utils.TS;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the click listener for every button and photo slot, so all taps are routed
 * through one switch on the view id.
 */
public class RegisterDriverNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These photo type codes are the keys of the switches in setPhotoToView and uploadFile, so a
     * tapped slot and its upload result stay paired through photoType and the type argument.
     */
    private static final String PHOTO_TYPE_AVATAR = "0";
    private static final String PHOTO_TYPE_LICENSE_DRIVER = "1";
    private static final String PHOTO_TYPE_LICENSE_DRIVER_HK = "2";
    private static final String PHOTO_TYPE_LICENSE_HK = "3";
    private static final String PHOTO_TYPE_LICENSE_SZ = "4";
    /**
     * Holds a comma-separated resource string, which processIntent splits into
     * provincialCapitalArray for the selection grid.
     */
    String provincial_capital;
    private CircleImageView avatar;
    private TextView mBornDateV;
    private DialogPlus mSelectPhotoDialog;
    private TextView mCapital;
    private MaterialEditText carMakeYears;
    private MaterialEditText brandName;
    private MaterialEditText licence;
    private MaterialEditText continent_Name;
    View born;
    private RadioButton rbCarColorsBlack;
    private RadioButton rbCarColorsSilver;
    private RadioGroup radioGroupCarSeats;
    private DatePickerDialog datePickerDialog;
    private View nextStep;
    private ImageView ivDriverLicense;
    private ImageView ivDrivingLicense;
    private ImageView ivDriverLicenseHK;
    private ImageView ivDrivingOther;
    private MaterialEditText driverName, passport_no, driverMobile,driverHkMobile, networkAccount;
    View baseInfo, carInfo, credentialsInfo;
    private View uploadAvatar;
    /**
     * Code 1 serves both as the camera activity request and as the CAMERA permission request; the
     * two arrive through different callbacks, so they don't clash.
     */
    private int REQUEST_IMAGE_CAPTURE = 1;
    private int REQUEST_PERMISSION_READ_STORAGE = 2;
    private int REQUEST_IMAGE_GET = 3;
    /**
     * Set by createImageFile whenever a file is created, and by the gallery branch of
     * onActivityResult, so it always names the file that was handled most recently.
     */
    private String mCurrentPhotoPath;
    /**
     * The decoded, downsampled bitmap from the last scalePic call, shown by setPhotoToView in
     * whichever slot photoType names.
     */
    private Bitmap mPhotoBitmap;
    /**
     * Points at the last scaled JPEG that was written. It stays null until a photo succeeds, and
     * validationBaseInfo treats null as no avatar.
     */
    private File mPhotoFile;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    private String mCityId;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    /**
     * The five upload result fields stay null until their upload succeeds; buildUploadAllParams
     * drops null entries, so a failed or skipped upload leaves that key out of the request.
     */
    private String avatarStr;
    private String photoDriver;
    private String photoLicenseDrivingHk;
    private String photoDriverHk;
    private String photoLicenseDrivingSz;
    private File mPhotoScaleFile;
    private DialogPlus provinceCapitalDialog;
    private String[] provincialCapitalArray;
    /**
     * Starts empty, which matches no case in setPhotoToView, so nothing is shown or uploaded until
     * a slot has been tapped.
     */
    private String photoType = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.born:

                // The dialog is created once, so reopening it shows the date picked last time
                // instead of the 1 November 1992 default.
                if (datePickerDialog == null)
                    datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        }
                    }, 1992, Calendar.NOVEMBER, 1);
                datePickerDialog.show();

                // The listener reads the picker's current values on every dismissal, whichever way
                // the dialog closes. The month is zero-based, so year 1992 with month 10 and day 1
                // gives "1992/11/1", without zero padding.
                datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        String dateText = datePicker.getYear() + "/" + ((datePicker.getMonth()) + 1) + "/"
                                + datePicker.getDayOfMonth();
                        mBornDateV.setText(dateText);
                    }
                });
                break;

            // Records which slot the coming photo belongs to before the shared chooser opens;
            // setPhotoToView reads it later.
            case R.id.avatar:
                photoType = PHOTO_TYPE_AVATAR;
                dialogSelectPhoto();
                break;

            case R.id.capital:
                selectProvinceCapital();
                break;

            // The avatar is uploaded only when leaving page one, not when it is picked.
            // validationBaseInfo has already ensured that mPhotoFile is not null, and on page one
            // only the avatar slot can have set it.
            case R.id.nextStep:
                if (validationBaseInfo()) {
                    uploadFile(mPhotoFile,PHOTO_TYPE_AVATAR);
                    // The page advances without waiting for the upload; avatarStr is filled in
                    // later by the upload callback.
                    mViewPager.setCurrentItem(1);
                    // Restyling the step tag marks step one as done; the same is done to tag2 when
                    // leaving page two.
                    tag1.setBackgroundResource(R.drawable.rectangle_orange_stroke_white_soild);
                    tag1.setTextColor(getResources().getColor(R.color.lightOrange));
                }

                break;

            case R.id.nextStep1:
                if (validationCarInfo()) {
                    mViewPager.setCurrentItem(2);
                    tag2.setTextColor(getResources().getColor(R.color.lightOrange));
                    tag2.setBackgroundResource(R.drawable.rectangle_orange_stroke_white_soild);
                }

                break;

            // The four credential slots differ only in their type code; each upload starts in
            // setPhotoToView as soon as its photo has been scaled.
            case R.id.driver_license:
                photoType = PHOTO_TYPE_LICENSE_DRIVER;
                dialogSelectPhoto();
                break;
            case R.id.driver_license2:
                photoType = PHOTO_TYPE_LICENSE_DRIVER_HK;
                dialogSelectPhoto();
                break;
            case R.id.driving_license:
                photoType = PHOTO_TYPE_LICENSE_HK;
                dialogSelectPhoto();
                break;
            case R.id.driving_license2:
                photoType = PHOTO_TYPE_LICENSE_SZ;
                dialogSelectPhoto();
                break;

            // Submits straight away without its own validation step; any photo slot without a
            // successful upload is simply left out.
            case R.id.complete:
                buildUploadAllParams();
                break;
            default:
                break;
        }
    }


    /**
     * 提交所有数据
     */
    private void buildUploadAllParams() {

        // The photo fields stay null until the matching upload succeeds; the field map refuses null
        // values, so those are left out before sending.
        HashMap<String, String> params = new HashMap<>();
        // Photo slots map to keys as follows: type 1 (driver_license) goes to photoDriver and
        // drive_license_sz, type 2 to photoDriverHk and drive_license_hk, type 3 to
        // driving_license_hk, and type 4 to driving_license_sz.
        params.put("name", driverName.getText().toString());
        params.put("mobile", driverMobile.getText().toString());
        params.put("mobile_hk", driverHkMobile.getText().toString());
        params.put("network_account", networkAccount.getText().toString());
        // The city id comes from the launching intent and may be null, in which case the removal
        // step drops it.
        params.put("city_id", mCityId);
        params.put("drive_license_hk", photoDriverHk);
        params.put("drive_license_sz", photoDriver);
        params.put("passport_no", passport_no.getText().toString());
        params.put("car_name", brandName.getText().toString());
        params.put("make_year", carMakeYears.getText().toString());
        params.put("car_license_hk", continent_Name.getText().toString());
        // Joins the capital picked from the grid with the typed plate text; capital "X" and plate
        // "12345" give "X12345".
        params.put("car_license_sz", mCapital.getText().toString() + licence.getText().toString());
        // Checks black first, then silver; any other checked button or no selection sends the
        // third value.
        params.put("color", rbCarColorsBlack.isChecked() ? "黑色" : rbCarColorsSilver.isChecked() ? "银色" : "其他");
        // The seat count is the tag set on the checked radio button in the group, not its label
        // text.
        params.put("seat_count", radioGroupCarSeats.findViewById(radioGroupCarSeats.getCheckedRadioButtonId()).getTag().toString());
        params.put("born", mBornDateV.getText().toString());
        params.put("driving_license_hk", photoLicenseDrivingHk);
        params.put("driving_license_sz", photoLicenseDrivingSz);
        params.put("avatar", avatarStr);
        params.values().removeAll(Collections.singleton(null));

        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the dialog can be shown directly in onSuccess.
        apiService.registerDriver(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<BaseModel>(mContext) {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                // Posts the finish event before the dialog appears, so other screens listening for
                // it can close while this one waits for confirmation.
                EventBus.getDefault().post(new FinishActivityEvent());
                new MaterialDialog.Builder(mContext)
                        .title(R.string.prompt)
                        .content(R.string.driver_registration_prompt)
                        .positiveText(R.string.button_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // This activity closes only when the user confirms.
                                RegisterDriverNewActivity.this.finish();
                            }
                        })
                        .show();

            }

            @Override
            public boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * The bottom sheet is built once and reused by all five photo slots; photoType alone tells the
     * result which slot it belongs to.
     */
    private void dialogSelectPhoto() {
        if (mSelectPhotoDialog == null) {
            ViewHolder viewHolder = new ViewHolder(R.layout.dialog_photo_select);
            mSelectPhotoDialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(viewHolder)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            // Wires the buttons once, right after creation, because findViewById on the dialog
            // needs its content holder in place.
            initListener();
        }
        mSelectPhotoDialog.show();
    }

    private void initListener() {
        mSelectPhotoDialog.findViewById(R.id.resSelectFromGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested only when no rationale is due; the picker then
                // waits for the user's answer (onRequestPermissionsResult).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(RegisterDriverNewActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(RegisterDriverNewActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(RegisterDriverNewActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_PERMISSION_READ_STORAGE);
                            dismissDialog();
                            return;
                        }
                    }
                }
                // Reached when the permission is granted, below Android 6, or when a rationale is
                // due; in each case the picker opens straight away.
                selectImage();
                dismissDialog();
            }
        });

        // The sheet closes before the camera starts; capturePhoto may still stop to ask for the
        // CAMERA permission first.
        mSelectPhotoDialog.findViewById(R.id.resTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The prefix only names the temporary file; it has no effect on which slot gets
                // the photo.
                capturePhoto("ylt_driver");
            }
        });

        mSelectPhotoDialog.findViewById(R.id.resDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        mSelectPhotoDialog.show();
    }

    //开启相机拍照
    private void capturePhoto(String fileName) {
        // From Android 6 on, the camera action throws while the declared CAMERA permission is not
        // granted; it is asked for first, and onRequestPermissionsResult comes back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
            return;
        }

        // If no app handles the capture intent, nothing happens and no message is shown.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // If the file can't be created, a toast is shown and the camera is not launched.
            File photoFile = null;
            try {
                photoFile = createImageFile(fileName);

            } catch (IOException e) {
                //  Error occurred while creating the File
                TS.SL("resolveActivity is null");
            }
            if (photoFile != null) {
                // The camera writes the full-size image to this file. The capture branch of
                // onActivityResult therefore reads the path and not the returned intent; until
                // then mPhotoFile keeps the last photo taken.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Creates a uniquely named temporary JPEG and, as a side effect, makes it the current photo
     * path. Both the camera output and the scaled copy come from here.
     */
    private File createImageFile(String fileName) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp, plus the random digits that createTempFile adds, keeps files from the
        // same second apart.
        String imageFileName = fileName + "_" + timeStamp + "_";
        File storageDir;
        // From Lollipop on, the app-specific pictures directory is used, which needs no storage
        // permission; earlier versions use the shared public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        else
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates an empty file with the given prefix, a generated middle part and the .jpg
        // suffix.
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        // Callers depend on this side effect: the camera branch later reads the path rather than
        // the returned intent.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Both result paths end in setPhotoToView, and only after scalePic has written a scaled copy
     * and updated mPhotoFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker leaves the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera has already written into the file named by mCurrentPhotoPath, so scalePic can
        // read it directly.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {

            if (!scalePic()) {
                return;
            }
            // Runs after scalePic, so the path now names the scaled copy and that copy is the file
            // the media scanner indexes.
            galleryAddPic();


        } else if (requestCode == REQUEST_IMAGE_GET) {
            // The picker returns a content URI, and OsUtils turns it into a file path so
            // BitmapFactory.decodeFile can read it.
            Uri fullPhotoUri = data.getData();

            mCurrentPhotoPath = OsUtils.getImageAbsolutePath(this, fullPhotoUri);
            if (!scalePic()) {
                return;
            }
        }
        // A successful result with any other request code also reaches this line and shows the
        // last bitmap in the current slot.
        setPhotoToView();
    }

    /**
     * The request codes decide which action is retried once its single permission is granted; if
     * the user denies it, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the gallery picker that was put off while the storage permission was being
        // requested.
        if (requestCode == REQUEST_PERMISSION_READ_STORAGE && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        }
        // Retries the capture that capturePhoto stopped while it asked for the CAMERA permission.
        if (requestCode == REQUEST_IMAGE_CAPTURE && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capturePhoto("ylt_driver");
        }
    }

    // 将照片显示在界面上
    private void setPhotoToView() {

        // The avatar is only displayed here, and its upload waits for the next-step button. The
        // four credential slots upload the scaled file right away and display it.
        switch (photoType) {
            case PHOTO_TYPE_AVATAR:
                avatar.setImageBitmap(mPhotoBitmap);
                break;
            case PHOTO_TYPE_LICENSE_DRIVER:
                uploadFile(mPhotoFile,PHOTO_TYPE_LICENSE_DRIVER);
                ivDriverLicense.setImageBitmap(mPhotoBitmap);
                break;

            case PHOTO_TYPE_LICENSE_DRIVER_HK:
                uploadFile(mPhotoFile,PHOTO_TYPE_LICENSE_DRIVER_HK);
                ivDriverLicenseHK.setImageBitmap(mPhotoBitmap);
                break;

            case PHOTO_TYPE_LICENSE_HK:
                uploadFile(mPhotoFile,PHOTO_TYPE_LICENSE_HK);
                ivDrivingLicense.setImageBitmap(mPhotoBitmap);
                break;

            case PHOTO_TYPE_LICENSE_SZ:
                uploadFile(mPhotoFile,PHOTO_TYPE_LICENSE_SZ);
                ivDrivingOther.setImageBitmap(mPhotoBitmap);
                break;

            default:
                break;
        }
    }

    /**
     * 添加图片到文件夹
     */
    private void galleryAddPic() {
        // Asks the media scanner to index the file so it appears in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    //选择相册照片
    public void selectImage() {
        // Requests any image type; the chosen item comes back through onActivityResult with
        // REQUEST_IMAGE_GET.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Starts only if some app can handle the intent; otherwise the tap has no effect.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }

    }


    /**
     * Guards against dismissing a sheet that was never created or is already hidden.
     */
    private void dismissDialog() {
        if (mSelectPhotoDialog != null && mSelectPhotoDialog.isShowing()) {
            mSelectPhotoDialog.dismiss();
        }
    }

    //调整图片大小; false (with a toast) when the photo cannot be read or written
    private boolean scalePic() {
        // Get the dimensions of the View
        int targetW = ScreenUtils.dpToPxInt(mContext, 100);
        int targetH = ScreenUtils.dpToPxInt(mContext, 100);

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        // With inJustDecodeBounds set, the call above only fills in the image size and returns no
        // pixels, so reading the dimensions costs little memory.
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        // The sample size is the smaller whole-number ratio. If the target is 300 px and the photo
        // is 4000x3000, the ratios are 13 and 10, giving 10. The decoder rounds this down to a
        // power of two, 8, which gives 500x375. A photo smaller than the target gives 0, which
        // decodes at full size.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        // The scaled copy is saved as JPEG at quality 80, which trades some detail for a smaller
        // upload.
        int compressPercent = 80;
        // If the file cannot be decoded, this is null and compress throws. That lands in the catch
        // below, and mPhotoFile keeps the last photo that was written.
        mPhotoBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        try {
            // This overwrites mCurrentPhotoPath, because createImageFile sets the path. The bounds
            // and decode calls above must read the source path before this line. Once written,
            // mPhotoFile also points at the scaled copy, not the original photo.
            File scaledFile = createImageFile("ylt_driver");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(scaledFile));
            try {
                mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, compressPercent, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // mPhotoFile is updated only after the stream has been flushed and closed, so a failed
            // write never replaces the previous file.
            mPhotoFile = scaledFile;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TS.SL("图片读取失败 请重新选择");
            return false;
        }
    }

    // 选择归属地
    private void selectProvinceCapital() {
        // The grid dialog and its adapter are built once; later calls just show the same dialog
        // again.
        if (provinceCapitalDialog == null) {
            ViewHolder viewHolder = new ViewHolder(R.layout.layout_dialog_provincial_capital);
            provinceCapitalDialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(viewHolder)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            // An eight-column grid lays out the short capital entries from provincialCapitalArray.
            RecyclerView recyclerView = (RecyclerView) provinceCapitalDialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
            recyclerView.setAdapter(new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.grid_provinces_capitals, parent, false);
                    // The click listener reads the clicked view's tag and copies it into the
                    // capital field; onBindViewHolder stores each entry's string as that tag.
                    return new CapitalHolder(view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            provinceCapitalDialog.dismiss();
                            mCapital.setText((String) v.getTag());
                        }
                    });
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((CapitalHolder) holder).capital.setText(provincialCapitalArray[position]);
                    holder.itemView.setTag(provincialCapitalArray[position]);
                }

                @Override
                public int getItemCount() {
                    // The item count is the number of comma-separated entries in the resource
                    // string, fixed once processIntent has split it.
                    return provincialCapitalArray.length;
                }
            });
        }
        provinceCapitalDialog.show();
    }


    /**
     * Setup must follow this order: the adapter is created first, because its constructor inflates
     * the three page views that every lookup below depends on.
     */
    @Override
    protected void processIntent() {
        super.processIntent();

        // Turning off swiping means pages change only through the next-step buttons, after their
        // validation passes.
        mViewPager.setNoScroll(true);
        // A limit of 2 keeps all three pages attached, so field contents survive while the user
        // moves between steps.
        mViewPager.setOffscreenPageLimit(2);
        // The city id comes from the launching intent under the HawkUtils key; it is sent
        // unchanged as city_id when the form is submitted.
        mCityId = getIntent().getStringExtra(HawkUtils.PREF_REGISTER_CITY_ID);
        mViewPager.setAdapter(new MyPagerAdapter());

        //****************************************第一步 基本信息***************************************************************************************
        uploadAvatar = baseInfo.findViewById(R.id.avatar);
        // Views are looked up in the inflated page views, not in the activity layout, because the
        // pages are not part of that layout.
        driverName = (MaterialEditText) baseInfo.findViewById(R.id.driverName);
        passport_no = (MaterialEditText) baseInfo.findViewById(R.id.passport_no);
        driverMobile = (MaterialEditText) baseInfo.findViewById(R.id.driverMobile);
        driverHkMobile = (MaterialEditText) baseInfo.findViewById(R.id.driverHkMobile);
        networkAccount = (MaterialEditText) baseInfo.findViewById(R.id.networkAccount);
        mBornDateV = (TextView) baseInfo.findViewById(R.id.bornDate);
        avatar = (CircleImageView) baseInfo.findViewById(R.id.avatar);
        born = baseInfo.findViewById(R.id.born);
        nextStep = baseInfo.findViewById(R.id.nextStep);

        //****************************************第二步 车辆信息***************************************************************************************
        brandName = (MaterialEditText) carInfo.findViewById(R.id.brandName);
        licence = (MaterialEditText) carInfo.findViewById(R.id.licence);
        continent_Name = (MaterialEditText) carInfo.findViewById(R.id.continent_Name);
        carMakeYears = (MaterialEditText) carInfo.findViewById(R.id.carMakeYears);
        rbCarColorsBlack = (RadioButton) carInfo.findViewById(R.id.rb);
        rbCarColorsSilver = (RadioButton) carInfo.findViewById(R.id.rb1);
        radioGroupCarSeats = ((RadioGroup) carInfo.findViewById(R.id.radioGroupCarSeats));
        // The capital field and the licence field are later joined into a single value,
        // car_license_sz.
        this.mCapital = (TextView) carInfo.findViewById(R.id.capital);

        //*********************************第三步证件信息***************************************************************************************
        credentialsInfo.findViewById(R.id.driver_license).setOnClickListener(this);
        credentialsInfo.findViewById(R.id.driver_license2).setOnClickListener(this);
        credentialsInfo.findViewById(R.id.driving_license).setOnClickListener(this);
        credentialsInfo.findViewById(R.id.driving_license2).setOnClickListener(this);
        credentialsInfo.findViewById(R.id.complete).setOnClickListener(this);
        ivDriverLicense = (ImageView) credentialsInfo.findViewById(R.id.ivDriverLicense);
        ivDriverLicenseHK = (ImageView) credentialsInfo.findViewById(R.id.ivDriverLicenseHK);
        ivDrivingLicense = (ImageView) credentialsInfo.findViewById(R.id.ivDrivingLicense);
        ivDrivingOther = (ImageView) credentialsInfo.findViewById(R.id.ivDrivingOther);
        //**************************************************************************************************************
        provincial_capital = getResources().getString(R.string.provincial_capital);

        // The click listeners are attached only after every view has been looked up, so onClick
        // never sees an unset field.
        nextStep.setOnClickListener(this);
        avatar.setOnClickListener(this);
        born.setOnClickListener(this);
        mCapital.setOnClickListener(this);
        carInfo.findViewById(R.id.nextStep1).setOnClickListener(this);

        // Splitting on commas gives one grid cell per entry; an empty resource string would give a
        // single empty cell.
        provincialCapitalArray = provincial_capital.split(",");

    }


    @Override
    protected String setNormalAppBarTitle() {
        return "注册司机";
    }


    /**
     * Both checks always run, so the phone error and the avatar toast can appear together.
     */
    private boolean validationBaseInfo() {

        boolean phoneValid = driverMobile.validateWith(new METValidator(getResources().getString(R.string.validation_phone_error1)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // Counts characters only: any 11 characters pass, digits or not.
                return driverMobile.getText().toString().length() == 11;
            }
        });

        // The avatar check tests whether any photo has been scaled; on page one only the avatar
        // slot can have produced one.
        if (mPhotoFile == null) {
            TS.SL("必须上传头像");
        }

        return phoneValid && mPhotoFile != null;
    }


    /**
     * 构建文件上传的请求需要的参数
     */
    private HashMap<String, RequestBody> buildUploadParams(File file) {
        // Wraps the scaled JPEG file directly as the request body, with a wildcard image media
        // type.
        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
        HashMap<String, RequestBody> params = new HashMap<>();
        // The key carries the filename inside itself: written between the quotes of a multipart
        // name, it gives field userfile with filename ylt.jpg.
        params.put("userfile\"; filename=\"ylt.jpg", fbody);
        return params;
    }

    /**
     * Each call is independent and may finish in any order; the type captured here decides which
     * field gets the returned string.
     */
    private void uploadFile(File file,String type) {
        // Runs the upload on io and handles the result on the main thread, so the field writes
        // below happen on the UI thread.
        apiService.uploadHeadPhoto(buildUploadParams(file)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<CompleteInfoModel>(mContext) {
            @Override
            protected void onSuccess(CompleteInfoModel baseModel) {

                // Stores the server's data string for the slot the upload was started for, so a
                // later photo in another slot can't overwrite it.
                switch (type) {
                    case PHOTO_TYPE_AVATAR:
                        avatarStr = baseModel.data;
                        break;

                    case PHOTO_TYPE_LICENSE_DRIVER:
                        photoDriver = baseModel.data;
                        break;

                    case PHOTO_TYPE_LICENSE_DRIVER_HK:
                        photoDriverHk = baseModel.data;
                        break;

                    case PHOTO_TYPE_LICENSE_HK:
                        photoLicenseDrivingHk = baseModel.data;
                        break;

                    case PHOTO_TYPE_LICENSE_SZ:
                        photoLicenseDrivingSz = baseModel.data;
                        break;

                    default:
                        break;
                }
            }

            // If parsing fails, the slot's field stays as it was and a toast asks the user to fill
            // the form in again.
            @Override
            protected void onJsonParseException() {
                TS.SL("图片上传失败 请重新填写资料");
            }
        });
    }

    /**
     * The three results are computed before they are combined, so every empty field shows its own
     * error at once instead of stopping at the first.
     */
    private boolean validationCarInfo() {
        boolean brandValid = brandName.validateWith(new METValidator(getResources().getString(R.string.validation_brand_name_error_empty)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return !isEmpty;
            }
        });
        boolean licenceValid = licence.validateWith(new METValidator(getResources().getString(R.string.validation_license_error_empty)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return !isEmpty;
            }
        });
        boolean continentValid = continent_Name.validateWith(new METValidator(getResources().getString(R.string.validation_continent_name_error_empty)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return !isEmpty;
            }
        });
        // Only checks that the fields are not empty; the year and the seat choice are not checked
        // here.
        return brandValid && licenceValid && continentValid;
    }


    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_register_driver_new;
    }

    /**
     * Serves three fixed page views that are inflated once, in the order basic info, car info and
     * credentials, matching the page indexes 0, 1 and 2 used by the next-step buttons.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<View> views = new ArrayList<>();

        public MyPagerAdapter() {
            // Assigning the outer fields here is what lets processIntent look up views on each
            // page right after the adapter has been constructed.
            baseInfo = View.inflate(mContext, R.layout.layout_register_driver_base_info, null);
            carInfo = View.inflate(mContext, R.layout.layout_register_driver_car_info, null);
            credentialsInfo = View.inflate(mContext, R.layout.layout_register_driver_credentials_info, null);
            views.add(baseInfo);
            views.add(carInfo);
            views.add(credentialsInfo);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the already-inflated view for the position and returns it as the key object, which
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * Removes the page view from the container but keeps it in the list, so its contents
         * remain for when the page is added again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView(views.get(position));
        }
    }
}
