/*
 * Fills the application's injectable field from a provider, and offers a static helper that makes
 * the same assignment for a given instance.
 */
package cn.seldarix.operator;

import cn.seldarix.operator.data.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverApplication_MembersInjector implements MembersInjector<DriverApplication> {
  private final Provider<ApiService> apiServiceProvider;

  public DriverApplication_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<DriverApplication> create(Provider<ApiService> apiServiceProvider) {
    return new DriverApplication_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(DriverApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the instance is shared depends on how that
    // provider is scoped.
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails with a
   * NullPointerException at the assignment.
   */
  public static void injectApiService(DriverApplication instance,
      Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
