/*
 * Android service that polls the server for new orders once per start command and posts the first
 * order returned as a NewOrderEvent on the default EventBus. Dependencies are injected in
 * onCreate, which also caches the role id used for all later polls. Each start spawns a thread
 * that only subscribes the network call, which then runs on the RxJava io scheduler, with results
 * handled on the main thread.
 */
package cn.seldarix.operator.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.api.DispatcherOnCompanyRoleService;
import cn.seldarix.operator.data.bean.PollingModel;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.event.NewOrderEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PollingService extends Service {


    public static final String ACTION = "PollingService";
    private NotificationManager mManager;
    private Notification mNotification;
    private MediaPlayer mediaPlayer;
    @Inject
    protected RoleManager roleManager;
    @Inject
    protected DispatcherOnCompanyRoleService dispatcherOnCompanyRoleService;
    private String roleId;
    /**
     * Number of poll threads run by this instance.
     */
    int count = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // 注入依赖后才能使用 roleManager 和 dispatcherOnCompanyRoleService
        DriverApplication.getInstance().getAppComponent().inject(this);
        // Requires the injection above; the role id is read once, so a later role change is not
        // seen until the service is recreated.
        roleId = roleManager.getRoleId();
        mediaPlayer = MediaPlayer.create(this, R.raw.horse_voice);
        // Looping means the sound repeats until it is stopped or released.
        mediaPlayer.setLooping(true);

        System.out.println("onCreate");
    }

    /**
     * The alarm of PollingUtils starts the running service again each period: each start polls once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new PollingThread().start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate.
        mediaPlayer.release();

        System.out.println("Service:onDestroy");
    }

    /**
     * Last new order seen; overwritten on each poll that returns any orders.
     */
    private PollingModel.NewOrderModel freshOrderInfo;

    /**
     * 新订单轮询
     */
    private void pollingNewOrder() {
        // Role info comes from the injected RoleManager, but the area id comes from its static
        // instance.
        dispatcherOnCompanyRoleService
                .pollingNewOrder(roleId, roleManager.getRoleInfo().role, RoleManager.getInstance().getAreaId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<PollingModel>(getBaseContext()) {

                    @Override
                    protected void onSuccess(PollingModel baseModel) {

                        // An empty result posts nothing; with several orders, only the first is
                        // kept and posted.
                        if(baseModel.data.size()>0){

                            freshOrderInfo=baseModel.data.get(0);

                            EventBus.getDefault().post(new NewOrderEvent(baseModel.data.get(0)));
                        }
                    }

                    @Override
                    protected void onJsonParseException() {
                        super.onJsonParseException();
                        System.out.println("onJsonParseException");
                    }
                });
    }

    /**
     * 新订单轮询
     */
    class PollingThread extends Thread {


        @Override
        public void run() {
            count++;
            pollingNewOrder();
        }
    }


}
