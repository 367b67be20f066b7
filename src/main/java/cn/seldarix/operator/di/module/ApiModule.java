/*
 * Supplies the four Retrofit API interfaces, each built by retrofit.create on the Retrofit that
 * provideApiAdapter returns. The component feeds all four from that single adapter provider, so
 * they share its base URL and converters.
 */
package cn.seldarix.operator.di.module;

import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.api.DriverRoleService;
import cn.seldarix.operator.data.api.RetrofitAdapter;
import cn.seldarix.operator.data.api.SingleDispatcherRoleService;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ApiModule {

    @Provides
    ApiService provideUserApi(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    DispatcherOnCompanyRoleService provideDispatcherOnCompanyApi(Retrofit retrofit) {
        return retrofit.create(DispatcherOnCompanyRoleService.class);
    }

    @Provides
    SingleDispatcherRoleService provideSingleDispatcherApi(Retrofit retrofit) {
        return retrofit.create(SingleDispatcherRoleService.class);
    }

    @Provides
    DriverRoleService provideDriverApi(Retrofit retrofit) {
        return retrofit.create(DriverRoleService.class);
    }

    /**
     * Delegates to RetrofitAdapter.getInstance(); whether that object is shared is decided there,
     * not by this module.
     */
    @Provides
    Retrofit provideApiAdapter() {

        return RetrofitAdapter.getInstance();
    }
}
