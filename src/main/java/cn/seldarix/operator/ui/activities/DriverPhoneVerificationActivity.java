/*
 * Drives a two-page driver sign-up check: one page takes a phone number, the other an email
 * address, and each page has its own code field, send-code button, 60-second resend countdown and
 * next-step button. The send buttons ask apiService for a code, and the phone request is built
 * from values in the ConfigModel stored in Hawk. The next-step buttons submit the typed code
 * through authCode, which picks phone or mail arguments from isMailRegistration. The
 * chooseCountries view opens SelectRegionActivity, and a SelectCountriesEvent fills mCityId and
 * mAreaId. Once a code is accepted and a city is known, RegisterFillInformationFragment is placed
 * in the container with the city id as its argument.
 */
package cn.seldarix.operator.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.RegisterModel;
import cn.seldarix.operator.data.bean.VerifyPhoneModel;
import cn.seldarix.operator.data.config.ConfigModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.SelectCountriesEvent;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.fragments.RegisterFillInformationFragment;
import cn.seldarix.operator.ui.widget.NoScrollViewPager;
import cn.seldarix.operator.utils.DateUtils;
import cn.seldarix.operator.utils.Md5Utils;
import cn.seldarix.operator.utils.ProtocolClickableSpan;
import cn.seldarix.operator.utils.StringUtils;
import cn.seldarix.operator.utils.TS;

import com.orhanobut.hawk.Hawk;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 司机手机 验证码填写页
 * 选择地区 流程接入
 */

