/*
 * Provides the RoleManager singleton to the component through getInstance().
 */
package cn.seldarix.operator.di.module;

import cn.seldarix.operator.data.prefs.RoleManager;

import dagger.Provides;

/**
 * 数据管理module
 */
@dagger.Module
public class DataManagerModule {
    @Provides
    RoleManager provideUserInfo() {
        return RoleManager.getInstance();
    }
}
