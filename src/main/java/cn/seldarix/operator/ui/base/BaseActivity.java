/*
 * Base screen that runs a fixed startup sequence: onCreate sets the subclass's layout, fills the
 * @Inject service fields from the application component, binds views with ButterKnife, then calls
 * initViews, initViewsWithBundle and processIntent in that order. A non-null setNormalAppBarTitle
 * turns on a titled app bar through getAppBarAdapter. The startActivity overloads cover plain,
 * Bundle, Serializable and login-gated launches.
 */
package cn.seldarix.operator.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.R;
import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.di.compoent.AppComponent;
import cn.seldarix.operator.manager.UserManager;
import cn.seldarix.operator.ui.activities.NormalLoginActivity;
import cn.seldarix.operator.ui.adapter.AppBarAdapter;

import java.io.Serializable;

import javax.inject.Inject;

public class BaseActivity extends AppBarActivity {

    @Inject
    protected DispatcherOnCompanyRoleService dispatcherOnCompanyRoleService;
    @Inject
    protected SingleDispatcherRoleService singleDispatcherRoleService;
    @Inject
    protected DriverRoleService driverRoleService;
    @Inject
    protected ApiService apiService;
    @Inject
    protected RoleManager roleManager;
    protected Context mContext;
    protected View mBack;
    private AppComponent mAppComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before injection, so setContentViewLayoutResId and setNormalAppBarTitle overrides
        // see null service fields.
        setContentView(setContentViewLayoutResId());

        initDependencyInjection();
        this.mContext = this;
        getWindow().getDecorView().getRootView();
        // Binding needs the views inflated by setContentView above.
        ButterKnife.bind(this);
        initViews();
        // Receives the saved state, which is null on a first launch.
        initViewsWithBundle(savedInstanceState);
        processIntent();
    }

    protected void processIntent() {
    }

    private void initDependencyInjection() {
        DriverApplication.getInstance().getAppComponent().inject(this);
    }


    public void startActivity(Class activityCls) {
        Intent intent = new Intent(this, activityCls);
        super.startActivity(intent);
    }

    /**
     * Puts the whole Bundle under one extra named bundleName, unlike the two-argument overload,
     * which merges its entries into the intent's top-level extras; a null bundle starts the
     * activity with no extras.
     */
    public void startActivity(Class activityCls, String bundleName, Bundle bundle) {
        if (bundle == null) {
            startActivity(activityCls);
        } else {
            Intent intent = new Intent(this, activityCls);
            intent.putExtra(bundleName, bundle);
            super.startActivity(intent);
        }
    }

    public void startActivity(Class activityCls, Bundle bundle) {
        if (bundle == null) {
            startActivity(activityCls);
        } else {
            Intent intent = new Intent(this, activityCls);
            intent.putExtras(bundle);
            super.startActivity(intent);
        }
    }

    public void startActivity(Class activityCls, String bundleName, Serializable serializable) {
        Intent intent = new Intent(this, activityCls);
        intent.putExtra(bundleName, serializable);
        super.startActivity(intent);
    }

    /**
     * When login is required and UserManager reports no login, the login screen opens instead and
     * activityCls is not started.
     */
    public void startActivity(Class activityCls, boolean needLogin) {
        if (!needLogin || UserManager.getInstance().isLogin()) {
            startActivity(activityCls);
        } else {
            startActivity(new Intent(this, NormalLoginActivity.class));
        }
    }

    protected void initViews() {
    }

    protected void initViewsWithBundle(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Subclasses return their own layout; it is shown beneath any app bar.
     */
    protected int setContentViewLayoutResId() {
        return R.layout.activity_default;
    }

    @Override
    protected AppBarAdapter getAppBarAdapter() {
        // setNormalAppBarTitle is called once for this check and again each time the adapter's
        // title is read.
        if (setNormalAppBarTitle() != null) {

            return new AppBarAdapter(AppBarAdapter.AppBarType.Normal) {

                @Override
                public String getAppBarTitle() {
                    return setNormalAppBarTitle();
                }
            };
        }

        // No title means no app bar, since AppBarActivity returns null.
        return super.getAppBarAdapter();
    }

    protected String setNormalAppBarTitle() {
        return null;
    }
}
