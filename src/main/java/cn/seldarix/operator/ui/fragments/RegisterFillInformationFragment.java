/*
 * Runs a three-page driver sign-up form held in a ViewPager: personal details, car details, then
 * credential photos. Each "next" button copies its page's fields into the RegisterModel owned by
 * the host DriverPhoneVerificationActivity, which this fragment casts to in several places. Every
 * photo slot first sets photoType and opens a bottom chooser for the gallery or the camera.
 * onActivityResult then scales the image, shows it and uploads it, and the string the server
 * returns is stored in the field for that type. The last button checks the uploads and the model,
 * then sends everything in a single registration request.
 */
package cn.seldarix.operator.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.CompleteInfoModel;
import cn.seldarix.operator.data.bean.RegisterModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.FinishActivityEvent;
import cn.seldarix.operator.ui.activities.DriverPhoneVerificationActivity;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.widget.CircleImageView;
import cn.seldarix.operator.ui.widget.ClearEditText;
import cn.seldarix.operator.ui.widget.WheelView;
import cn.seldarix.operator.ui.widget.material.DialogAction;
import cn.seldarix.operator.ui.widget.material.MaterialDialog;
import cn.seldarix.operator.utils.OsUtils;
import cn.seldarix.operator.utils.ScreenUtils;
import cn.seldarix.operator.utils.TS;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick dispatches every button and photo slot by view id, and the permission callback
 * resumes whichever camera or gallery action was waiting for the user's answer.
 */
