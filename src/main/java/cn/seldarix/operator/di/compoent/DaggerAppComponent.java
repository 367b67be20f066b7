/*
 * Implements AppComponent by wiring module factories into providers once, in the constructor, and
 * handing those providers to per-type member injectors. Builder supplies default modules for any
 * left unset, so create() and builder().build() give the same graph. The service factories shown
 * call their module method on every get(), so no provider here caches what it returns.
 */
package cn.seldarix.operator.di.compoent;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.DriverApplication_MembersInjector;
import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.di.module.ApiModule;
import cn.seldarix.operator.di.module.ApiModule_ProvideApiAdapterFactory;
import cn.seldarix.operator.di.module.ApiModule_ProvideDispatcherOnCompanyApiFactory;
import cn.seldarix.operator.di.module.ApiModule_ProvideDriverApiFactory;
import cn.seldarix.operator.di.module.ApiModule_ProvideSingleDispatcherApiFactory;
import cn.seldarix.operator.di.module.ApiModule_ProvideUserApiFactory;
import cn.seldarix.operator.di.module.DataManagerModule;
import cn.seldarix.operator.di.module.DataManagerModule_ProvideUserInfoFactory;
import cn.seldarix.operator.services.PollingService;
import cn.seldarix.operator.services.PollingService_MembersInjector;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.base.BaseActivity_MembersInjector;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit> provideApiAdapterProvider;

  private Provider<DispatcherOnCompanyRoleService> provideDispatcherOnCompanyApiProvider;

  private Provider<SingleDispatcherRoleService> provideSingleDispatcherApiProvider;

  private Provider<DriverRoleService> provideDriverApiProvider;

  private Provider<ApiService> provideUserApiProvider;

  private Provider<RoleManager> provideUserInfoProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<DriverApplication> driverApplicationMembersInjector;

  private MembersInjector<PollingService> pollingServiceMembersInjector;

  private DaggerAppComponent(Builder builder) {
    // A Java assert runs only when assertions are enabled, so a null builder otherwise fails on
    // the first field access in initialize.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Order matters: provideApiAdapterProvider must be assigned before the four service factories,
   * because each captures the provider reference when created and would otherwise hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideApiAdapterProvider =
        ApiModule_ProvideApiAdapterFactory.create(builder.apiModule);

    this.provideDispatcherOnCompanyApiProvider =
        ApiModule_ProvideDispatcherOnCompanyApiFactory.create(
            builder.apiModule, provideApiAdapterProvider);

    this.provideSingleDispatcherApiProvider =
        ApiModule_ProvideSingleDispatcherApiFactory.create(
            builder.apiModule, provideApiAdapterProvider);

    this.provideDriverApiProvider =
        ApiModule_ProvideDriverApiFactory.create(builder.apiModule, provideApiAdapterProvider);

    this.provideUserApiProvider =
        ApiModule_ProvideUserApiFactory.create(builder.apiModule, provideApiAdapterProvider);

    // Resolves through DataManagerModule to RoleManager.getInstance(), so every injection point
    // shares one RoleManager.
    this.provideUserInfoProvider =
        DataManagerModule_ProvideUserInfoFactory.create(builder.dataManagerModule);

    // BaseActivity receives all five providers: the four API services and the RoleManager.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideDispatcherOnCompanyApiProvider,
            provideSingleDispatcherApiProvider,
            provideDriverApiProvider,
            provideUserApiProvider,
            provideUserInfoProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            provideUserInfoProvider,
            provideUserApiProvider,
            provideDispatcherOnCompanyApiProvider,
            provideSingleDispatcherApiProvider,
            provideDriverApiProvider);

    // The application only receives the general ApiService provider.
    this.driverApplicationMembersInjector =
        DriverApplication_MembersInjector.create(provideUserApiProvider);

    // The polling service gets just the RoleManager and the company-dispatcher service.
    this.pollingServiceMembersInjector =
        PollingService_MembersInjector.create(
            provideUserInfoProvider, provideDispatcherOnCompanyApiProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(DriverApplication driverApplication) {
    driverApplicationMembersInjector.injectMembers(driverApplication);
  }

  @Override
  public void inject(PollingService pollingService) {
    pollingServiceMembersInjector.injectMembers(pollingService);
  }

  @Override
  public DispatcherOnCompanyRoleService getDispatcherService() {
    // Goes through the factory each time, so every call builds a fresh service from the Retrofit
    // instance.
    return provideDispatcherOnCompanyApiProvider.get();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private DataManagerModule dataManagerModule;

    private Builder() {
    }

    public AppComponent build() {
      // Neither module has fields, so a default instance behaves the same as one passed in.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (dataManagerModule == null) {
        this.dataManagerModule = new DataManagerModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // checkNotNull throws NullPointerException on null, so a null argument cannot silently fall
      // back to the default module.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder dataManagerModule(DataManagerModule dataManagerModule) {
      this.dataManagerModule = Preconditions.checkNotNull(dataManagerModule);
      return this;
    }
  }
}
