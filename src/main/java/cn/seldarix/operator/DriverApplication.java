/*
 * Builds the app-wide dependency graph when the process starts and hands it out through a static
 * instance getter, so code without a Context, such as BaseFragment, can reach the component and
 * inject itself.
 */
package cn.seldarix.operator;

import android.app.Application;

import cn.leancloud.chatkit.LCChatKit;
import cn.seldarix.operator.data.api.ApiService;
import cn.seldarix.operator.di.compoent.AppComponent;
import cn.seldarix.operator.di.compoent.DaggerAppComponent;
import cn.seldarix.operator.leancloud.CustomUserProvider;

import com.orhanobut.hawk.Hawk;

import javax.inject.Inject;

/**
 * The application: owns the Dagger component, and sets up Hawk and the chat profile provider
 * before any screen starts.
 */
public class DriverApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the platform has called it.
     */
    private static DriverApplication instance;

    @Inject
    ApiService apiService;
    private AppComponent mAppComponent;

    public static DriverApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mAppComponent = DaggerAppComponent.builder().build();
        // Has to follow the build on the line before, because it uses that component to fill
        // apiService.
        mAppComponent.inject(this);
        Hawk.init(this).build();
        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
