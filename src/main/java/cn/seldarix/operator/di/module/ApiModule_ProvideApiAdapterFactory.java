/*
 * Supplies Retrofit to Dagger by calling the module's provider method on every get, and throws a
 * NullPointerException with a message when that method returns null.
 */
package cn.seldarix.operator.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiAdapterFactory implements Factory<Retrofit> {
  private final ApiModule module;

  public ApiModule_ProvideApiAdapterFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideApiAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module) {
    return new ApiModule_ProvideApiAdapterFactory(module);
  }
}
