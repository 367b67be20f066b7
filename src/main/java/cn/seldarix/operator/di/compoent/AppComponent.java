/*
 * Dagger component built from ApiModule and DataManagerModule that exposes the company-dispatcher
 * API service and fills injected fields of the application, the base activity and fragment, and
 * the polling service. Each inject method covers the members declared on the type it names.
 */
package cn.seldarix.operator.di.compoent;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.di.module.ApiModule;
import cn.seldarix.operator.di.module.DataManagerModule;
import cn.seldarix.operator.services.PollingService;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.base.BaseFragment;

import dagger.Component;

@Component(modules = {ApiModule.class, DataManagerModule.class})
public interface AppComponent {
    DispatcherOnCompanyRoleService getDispatcherService();

    void inject(DriverApplication driverApplication);

    void inject(BaseActivity baseActivity);

    void inject(PollingService pollingService);

    void inject(BaseFragment baseFragment);
}
