/*
 * Dagger members injector that fills PollingService's two injected fields from providers.
 * injectMembers sets both fields, while the static methods set one field each. It can assign the
 * fields directly because they are protected and this class is in the same package.
 */
package cn.seldarix.operator.services;

import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.prefs.RoleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollingService_MembersInjector implements MembersInjector<PollingService> {

    private final Provider<RoleManager> roleManagerProvider;
    private final Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider;

    public PollingService_MembersInjector(Provider<RoleManager> roleManagerProvider, Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails later,
        // when get is called.
        assert roleManagerProvider != null;
        this.roleManagerProvider = roleManagerProvider;
        assert dispatcherOnCompanyRoleServiceProvider != null;
        this.dispatcherOnCompanyRoleServiceProvider = dispatcherOnCompanyRoleServiceProvider;
    }

    public static MembersInjector<PollingService> create(
            Provider<RoleManager> roleManagerProvider, Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider) {
        return new PollingService_MembersInjector(
                roleManagerProvider,
                dispatcherOnCompanyRoleServiceProvider);
    }

    @Override
    public void injectMembers(PollingService instance) {
        if (instance == null) {
            // A null instance fails fast, before any provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so whether instances are shared depends on the
        // providers' scope.
        instance.roleManager = roleManagerProvider.get();
        instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
    }

    public static void injectRoleManager(PollingService instance,
                                         Provider<RoleManager> roleManagerProvider) {
        // Unlike injectMembers, there is no null check here: a null instance throws
        // NullPointerException only after the provider's get has run.
        instance.roleManager = roleManagerProvider.get();
    }

    public static void injectDispatcherOnCompanyRoleService(PollingService instance,
                                                            Provider<DispatcherOnCompanyRoleService> dispatcherOnCompanyRoleServiceProvider) {
        instance.dispatcherOnCompanyRoleService = dispatcherOnCompanyRoleServiceProvider.get();
    }
}
