/*
 * Fills five injected fields of BaseFragment from Dagger Providers, following the same pattern as
 * the activity injector but with its own field names: the ApiService goes into service and the
 * DriverRoleService into roleService. The constructor or create captures the providers,
 * injectMembers pulls one value from each on every call, and the static inject methods set a
 * single field. Direct assignment relies on the fields being reachable from this package.
 */
package cn.seldarix.operator.ui.base;

import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<RoleManager> roleManagerProvider;
  private final Provider<ApiService> serviceProvider;
  private final Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider;
  private final Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider;
  private final Provider<DriverRoleService> roleServiceProvider;

  public BaseFragment_MembersInjector(
      Provider<RoleManager> roleManagerProvider,
      Provider<ApiService> serviceProvider,
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider,
      Provider<DriverRoleService> roleServiceProvider) {
    // Checked only when assertions are enabled; a null provider otherwise surfaces at get() inside
    // injectMembers.
    assert roleManagerProvider != null;
    this.roleManagerProvider = roleManagerProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert dispatcherOnCompanyRoleServiceProvider != null;
    this.dispatcherOnCompanyRoleServiceProvider = dispatcherOnCompanyRoleServiceProvider;
    assert singleDispatcherRoleServiceProvider != null;
    this.singleDispatcherRoleServiceProvider = singleDispatcherRoleServiceProvider;
    assert roleServiceProvider != null;
    this.roleServiceProvider = roleServiceProvider;
  }

  /**
   * Factory with the same argument order as the constructor, starting with the RoleManager
   * provider.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<RoleManager> roleManagerProvider,
      Provider<ApiService> serviceProvider,
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider,
      Provider<DriverRoleService> roleServiceProvider) {
    return new BaseFragment_MembersInjector(
        roleManagerProvider,
        serviceProvider,
        dispatcherOnCompanyRoleServiceProvider,
        singleDispatcherRoleServiceProvider,
        roleServiceProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects a null fragment before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order here is roleManager, service, the two dispatcher services, then roleService; if a
    // provider throws, the fields after it stay unset.
    instance.roleManager = roleManagerProvider.get();
    instance.service = serviceProvider.get();
    instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
    instance.singleDispatcherRoleService = singleDispatcherRoleServiceProvider.get();
    instance.roleService = roleServiceProvider.get();
  }

  public static void injectRoleManager(BaseFragment instance,
      Provider<RoleManager> roleManagerProvider) {
    instance.roleManager = roleManagerProvider.get();
  }

  /**
   * Sets the ApiService field, named service here, without touching the others.
   */
  public static void injectService(BaseFragment instance, Provider<ApiService> serviceProvider) {
    instance.service = serviceProvider.get();
  }

  public static void injectDispatcherOnCompanyRoleService(BaseFragment instance,
      Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider) {
    instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
  }

  public static void injectSingleDispatcherRoleService(BaseFragment instance,
      Provider<SingleDispatcherRoleService> singleDispatcherRoleServiceProvider) {
    instance.singleDispatcherRoleService = singleDispatcherRoleServiceProvider.get();
  }

  /**
   * DriverRoleService lands in roleService; there is no null check on instance, so a null fragment
   * throws on the assignment.
   */
  public static void injectRoleService(BaseFragment instance,
      Provider<DriverRoleService> roleServiceProvider) {
    instance.roleService = roleServiceProvider.get();
  }
}
