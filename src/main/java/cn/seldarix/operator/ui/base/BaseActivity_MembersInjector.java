/*
 * Fills the five @Inject fields of BaseActivity from Dagger Providers. The providers are captured
 * once by the constructor or the create factory, and injectMembers pulls a value from each
 * provider every time it runs, so whether instances are shared depends on each provider's scope.
 * The static inject methods set a single field from a given provider. Fields are assigned
 * directly, which works because they are protected and this class sits in the same package.
 */
package cn.seldarix.operator.ui.base;

import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider;
  private final Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider;
  private final Provider<DriverRoleService> driverRoleServiceProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<RoleManager> roleManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider,
      Provider<DriverRoleService> driverRoleServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<RoleManager> roleManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert dispatcherOnCompanyRoleServiceProvider != null;
    this.dispatcherOnCompanyRoleServiceProvider = dispatcherOnCompanyRoleServiceProvider;
    assert singleDispatcherRoleServiceProvider != null;
    this.singleDispatcherRoleServiceProvider = singleDispatcherRoleServiceProvider;
    assert driverRoleServiceProvider != null;
    this.driverRoleServiceProvider = driverRoleServiceProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert roleManagerProvider != null;
    this.roleManagerProvider = roleManagerProvider;
  }

  /**
   * Equivalent to calling the constructor; the result is returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider,
      Provider<DriverRoleService> driverRoleServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<RoleManager> roleManagerProvider) {
    return new BaseActivity_MembersInjector(
        dispatcherOnCompanyRoleServiceProvider,
        singleDispatcherRoleServiceProvider,
        driverRoleServiceProvider,
        apiServiceProvider,
        roleManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails fast here, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, one get() per provider; an exception from a provider
    // leaves the later fields unset.
    instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
    instance.singleDispatcherRoleService = singleDispatcherRoleServiceProvider.get();
    instance.driverRoleService = driverRoleServiceProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.roleManager = roleManagerProvider.get();
  }

  /**
   * Sets only this field and, unlike injectMembers, has no null check on instance, so a null
   * instance throws NullPointerException on the assignment.
   */
  public static void injectDispatcherOnCompanyRoleService(BaseActivity instance,
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider) {
    instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
  }

  public static void injectSingleDispatcherRoleService(BaseActivity instance,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider) {
    instance.singleDispatcherRoleService = singleDispatcherRoleServiceProvider.get();
  }

  public static void injectDriverRoleService(BaseActivity instance,
      Provider<DriverRoleService> driverRoleServiceProvider) {
    instance.driverRoleService = driverRoleServiceProvider.get();
  }

  public static void injectApiService(BaseActivity instance,
      Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectRoleManager(BaseActivity instance,
      Provider<RoleManager> roleManagerProvider) {
    instance.roleManager = roleManagerProvider.get();
  }
}
