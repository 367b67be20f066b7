/*
 * Creates SingleDispatcherRoleService for injection by resolving Retrofit on each get() and
 * passing it to ApiModule.provideSingleDispatcherApi. Both the module and the Retrofit provider
 * are required and kept for the factory's lifetime.
 */
package cn.seldarix.operator.di.module;

import cn.seldarix.operator.data.api.SingleDispatcherRoleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSingleDispatcherApiFactory
    implements Factory<SingleDispatcherRoleService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSingleDispatcherApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SingleDispatcherRoleService get() {
    // The null check turns a null from the module into an immediate NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        module.provideSingleDispatcherApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingleDispatcherRoleService> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSingleDispatcherApiFactory(module, retrofitProvider);
  }
}
