package cn.seldarix.operator.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;

import javax.inject.Inject;

/**
 * Base for the fragments. Each new view is inflated from setFragmentLayoutResId, then the role
 * services are injected and the views bound before initView runs, so subclasses can use both in
 * initView and onViewCreated.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected RoleManager roleManager;
    @Inject
    protected ApiService service;
    @Inject
    protected DispatcherOnCompanyRoleService dispatcherOnCompanyRoleService;
    @Inject
    protected SingleDispatcherRoleService singleDispatcherRoleService;
    @Inject
    protected DriverRoleService roleService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentLayoutResId(), container, false);
        DriverApplication.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    protected abstract int setFragmentLayoutResId();

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }
}