public class RegisterFillInformationFragment extends BaseFragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The PHOTO_TYPE codes are stored in photoType while a picker is open. setPhotoToView and
     * uploadFile switch on them to choose which slot shows the image and which field receives the
     * server's reply.
     */
    private static final String PHOTO_TYPE_AVATAR = "0";
    /**
     * 上传中文驾驶证
     */
    private static final String PHOTO_TYPE_LICENSE_DRIVER = "1";


    /**
     * 上传港澳驾驶证
     */
    private static final String PHOTO_TYPE_LICENSE_DRIVER_HK = "2";

    private static final String PHOTO_TYPE_LICENSE_HK = "3";

    /**
     * 上传深圳驾驶证
     */
    private static final String PHOTO_TYPE_LICENSE_SZ = "4";

    /**
     * 上传保险单
     */
    private static final String PHOTO_TYPE_INSURANCE = "5";
    /**
     * 上传身份证
     */
    private static final String PHOTO_TYPE_ID = "6";

    /**
     * 上传车辆照片
     */
    private static final String PHOTO_TYPE_CAR_PHOTO = "7";
    /**
     * 上传驾驶证:
     */
    private static final String PHOTO_TYPE_DRIVING_PHOTO = "8";

    /**
     * 座位选项集合
     */
    private ArrayList<String> seatList = new ArrayList<>();
    /**
     * The seat picker dialog and its wheel are built on the first tap of the seat row and reused
     * after that.
     */
    private DialogPlus selectSeatsDialog;
    private WheelView wheel;
    private String areaId;
    private String area;
    private String cityId;
    /**
     * Set in initView to true when areaId is "1" or "2". It controls the extra licence block and
     * the value sent as driving_license.
     */
    private boolean isChinaMainLand;
    /**
     * Tappable photo slots on the credentials page. Each one's background is replaced by the
     * chosen photo as a preview.
     */
    RelativeLayout rl_id_front;

    RelativeLayout rl_driver_license_front;
    RelativeLayout rl_insurance_front;
    private RelativeLayout rl_car_photo;
    private RelativeLayout rl_driving_license;
    /**
     * Placeholder overlays inside the slots. Each is hidden once a photo has been set for its
     * slot.
     */
    private LinearLayout id_holder;
    private LinearLayout car_photo_holder;
    private LinearLayout driving_license_holder;
    private LinearLayout credentials_holder;
    private LinearLayout insurance_holder;

    /**
     * Holds the three inflated pages in the order personal, car, credentials. The pager adapter
     * indexes this list by position, so the order fixes which page is which.
     */
    List<View> vpViews = new ArrayList<>();
    /**
     * Injected by ButterKnife from fragment_vp_register. initView sets its adapter, so binding
     * must be done before initView runs.
     */
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Step labels. The second and third are recoloured orange when the user moves to their pages
     * with the next buttons.
     */
    @BindView(R.id.txt_register_information)
    TextView txtPI;
    @BindView(R.id.txt_register_car_information)
    TextView txtRCI;
    @BindView(R.id.txt_certificates_information)
    TextView txtCI;
    /**
     * Photo chooser dialog. It is created once in dialogSelectPhoto and shared by every photo
     * slot.
     */
    private DialogPlus mSelectPhotoDialog;
    /**
     * Request codes that tell apart the gallery result, the camera result and the storage
     * permission answer in the callbacks below.
     */
    private int REQUEST_IMAGE_GET = 3;
    /**
     * Set by onClick just before the chooser opens and read by setPhotoToView after the result
     * comes back. The empty start value matches no case, so nothing is shown or uploaded.
     */
    private String photoType = "";
    /**
     * collect stores this label as the area, not its own area parameter.
     */
    String areaStr = "中国";
    /**
     * Default colour, used until a radio button changes it or the "other" field is read in
     * getCarInformation.
     */
    String carColorStr = "黑色";
    private int REQUEST_PERMISSION_READ_STORAGE = 2;
    /**
     * Each field stays null until its upload reply arrives, and then holds the reply's data
     * string. check and checkImages test these fields for null.
     */
    private String avatarStr;
    private String photoDriver, photoDriverHk, photoId, photoInsurance, photoLicenseDriving, photoLicenseDrivingSz, photoCarPhoto;

    /**
     * Output of scalePic. setPhotoToView uses the bitmap for the preview and the file for the
     * upload.
     */
    private Bitmap mPhotoBitmap;
    private File mPhotoFile;
    private int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Path of the photo being handled. createImageFile sets it, and so does the gallery result.
     * scalePic reads it and then calls createImageFile, which points it at the scaled copy.
     */
    private String mCurrentPhotoPath;
    private int REQUEST_PERMISSION_CAMERA;
    /**
     * Kept in a field so the camera permission callback can launch the same intent, with the same
     * output file, after the grant.
     */
    private Intent takePictureIntent;
    //车辆颜色 其他输入
    ClearEditText otherCarColor;

    /**
     * Gate for the first page. Only the avatar upload is required; the text fields are not checked
     * here.
     */
    private boolean check() {
        boolean isCheck = true;
        if (avatarStr == null) {
            isCheck = false;
            TS.SL("必须上传头像");
        }
        return isCheck;
    }

    /**
     * Gate for the final submit. The ID, driver licence and insurance replies must all be
     * non-null, so the car photo and driving licence photos are optional here. Example: a missing
     * insurance reply shows "证件不齐全" before the model is even checked.
     */
    private boolean checkImages() {
        boolean isCheck = true;

        if (photoDriver != null && photoId != null && photoInsurance != null)

        {
            // The model is complete only once step one and the car page have been accepted.
            if (!registerModel.isSatisfyRegistration()) {
                isCheck = false;
                TS.SL("填写信息不全");
            }
        } else {
            isCheck = false;
            TS.SL("证件不齐全");
        }
        return isCheck;
    }

    @Override
    protected void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // The region id comes from this fragment's arguments, while areaId and the model come from
        // the host activity.
        cityId = getArguments().getString(HawkUtils.PREF_SELECT_REGIONS);
        areaId = ((DriverPhoneVerificationActivity) getActivity()).getAreaId();
        // The pages can also be swiped, so the shared model is there before any step is accepted.
        registerModel = ((DriverPhoneVerificationActivity) getActivity()).getRegisterModel();
        // Example: areaId "2" gives true, and "3" gives false, which hides the extra licence
        // block.
        isChinaMainLand = areaId.equals("1") || areaId.equals("2");
        // Parallel arrays. The seat wheel shows seatLabels, and the confirm button stores the
        // entry of seatCounts at the same index.
        seatLabels = getResources().getStringArray(R.array.cars);
        seatCounts = getResources().getStringArray(R.array.cars_number);
        //个人资料
        View personalInformation = View.inflate(getActivity(), R.layout.fragment_register_fill_information, null);
        //车辆资料
        View carInformation = View.inflate(getActivity(), R.layout.fragment_register_fill_car_information, null);
        //证件资料
        View credentialsInformation = View.inflate(getActivity(), R.layout.fragment_register_fill_credentials_information, null);
        //个人信息
        editTextName = (ClearEditText) personalInformation.findViewById(R.id.edt_name);
        editBirthDay = (ClearEditText) personalInformation.findViewById(R.id.edt_birth_day);
        editMobile = (ClearEditText) personalInformation.findViewById(R.id.edt_mobile);
        edtIdentification = (ClearEditText) personalInformation.findViewById(R.id.edit_identification);
        edtNetworkAccount = (ClearEditText) personalInformation.findViewById(R.id.edt_network_account);
        // Tapping the avatar opens the photo chooser with photoType set to the avatar code.
        ic_select_photo = (CircleImageView) personalInformation.findViewById(R.id.ic_select_photo);
        ic_select_photo.setOnClickListener(this);
        // Page one's next button. onClick runs check, then collects the fields and moves to page
        // two.
        personalInformation.findViewById(R.id.txt_next_step).setOnClickListener(this);
        //车辆信息
        edtCarBrand = (ClearEditText) carInformation.findViewById(R.id.edt_car_brand);
        edtCarYears = (ClearEditText) carInformation.findViewById(R.id.edt_car_years);
        // Colour choice. The listener below decides between a fixed colour and the free-text
        // field.
        rgCarColor = (RadioGroup) carInformation.findViewById(R.id.rg_car_color);
        edtCarNumber = (ClearEditText) carInformation.findViewById(R.id.edt_car_number);
        otherCarColor = (ClearEditText) carInformation.findViewById(R.id.otherCarColor);
        txt_car_seats = (TextView) carInformation.findViewById(R.id.txt_car_seats);
        // The rl_car_number row opens the seat picker handled in onClick, not a number field.
        carInformation.findViewById(R.id.rl_car_number).setOnClickListener(this);
        carInformation.findViewById(R.id.txt_next_step1).setOnClickListener(this);
        //证件资料
        llHkRequireLicense = (LinearLayout) credentialsInformation.findViewById(R.id.ll_hk_require_license);
        rl_id_front = (RelativeLayout) credentialsInformation.findViewById(R.id.rl_id_front);
        rl_driver_license_front = (RelativeLayout) credentialsInformation.findViewById(R.id.rl_driver_license_front);
        rl_insurance_front = (RelativeLayout) credentialsInformation.findViewById(R.id.rl_insurance_front);
        rl_car_photo = (RelativeLayout) credentialsInformation.findViewById(R.id.rl_car_photo);
        rl_driving_license = (RelativeLayout) credentialsInformation.findViewById(R.id.rl_driving_license);
        id_holder = (LinearLayout) credentialsInformation.findViewById(R.id.id_holder);
        car_photo_holder = (LinearLayout) credentialsInformation.findViewById(R.id.car_photo_holder);
        driving_license_holder = (LinearLayout) credentialsInformation.findViewById(R.id.driving_license_holder);
        credentials_holder = (LinearLayout) credentialsInformation.findViewById(R.id.credentials_holder);
        insurance_holder = (LinearLayout) credentialsInformation.findViewById(R.id.insurance_holder);
        // Final submit button, handled by checkImages and then buildUploadAllParams.
        credentialsInformation.findViewById(R.id.txt_next_step2).setOnClickListener(this);
        rl_id_front.setOnClickListener(this);
        rl_driver_license_front.setOnClickListener(this);
        rl_insurance_front.setOnClickListener(this);

        rl_car_photo.setOnClickListener(this);
        rl_driving_license.setOnClickListener(this);

        // Added in the order the adapter's positions 0, 1 and 2 expect.
        vpViews.add(personalInformation);
        vpViews.add(carInformation);
        vpViews.add(credentialsInformation);

        /**
         * 判断是否大陆地区
         */
        if (isChinaMainLand) {
            // Areas "1" and "2" show the extra licence block. All other areas hide it with GONE,
            // so it takes no space.
            llHkRequireLicense.setVisibility(View.VISIBLE);
        } else {
            llHkRequireLicense.setVisibility(View.GONE);
        }

        // radioButton3 is the "other" choice. Picking it shows and clears the text field but
        // leaves carColorStr unchanged, and getCarInformation reads the typed text later. Any
        // other button copies its own label into carColorStr right away.
        rgCarColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
                if (radioGroup.findViewById(R.id.radioButton3) == radioButton) {
                    otherCarColor.setVisibility(View.VISIBLE);
                    otherCarColor.setText("");
                } else {
                    otherCarColor.setVisibility(View.GONE);
                    carColorStr = radioButton.getText().toString();
                }
            }
        });

        // Adapter over the three pre-inflated pages. The same View objects are added and removed,
        // so text typed on a page survives while it is off screen.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // Fixed at 3 to match the size of vpViews. A larger value would make vpViews.get
                // throw.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are returned as their own keys, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Adds the stored page to the pager and returns it as the key.
                View v = vpViews.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Detaches the page without discarding it, so the same View can be added again
                // later.
                container.removeView(vpViews.get(position));

            }
        });
    }

    ClearEditText editTextName, editBirthDay,
            editMobile, edtCarBrand, edtCarYears, edtCarNumber, edtIdentification, edtNetworkAccount;

    RadioGroup rgArea, rgCarColor;

    private TextView txt_car_seats;
    private String[] seatLabels;
    private String[] seatCounts;
    /**
     * Shared with the host activity. Both pages write into it, and buildUploadAllParams reads it
     * back.
     */
    private RegisterModel registerModel;

    private CircleImageView ic_select_photo;

    @Override
    protected int setFragmentLayoutResId() {
        // Layout that holds the step labels and the ViewPager.
        return R.layout.fragment_vp_register;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One permission is requested each time, so exactly one result is expected. On a grant the
        // stored camera intent is launched; on a denial nothing happens.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
        // A storage grant continues straight to the gallery picker, which the chooser skipped
        // while waiting for the answer.
        if (requestCode == REQUEST_PERMISSION_READ_STORAGE && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        }
    }

    /**
     * Builds one string map from the model, the text fields and the upload replies, then sends it
     * as the registration. The host activity is finished only after the user confirms the success
     * dialog.
     */
    private void buildUploadAllParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", registerModel.getName());
        params.put("mobile", registerModel.getMobile());
        // mobile_hk is given the same number as mobile.
        params.put("mobile_hk", registerModel.getMobile());
        params.put("network_account", edtNetworkAccount.getText().toString());
        params.put("city_id", ((DriverPhoneVerificationActivity) getActivity()).getCityId());

        // The three *_hk keys are sent with their own key names as values.
        params.put("drive_license_hk", "drive_license_hk");

        params.put("car_name", registerModel.getCarBrand());
        params.put("make_year", registerModel.getCarYears());

        params.put("car_license_hk", "car_license_hk");
        params.put("car_license", registerModel.getCarNumber());

        params.put("color", registerModel.getCarColor());
        params.put("seat_count", registerModel.getCarSeats());
        params.put("born", registerModel.getBirthDay());

        params.put("driving_license_hk", "driving_license_hk");

        // Mainland areas send the driving licence photo reply. Other areas send the car number
        // text under this key.
        params.put("driving_license", isChinaMainLand ? photoLicenseDriving : registerModel.getCarNumber());
        params.put("insurance", photoInsurance);
        params.put("drive_license", photoDriver);
        params.put("passport", photoId);
        params.put("avatar", avatarStr);

        params.put("area_id", areaId);

        params.put("car_photo", photoCarPhoto);
        params.put("passport_no", edtIdentification.getText().toString());
        // Photos not uploaded stay null; the field map refuses null values, so they are left out.
        params.values().removeAll(Collections.singleton(null));

        // The request runs on the IO scheduler and its result is handled on the main thread. The
        // progress display is turned on by isShowProgress below.
        service.registerDriver(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<BaseModel>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {

                        // Posted before the dialog so that listeners of FinishActivityEvent can
                        // close their screens.
                        EventBus.getDefault().post(new FinishActivityEvent());
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.prompt)
                                .content(R.string.driver_registration_prompt)
                                .positiveText(R.string.button_confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        // Finishes the host activity once the user confirms.
                                        getActivity().finish();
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
     * 设置请求的参数
     *
     * @param name
     * @param birthDay
     * @param area
     * @param mobile
     * @param id
     */
    private void collect(String name, String birthDay, String area, String mobile, String id) {
        // Fetches the shared model again from the activity, then overwrites its personal fields
        // with the values passed in.
        registerModel = ((DriverPhoneVerificationActivity) getActivity()).getRegisterModel();
        registerModel.setName(name);
        registerModel.setBirthDay(birthDay);
        registerModel.setArea(areaStr);
        registerModel.setMobile(mobile);
        registerModel.setId(id);
    }

    //个人资料
    public void getPersonalInformation() {
        String name = editTextName.getText().toString();
        String birth = editBirthDay.getText().toString();
        String mobile = editMobile.getText().toString();
        String id = edtIdentification.getText().toString();
        collect(name, birth, area, mobile, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消选择或拍照时不处理图片
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera wrote to the file from createImageFile, whose path is already in
        // mCurrentPhotoPath, so the intent data is not read on this path.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (!scalePic()) {
                return;
            }
            // Runs after scalePic has moved mCurrentPhotoPath to the scaled copy, so the media
            // scan covers that copy.
            galleryAddPic();
        } else if (requestCode == REQUEST_IMAGE_GET) {
            // OsUtils turns the content Uri into a file path, which scalePic can then decode.
            Uri fullPhotoUri = data.getData();
            mCurrentPhotoPath = OsUtils.getImageAbsolutePath(getActivity(), fullPhotoUri);
            if (!scalePic()) {
                return;
            }
        }

        setPhotoToView();
    }

    /**
     * Broadcasts a media scan for the file at mCurrentPhotoPath so gallery apps can list it.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private HashMap<String, RequestBody> buildUploadParams(File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userfile\"; filename=\"ylt.jpg", fileBody);
        return params;
    }

    /**
     * Uploads one scaled photo. The type is captured so the asynchronous reply lands in the right
     * field. Until the reply arrives that field stays null, so the check gates fail in the
     * meantime.
     */
    private void uploadFile(File file, final String type) {
        service.uploadHeadPhoto(buildUploadParams(file)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<CompleteInfoModel>(getActivity()) {
                    @Override
                    protected void onSuccess(CompleteInfoModel baseModel) {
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

                            case PHOTO_TYPE_INSURANCE:
                                photoInsurance = baseModel.data;
                                break;
                            case PHOTO_TYPE_LICENSE_SZ:
                                photoLicenseDrivingSz = baseModel.data;
                                break;
                            case PHOTO_TYPE_ID:
                                photoId = baseModel.data;
                                break;
                            case PHOTO_TYPE_CAR_PHOTO:
                                photoCarPhoto = baseModel.data;
                                break;
                            case PHOTO_TYPE_DRIVING_PHOTO:
                                photoLicenseDriving = baseModel.data;
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void onJsonParseException() {
                        TS.SL("图片上传失败 请重新填写资料");
                    }
                });
    }

    LinearLayout llHkRequireLicense;

    /**
     * Shows the scaled bitmap at once and starts its upload. The preview does not wait for the
     * upload to succeed. Each credential case also hides its slot's placeholder.
     */
    private void setPhotoToView() {
        switch (photoType) {
            case PHOTO_TYPE_AVATAR:
                uploadFile(mPhotoFile, PHOTO_TYPE_AVATAR);
                ic_select_photo.setImageBitmap(mPhotoBitmap);
                break;
            case PHOTO_TYPE_LICENSE_DRIVER://驾驶证
                credentials_holder.setVisibility(View.GONE);
                uploadFile(mPhotoFile, PHOTO_TYPE_LICENSE_DRIVER);

                Drawable driverLicensePhoto = new BitmapDrawable(mPhotoBitmap);
                rl_driver_license_front.setBackground(driverLicensePhoto);
                break;

            case PHOTO_TYPE_INSURANCE://保险单上传
                insurance_holder.setVisibility(View.GONE);
                uploadFile(mPhotoFile, PHOTO_TYPE_INSURANCE);
                Drawable insurancePhoto = new BitmapDrawable(mPhotoBitmap);
                rl_insurance_front.setBackground(insurancePhoto);

                break;
            case PHOTO_TYPE_ID://身份证上传
                id_holder.setVisibility(View.GONE);
                uploadFile(mPhotoFile, PHOTO_TYPE_ID);
                Drawable idPhoto = new BitmapDrawable(mPhotoBitmap);
                rl_id_front.setBackground(idPhoto);

                break;

            case PHOTO_TYPE_CAR_PHOTO:
                car_photo_holder.setVisibility(View.GONE);
                uploadFile(mPhotoFile, PHOTO_TYPE_CAR_PHOTO);
                Drawable carPhoto = new BitmapDrawable(mPhotoBitmap);
                rl_car_photo.setBackground(carPhoto);
                break;

            case PHOTO_TYPE_DRIVING_PHOTO:
                driving_license_holder.setVisibility(View.GONE);
                uploadFile(mPhotoFile, PHOTO_TYPE_DRIVING_PHOTO);
                Drawable drivingPhoto = new BitmapDrawable(mPhotoBitmap);
                rl_driving_license.setBackground(drivingPhoto);
                break;

            default:
                break;
        }
    }

    /**
     * 本地压缩图片; false (with a toast) when the photo cannot be read or written
     */
    private boolean scalePic() {
        // Target size is 100dp per side. Example: a 3000x4000 photo on a density-3 screen gives a
        // target of 300x300.
        int targetW = ScreenUtils.dpToPxInt(getActivity(), 100);
        int targetH = ScreenUtils.dpToPxInt(getActivity(), 100);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // First pass reads only the image size, without allocating pixel memory.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Integer division, taking the smaller ratio so neither side drops below the target.
        // Example: min(3000/300, 4000/300) = min(10, 13) = 10.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        bmOptions.inJustDecodeBounds = false;
        // BitmapFactory applies the sample size as a power of two rounded down, so 10 acts as 8
        // and the 3000x4000 photo decodes to 375x500.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        int compressPercent = 80;
        mPhotoBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        try {
            // createImageFile also sets mCurrentPhotoPath to this new file. From here on the path
            // names the scaled copy.
            File scaledFile = createImageFile("ylt_driver");

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(scaledFile));
            try {
                // The image is written as JPEG at 80 percent quality into the new file. A bitmap
                // that could not be decoded is null here, and compress throws.
                mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, compressPercent, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // Set only after the write succeeds, so a failed attempt leaves the previous file in
            // place.
            mPhotoFile = scaledFile;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TS.SL("图片读取失败 请重新选择");
            return false;
        }
    }

    //车辆资料
    public void getCarInformation() {
        String carBrand = edtCarBrand.getText().toString();
        String carYears = edtCarYears.getText().toString();
        String carNumber = edtCarNumber.getText().toString();

        registerModel.setCarBrand(carBrand);
        registerModel.setCarYears(carYears);
        registerModel.setCarNumber(carNumber);
        // isShown is true only while the "other" field is visible, which happens only when
        // radioButton3 is checked. The typed text is trimmed before it replaces the colour.
        if(otherCarColor.isShown()){
            carColorStr = otherCarColor.getText().toString().trim();
        }
        registerModel.setCarColor(carColorStr);
    }

    /**
     * Builds the chooser on first use and attaches its listeners once, then shows it.
     */
    private void dialogSelectPhoto() {
        if (mSelectPhotoDialog == null) {
            ViewHolder viewHolder = new ViewHolder(R.layout.dialog_photo_select);
            mSelectPhotoDialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(viewHolder).setGravity(Gravity.BOTTOM).create();
            initListener();
        }
        mSelectPhotoDialog.show();
    }

    private void initListener() {
        mSelectPhotoDialog.findViewById(R.id.resSelectFromGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23, permissions are granted at install time, so the runtime check only
                // runs from M upward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request is made only when the permission is missing and no rationale is
                    // due. selectImage then waits for the user's answer (onRequestPermissionsResult).
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_STORAGE);
                        dismissDialog();
                        return;
                    }
                }
                // Reached when the permission is already granted, or when a rationale is due, or
                // on older API levels.
                selectImage();
                dismissDialog();
            }
        });

        mSelectPhotoDialog.findViewById(R.id.resTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is dismissed before the camera flow starts.
                dismissDialog();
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

    /**
     * Works only when some app can handle ACTION_IMAGE_CAPTURE. The output file is created first,
     * so its path is in mCurrentPhotoPath when the result returns. The camera permission is
     * requested through the activity and handled in onRequestPermissionsResult.
     */
    private void capturePhoto(String filePrefix) {
        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile(filePrefix);
            } catch (IOException ex) {
                // A failure to create the file leaves photoFile null, so the camera is not
                // launched.
                TS.SL("resolveActivity is null");
            }

            if (photoFile != null) {
                // The full-size photo goes to this file Uri instead of coming back in the result
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    /**
     * File names look like prefix_yyyyMMdd_HHmmss_ followed by a random part added by
     * createTempFile, ending in .jpg. The method also sets mCurrentPhotoPath as a side effect.
     */
    private File createImageFile(String filePrefix) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = filePrefix + "_" + timeStamp + "_";
        File storageDir;
        // From Lollipop up, the app's own external Pictures folder is used. Older versions use the
        // shared public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Select image from local gallery.
     */
    public void selectImage() {
        // Opens any app that returns image content. The result comes back to onActivityResult
        // under REQUEST_IMAGE_GET, and nothing happens when no app can handle it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    /**
     * Checks that the dialog exists and is showing, so it is safe to call before the chooser has
     * been built.
     */
    private void dismissDialog() {
        if (mSelectPhotoDialog != null && mSelectPhotoDialog.isShowing()) {
            mSelectPhotoDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Page one moves forward only when check passes. The data is collected before the
            // pager moves, and then the step two label is highlighted.
            case R.id.txt_next_step:
                if (check()) {

                    getPersonalInformation();
                    viewPager.setCurrentItem(1, true);
                    txtRCI.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_orange_stroke_white_soild));
                    txtRCI.setTextColor(getResources().getColor(R.color.lightOrange));
                }
                break;
            // Page two has no validation. Its fields are copied as they are and the pager moves to
            // the credentials page.
            case R.id.txt_next_step1:

                getCarInformation();
                viewPager.setCurrentItem(2, true);
                txtCI.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_orange_stroke_white_soild));
                txtCI.setTextColor(getResources().getColor(R.color.lightOrange));
                break;

            case R.id.txt_next_step2:
                // Submits only when the required uploads have replied and the model reports it is
                // complete.
                if (checkImages())
                    buildUploadAllParams();
                break;
            case R.id.ic_select_photo:
                // Each photo slot records its type before opening the chooser, so the result knows
                // where it belongs.
                photoType = PHOTO_TYPE_AVATAR;
                dialogSelectPhoto();
                break;
            case R.id.rl_driver_license_front:
                photoType = PHOTO_TYPE_LICENSE_DRIVER;
                dialogSelectPhoto();
                break;
            case R.id.rl_insurance_front:
                photoType = PHOTO_TYPE_INSURANCE;
                dialogSelectPhoto();
                break;
            case R.id.rl_id_front:
                photoType = PHOTO_TYPE_ID;
                dialogSelectPhoto();
                break;
            case R.id.rl_car_number:
                // The seat wheel dialog is built on first use. Its list is refilled from
                // seatLabels at that point only.
                if (selectSeatsDialog == null) {
                    View wheelLayout = View.inflate(getActivity(), R.layout.wheel_view_select_gender, null);
                    ViewHolder viewHolder = new ViewHolder(wheelLayout);
                    wheel = (WheelView) wheelLayout.findViewById(R.id.wheel);
                    // The wheel starts at index 0, which matches the first entries of seatLabels
                    // and seatCounts.
                    wheel.setDefault(0);
                    seatList.clear();
                    // The list is refilled from seatLabels only here, while the dialog is being
                    // built.
                    seatList.addAll(Arrays.asList(seatLabels));
                    wheel.setData(seatList);

                    selectSeatsDialog = DialogPlus.newDialog(getActivity())
                            .setContentHolder(viewHolder).setGravity(Gravity.BOTTOM).setHeader(R.layout.bottom_dialog_header)
                            .create();
                    selectSeatsDialog.getHeaderView().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The wheel lists seatLabels, but the stored seat value comes from
                            // seatCounts at the same index. The two arrays must keep the
                            // same length and order.
                            registerModel.setCarSeats(seatCounts[wheel.getSelected()]);
                            // The seat row shows the visible label, while the model keeps the
                            // matching entry from seatCounts.
                            txt_car_seats.setText(wheel.getSelectedText());
                            selectSeatsDialog.dismiss();
                        }
                    });
                    selectSeatsDialog.getHeaderView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSeatsDialog.dismiss();
                        }
                    });
                }
                selectSeatsDialog.show();
                break;
            case R.id.rl_car_photo:
                photoType = PHOTO_TYPE_CAR_PHOTO;
                dialogSelectPhoto();
                break;
            case R.id.rl_driving_license:
                photoType = PHOTO_TYPE_DRIVING_PHOTO;
                dialogSelectPhoto();
                break;
            default:
                break;
        }
    }

}
