/*
 * Factory that produces DispatcherOnCompanyRoleService by asking the Retrofit provider for an
 * instance and passing it to ApiModule on each get(). A null result is rejected rather than
 * injected.
 */
package cn.seldarix.operator.di.module;

import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDispatcherOnCompanyApiFactory
    implements Factory<DispatcherOnCompanyRoleService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDispatcherOnCompanyApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts only run with assertions enabled; without them a null argument surfaces later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DispatcherOnCompanyRoleService get() {
    // retrofitProvider.get() is evaluated on every call, so a fresh service proxy is created each
    // time.
    return Preconditions.checkNotNull(
        module.provideDispatcherOnCompanyApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DispatcherOnCompanyRoleService> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDispatcherOnCompanyApiFactory(module, retrofitProvider);
  }
}
