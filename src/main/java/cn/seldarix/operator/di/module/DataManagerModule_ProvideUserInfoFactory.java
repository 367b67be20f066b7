/*
 * Wraps DataManagerModule so the component can obtain the RoleManager on demand, delegating each
 * get() to provideUserInfo.
 */
package cn.seldarix.operator.di.module;

import cn.seldarix.operator.data.prefs.RoleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataManagerModule_ProvideUserInfoFactory implements Factory<RoleManager> {
  private final DataManagerModule module;

  public DataManagerModule_ProvideUserInfoFactory(DataManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RoleManager get() {
    // A null from the module raises NullPointerException here; getInstance() always constructs one
    // when missing, so that path is not taken.
    return Preconditions.checkNotNull(
        module.provideUserInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoleManager> create(DataManagerModule module) {
    return new DataManagerModule_ProvideUserInfoFactory(module);
  }
}
