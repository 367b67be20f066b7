/*
 * Logs a driver in with a mobile number and password, and skips this screen while a stored session
 * is still fresh. initViews registers with EventBus and checks the cached driver info and last
 * login time to decide between opening MainActivity and showing the form. Each onResume refreshes
 * the app config and regions into Hawk. A verified login stores the credentials, driver info and
 * login time, builds the RoleManager, starts LeanCloud registration and sign-in in the background,
 * and moves to MainActivity. An EMLoginSuccessEvent also moves to MainActivity.
 */
package cn.seldarix.operator.ui.activities;

import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.bean.Regions;
import cn.seldarix.operator.data.config.ConfigModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.event.EMLoginSuccessEvent;
import cn.seldarix.operator.leancloud.AVExceptionWrapper;
import cn.seldarix.operator.leancloud.AVLoginCallBack;
import cn.seldarix.operator.leancloud.LeanCloudContainer;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.utils.TS;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.orhanobut.hawk.Hawk;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NormalLoginActivity extends BaseActivity {
    @BindView(R.id.mobile)
    MaterialEditText mobile;
    @BindView(R.id.password)
    MaterialEditText password;
    /**
     * Holds the last verified login response; it is set only in onSuccess, just before it is
     * cached.
     */
    private LoginModel mLoginModel;

    /**
     * 普通司机登录
     */

    @OnClick({R.id.login, R.id.registerPersonalDriver})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.registerPersonalDriver:
                startActivity(DriverPhoneVerificationActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so the config and regions stored in Hawk
        // are refreshed each time this screen comes back.
        reqAppConfig();
    }

    /*------------------------------请求配置 开始配置网络-----------------------------*/
    public void reqAppConfig() {
        Observable<ConfigModel> configModelObservable = apiService.config();
        // The config and regions requests are independent and may finish in either order; each one
        // writes only its own Hawk key.
        configModelObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<ConfigModel>(this) {
            @Override
            protected void onSuccess(ConfigModel configModel) {
                Hawk.put(HawkUtils.CONFIG, configModel);
            }
        });
        apiService.regions().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<Regions>(this) {
            @Override
            protected void onSuccess(Regions regions) {
                Hawk.put(HawkUtils.PREF_REGIONS, regions);
            }
        });
    }
    /*------------------------------请求配置结束-----------------------------*/

    /*------------------------------普通司机登录 开始配置网络-----------------------------*/
    private void login() {
        // The push registration id is read when the login button is tapped and is sent as the
        // third login argument.
        String registrationID = JPushInterface.getRegistrationID(this);
        System.out.println("设备id 为:" + registrationID);
        Observable<LoginModel> login = apiService.login(
                mobile.getText().toString(),
                password.getText().toString(),
                registrationID);
        login.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<LoginModel>(mContext) {

            @Override
            protected void onSuccess(LoginModel loginModel) {
                // Any verified value other than "1" shows a prompt dialog and stores nothing, so
                // the user stays on the login form.
                if (!loginModel.data.verified.equals("1")) {
                    SimpleDialogFragment.createBuilder(NormalLoginActivity.this, getSupportFragmentManager())
                            .setTitle(R.string.prompt)
                            .setMessage(R.string.verified_fail)
                            .setPositiveButtonText(R.string.button_confirm)
                            .setNegativeButtonText(R.string.button_cancel)
                            .show();
                } else {
                    mLoginModel = loginModel;
                    // The mobile and password are read from the fields again when the response
                    // arrives, so any edits made while the request was in flight are what gets
                    // stored.
                    Hawk.put(HawkUtils.PREF_LOCAL_SESSION, mobile.getText().toString());
                    Hawk.put(HawkUtils.PREF_LOCAL_SESSION_PWD, password.getText().toString());
                    Hawk.put(HawkUtils.PREF_LOCAL_DRIVER_INFO, mLoginModel);
                    // initViews compares this millisecond timestamp against the two-day limit on
                    // the next launch.
                    Hawk.put(HawkUtils.PREF_LAST_LOGIN_DATE, System.currentTimeMillis());
                    RoleManager mRoleManager = RoleManager.getInstance(mLoginModel);

                    // Registration never blocks sign-in: success, a taken user name and a failure
                    // all go on to avUserLogin with the same role id, so an account that already
                    // exists is still signed into.
                    LeanCloudContainer.getInstance().registerInBackground(mRoleManager.getRoleId(), null, new AVExceptionWrapper() {
                        @Override
                        public void success() {
                            avUserLogin(mRoleManager.getRoleId());
                        }

                        @Override
                        public void userNameTaken() {
                            super.userNameTaken();
                            avUserLogin(mRoleManager.getRoleId());
                        }

                        @Override
                        public void fail(String message) {
                            super.fail(message);
                            avUserLogin(mRoleManager.getRoleId());
                        }
                    });

                    // finish and startActivity run as soon as the registration has started, not
                    // after it completes, so the LeanCloud callbacks may arrive after this
                    // activity has finished.
                    finish();
                    startActivity(MainActivity.class);
                }
            }

            @Override
            protected void onJsonParseException() {
                // A response that cannot be parsed is reported to the user as a wrong account or
                // password.
                TS.SL("密码或账号错误!");
            }
        });
    }

    /**
     * Signs the role id into LeanCloud with a null second argument; success is only logged and
     * failure is ignored.
     */
    private void avUserLogin(String customerId) {
        LeanCloudContainer.getInstance().loginInBackground(customerId, null, new AVLoginCallBack() {
            @Override
            public void success() {
                Log.e("AVException", "用户登陆成功");
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    /*------------------------------普通司机登录结束网络-----------------------------*/
    @Subscribe
    public void onEMLoginSuccess(EMLoginSuccessEvent event) {
        // This is delivered because initViews registers the activity with the default EventBus;
        // the event closes the login form and opens MainActivity, as a successful password login
        // does.
        finish();
        startActivity(MainActivity.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registration happens before the session check, so it also takes effect when the method
        // goes straight on to MainActivity.
        EventBus.getDefault().register(this);
        //是否已经登录
        if (Hawk.get(HawkUtils.PREF_LOCAL_DRIVER_INFO) != null) {
            Long loginSessionDate = Hawk.get(HawkUtils.PREF_LAST_LOGIN_DATE);
            // A missing timestamp gives an interval of 0, and the null check below then keeps the
            // cached session.
            long intervalTime = loginSessionDate == null ? 0L : System.currentTimeMillis() - loginSessionDate;
            // 172800000 ms is 2 × 24 × 3600 × 1000, which is two days. The cached driver info is
            // deleted and the form is shown only when a timestamp exists, roleManager reports
            // logged in, and more than two days have passed. For example, a login 49 hours ago
            // gives 176400000 > 172800000. Every other case, including a missing timestamp, goes
            // straight to MainActivity.
            if (loginSessionDate != null && roleManager.isLogin() && intervalTime > 172800000L) {//超过两天
                Hawk.delete(HawkUtils.PREF_LOCAL_DRIVER_INFO);
            } else {
                startActivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_normal_login;
    }
}