public class DriverPhoneVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page views inflated in initViews and handed to the pager adapter; the widget fields below
     * are looked up inside them.
     */
    private View pagerRegistrationByMobile;
    private View pagerRegistrationByMail;
    /**
     * Phone page widgets, all found inside pagerRegistrationByMobile.
     */
    MaterialEditText edtCode;
    MaterialEditText edtMobile;
    TextView getVerificationCode;
    TextView mViewProtocol;
    CheckBox checkBox;

    /**
     * Mail page widgets; both page layouts reuse the same ids, so edtMail is the mail page's
     * R.id.mobile view.
     */
    MaterialEditText edtCodeMail;
    MaterialEditText edtMail;
    TextView getVerificationCodeMail;
    TextView mViewProtocolMail;
    CheckBox checkBoxMail;

    /**
     * verifyCodeStr takes the data field of the response to either send-code request, phone or
     * mail.
     */
    private String verifyCodeStr, mailCodeStr;
    String strUseProtocol;
    @BindView(R.id.chooseCountries)
    TextView chooseCountries;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.txt_register_by_phone)
    TextView mTxtRegistrationByMobile;
    @BindView(R.id.txt_register_by_mail)
    TextView mTxtRegistrationByMail;

    /**
     * Region ids from the last SelectCountriesEvent; both stay null until one arrives, and
     * authCode will not add the form fragment without mCityId.
     */
    private String mAreaId;
    private String mCityId;
    private RegisterModel registerModel;
    /**
     * Chooses the arguments authCode sends; false matches page 0, the phone page, which the pager
     * shows first.
     */
    private boolean isMailRegistration = false;

    /**
     * Returns the text currently typed in the phone page's code field, not the verifyCodeStr
     * field.
     */
    public String getVerifyCodeStr() {
        return edtCode.getText().toString();
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread; it stores the chosen
     * city and area ids and shows the region name on chooseCountries.
     */
    @Subscribe
    public void onEventMainThread(SelectCountriesEvent event) {
        mCityId = event.getCitiesBean().getCity_id();
        mAreaId = event.getCitiesBean().getArea_id();
        chooseCountries.setText(event.getCitiesBean().getName());
    }

    /**
     * Tab switching colours the chosen tab lightOrange and the other darkBlack, sets
     * isMailRegistration, and moves the pager to the matching index (0 phone, 1 mail, as the
     * adapter orders them).
     */
    @OnClick({R.id.chooseCountries, R.id.txt_register_by_phone, R.id.txt_register_by_mail})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.chooseCountries:
                startActivity(SelectRegionActivity.class);
                break;

            case R.id.txt_register_by_phone:
                mTxtRegistrationByMobile.setTextColor(getResources().getColor(R.color.lightOrange));
                mTxtRegistrationByMail.setTextColor(getResources().getColor(R.color.darkBlack));

                isMailRegistration = false;
                mViewPager.setCurrentItem(0);
                break;

            case R.id.txt_register_by_mail:
                mTxtRegistrationByMobile.setTextColor(getResources().getColor(R.color.darkBlack));
                mTxtRegistrationByMail.setTextColor(getResources().getColor(R.color.lightOrange));

                isMailRegistration = true;
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Sends the typed code for checking. In mail mode the mobile argument is null and the mail
     * page's code and address go out; in phone mode the phone number and phone code go out with a
     * null email.
     */
    private void authCode() {
        Observable<BaseModel> req = apiService.verifyCode(isMailRegistration ? null : edtMobile.getText().toString(),
                isMailRegistration ? edtCodeMail.getText().toString() : edtCode.getText().toString(),
                isMailRegistration ? edtMail.getText().toString() : null);
        req.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<BaseModel> (this) {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // The container becomes visible before the city check, so it is also shown
                        // when the else branch runs.
                        container.setVisibility(View.VISIBLE);

                        // mCityId is only set by a SelectCountriesEvent; without one the code is
                        // accepted but no fragment is added and the select_region string is passed
                        // to TS.SL instead.
                        if (null != mCityId && !TextUtils.isEmpty(mCityId)) {
                            RegisterFillInformationFragment fragment = new RegisterFillInformationFragment();

                            Bundle args = new Bundle();
                            // The fragment receives the city id under the
                            // HawkUtils.PREF_SELECT_REGIONS key.
                            args.putString(HawkUtils.PREF_SELECT_REGIONS, mCityId);
                            fragment.setArguments(args);

                            // replace swaps out any fragment already in the container, so a second
                            // accepted code shows a fresh form.
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                        }else {
                            TS.SL(getResources().getString(R.string.select_region));
                        }
                    }

                    @Override
                    protected void onFail(BaseModel baseModel) {
                        TS.SL(getResources().getString(R.string.error_verification_code));
                    }
        });
    }


    /**
     * The button is disabled and the countdown started before the request goes out, so the button
     * stays locked for the full timer whatever the request returns.
     */
    private void getVerificationCode() {
        // Needs a non-empty trimmed number containing no '+'; for example "+12" passes the first
        // check but fails the second.
        if (!TextUtils.isEmpty(edtMobile.getText().toString().trim()) &&
                checkIsMobileContainInvalidString()) {
            getVerificationCode.setEnabled(false);
            countDownTimer.start();

            verifyCode();
        } else {
            TS.SL("Error Phone number");
        }

    }

    /**
     * 60-second countdown ticking about once a second; onTick shows whole seconds left by integer
     * division, so 59400 ms reads "59s", and onFinish restores the label and re-enables the
     * button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCode.setEnabled(false);
            getVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerificationCode.setText(getResources().getString(R.string.get_verification_code));
            getVerificationCode.setEnabled(true);
        }
    };

    /**
     * Unregisters from EventBus to match the register in initViews, and cancels both countdowns so
     * no tick touches the views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        countDownTimer.cancel();

        countDownTimerMail.cancel();
    }

    /**
     * check if Mobile contain invalid string like +
     *
     * @return boolean
     */
    private boolean checkIsMobileContainInvalidString() {
        // Only '+' is rejected here; every other character passes this check.
        boolean available = true;
        String mob = edtMobile.getText().toString().trim();
        if (mob.contains("+")) {
            available = false;
            TS.SL(getResources().getString(R.string.invalid_string_mobile));
        }
        return available;
    }

    /**
     * Asks for a phone code. It needs a ConfigModel already stored under HawkUtils.CONFIG, such as
     * the one MainActivity.reqAppConfig saves; its special_str feeds Md5Utils.encryption and its
     * time value is turned into a timestamp string.
     */
    private void verifyCode() {
        ConfigModel configModel = Hawk.get(HawkUtils.CONFIG);
        Md5Utils.Encryption encryption = Md5Utils.encryption(configModel.data.app_config.special_str);
        String timeStamp = DateUtils.date2TimeStamp(configModel.data.time, "yyyy-MM-dd HH:mm:ss");
        // Drops the first two characters, so a ten-character timestamp keeps its last eight; that
        // suffix is appended to encryption.getCode() to form the second request argument.
        String shortTimeStamp = timeStamp.substring(2, timeStamp.length());

        Observable<VerifyPhoneModel> verifyPhone = apiService.getVCode(edtMobile.getText().toString(),
                encryption.getCode() + shortTimeStamp, encryption.getToken(), encryption.getMask());
        verifyPhone.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<VerifyPhoneModel>(mContext) {
                    @Override
                    protected void onSuccess(VerifyPhoneModel verifyPhoneModel) {
                        verifyCodeStr = verifyPhoneModel.data;
                        TS.SL(getResources().getString(R.string.verification_code_has_been_sent));
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // registerModel starts empty here and is handed out through getRegisterModel.
        registerModel = new RegisterModel();
        EventBus.getDefault().register(this);

        // Inflated without a parent; the pager adapter adds them to its container when it
        // instantiates each page.
        pagerRegistrationByMobile = View.inflate(this, R.layout.pager_mobile_registration, null);
        pagerRegistrationByMail = View.inflate(this, R.layout.pager_mail_registration, null);

        // Lookups are made on each page view rather than the activity, because both layouts use
        // the same ids.
        edtCode = (MaterialEditText) pagerRegistrationByMobile.findViewById(R.id.code);
        edtMobile = (MaterialEditText) pagerRegistrationByMobile.findViewById(R.id.mobile);
        getVerificationCode = (TextView) pagerRegistrationByMobile.findViewById(R.id.getVerificationCode);
        mViewProtocol = (TextView) pagerRegistrationByMobile.findViewById(R.id.protocol);
        checkBox = (CheckBox) pagerRegistrationByMobile.findViewById(R.id.cb);

        edtCodeMail = (MaterialEditText) pagerRegistrationByMail.findViewById(R.id.code);
        edtMail = (MaterialEditText) pagerRegistrationByMail.findViewById(R.id.mobile);
        getVerificationCodeMail = (TextView) pagerRegistrationByMail.findViewById(R.id.getVerificationCode);
        mViewProtocolMail = (TextView) pagerRegistrationByMail.findViewById(R.id.protocol);
        checkBoxMail = (CheckBox) pagerRegistrationByMail.findViewById(R.id.cb);

        // The phone page's buttons go through this activity's onClick; the mail page's buttons get
        // their own listeners below.
        getVerificationCode.setOnClickListener(this);
        pagerRegistrationByMobile.findViewById(R.id.txt_next_step).setOnClickListener(this);

        getVerificationCodeMail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an address StringUtils.isEmail accepts starts the mail countdown and
                // request; otherwise the fixed message is passed to TS.SL.
                if(StringUtils.isEmail(edtMail.getText().toString())) {
                    getVerificationCodeMail.setEnabled(false);
                    countDownTimerMail.start();

                    authMail();
                } else {
                    TS.SL("请输入正确的邮箱格式");
                }
            }
        });
        pagerRegistrationByMail.findViewById(R.id.txt_next_step).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                authCode();
            }
        });

        strUseProtocol = getResources().getString(R.string.tips_use_protocol);
        SpannableString spannableString = new SpannableString(strUseProtocol);

        // The span covers the whole tips_use_protocol text; LinkMovementMethod lets a
        // ClickableSpan in a TextView receive taps, and append keeps any text the view already
        // holds.
        ClickableSpan clickableSpan = new ProtocolClickableSpan(mContext);

        spannableString.setSpan(clickableSpan, 0, strUseProtocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mViewProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mViewProtocol.append(spannableString);

        mViewPager.setNoScroll(true);
        // Fixed two-page adapter over the pre-inflated views: position 0 is the phone page and any
        // other position the mail page.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page;
                if (0 == position) {
                    page = pagerRegistrationByMobile;
                    container.addView(pagerRegistrationByMobile);
                } else {
                    page = pagerRegistrationByMail;
                    container.addView(pagerRegistrationByMail);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                if (0 == position) {
                    container.removeView(pagerRegistrationByMobile);
                } else {
                    container.removeView(pagerRegistrationByMail);
                }
            }
        });
    }

    /**
     * Same 60-second countdown as the phone button, ending with the get_verification_mail label.
     */
    CountDownTimer countDownTimerMail = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCodeMail.setEnabled(false);
            getVerificationCodeMail.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerificationCodeMail.setText(getResources().getString(R.string.get_verification_mail));
            getVerificationCodeMail.setEnabled(true);
        }
    };

    /**
     * Asks for a mail code for the typed address, sending the same two-character-trimmed timestamp
     * as verifyCode but none of the Md5Utils values; it also needs the stored ConfigModel, and its
     * response data goes into verifyCodeStr.
     */
    private void authMail() {

        ConfigModel configModel = Hawk.get(HawkUtils.CONFIG);
        String timeStamp = DateUtils.date2TimeStamp(configModel.data.time, "yyyy-MM-dd HH:mm:ss");
        String shortTimeStamp = timeStamp.substring(2, timeStamp.length());

        apiService.getMailCode(edtMail.getText().toString(), shortTimeStamp).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<VerifyPhoneModel>(mContext) {
                    @Override
                    protected void onSuccess(VerifyPhoneModel verifyPhoneModel) {
                        verifyCodeStr = verifyPhoneModel.data;
                        TS.SL(getResources().getString(R.string.verification_code_has_been_sent));
                    }
                });
    }

    public RegisterModel getRegisterModel() {
        return registerModel;
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_driver_phone_verification;
    }


    @Override
    protected String setNormalAppBarTitle() {
        return getResources().getString(R.string.app_bar_phone_verifiation);
    }

    /**
     * Null until a SelectCountriesEvent arrives; the same holds for getAreaId.
     */
    public String getCityId() {
        return mCityId;
    }

    public String getAreaId() {
        return mAreaId;
    }

    /**
     * Only the phone page's txt_next_step and getVerificationCode views are wired to this
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_next_step:
                authCode();
                break;

            case R.id.getVerificationCode:
                getVerificationCode();
                break;
        }
    }
}
