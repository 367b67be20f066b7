/*
 * Hosts four order-list pages in tabs and watches for new orders. While resumed, for any role but
 * COMPANYDRIVER, it polls the dispatcher service for new orders, requesting again 3 seconds after
 * each response. A first order not in the rejected list stored in Hawk opens
 * AcceptOrderDialogFragment and starts MainActivity's media. PollingService starts in initView and
 * onStart and stops in onStop. A NewOrderEvent from EventBus records the order and wakes the
 * screen if it is off. The dialog's negative button pauses the media and posts RefreshWaitOrders.
 */
package cn.seldarix.operator.ui.fragments;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.CarsModel;
import cn.seldarix.operator.data.bean.DriversModel;
import cn.seldarix.operator.data.bean.PollingModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.event.NewOrderEvent;
import cn.seldarix.operator.event.RefreshWaitOrders;
import cn.seldarix.operator.services.PollingService;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.adapter.CarAdapter;
import cn.seldarix.operator.ui.adapter.OrderAdapter;
import cn.seldarix.operator.ui.adapter.OrderPagerAdapter;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.widget.CircleImageView;
import cn.seldarix.operator.ui.widget.DividerItemDecoration;
import cn.seldarix.operator.utils.DateUtils;
import cn.seldarix.operator.utils.PollingUtils;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderFragment extends BaseFragment implements View.OnClickListener, IPositiveButtonDialogListener, INegativeButtonDialogListener {

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.pager)
    ViewPager mPager;
    private PopupWindow spinnerCars, spinnerDrivers;
    private List<CarsModel.Car> carsList;
    private List<DriversModel.Driver> driversList;
    private TextView driverName, driverCompany, acceptOrder;
    private CircleImageView driverAvatar;
    private BaseDialogFragment dialogFragment;

    public OrderFragment() {
    }

    private DriversModel.Driver selectedDriver;
    private View customView;
    private PollingModel.NewOrderModel freshOrderInfo;
    /**
     * Static so that the static wakeUpAndUnlock can use it. It is set in initView, so
     * wakeUpAndUnlock needs initView to have run first.
     */
    private static PowerManager powerManager;
    private MediaPlayer mediaPlayer;

    /**
     * The order here is the tab order: waiting, servicing, completed, canceled.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        PollingUtils.startPollingService(getActivity(), 5, PollingService.class, PollingService.ACTION);
        // Kept in a field so refreshWaitOutFragment can reach this page later.
        waitSetOutFragment = new WaitSetOutFragment();
        fragments.add(waitSetOutFragment);
        fragments.add(new ServicingFragment());
        fragments.add(new CompletedFragment());
        fragments.add(new CanceledOrderFragment());

        /*
         * load the Pager, 4 categories of orders
         * */
        mPager.setAdapter(new OrderPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments));
        mTabs.setupWithViewPager(mPager);
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private WaitSetOutFragment waitSetOutFragment;


    /**
     * Needs initView to have run first; before that the field is null.
     */
    public void refreshWaitOutFragment() {
        waitSetOutFragment.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The COMPANYDRIVER role never polls. For other roles, onPause ends the loop started here.
        if (roleManager.getRoleType() != RoleType.COMPANYDRIVER)
            startPollingNewOrder();
    }

    @Override
    public void onPause() {
        // Ends the poll loop; onResume starts a new one.
        if (pollingSubscription != null)
            pollingSubscription.unsubscribe();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectDriver:
                showDriversPopup(v);
                break;
        }
    }

    /**
     * Does nothing until a driver is selected. The name shows with the mobile number in
     * parentheses, e.g. "Li(138...)", and the mask avatar is used if the image fails to load.
     */
    private void inflateSelectDriverInfo() {
        if (selectedDriver != null) {
            driverName.setText(selectedDriver.name + "(" + selectedDriver.mobile + ")");
            driverCompany.setText(selectedDriver.cooperator_name);
            Glide.with(getActivity())
                    .load(selectedDriver.avatar)
                    .error(R.mipmap.icon_mask_avatar)
                    .animate(R.anim.fab_open)
                    .centerCrop()
                    .into(driverAvatar);
        }
    }

    private void showCarsPopup(View view) {
        spinnerCars = new PopupWindow(getActivity());
        RecyclerView carListView = (RecyclerView) View.inflate(getActivity(), R.layout.spinner_cars, null);
        getAllCars(carListView);

        // The background drawable together with focusable lets a touch outside or Back dismiss the
        // popup.
        spinnerCars.setBackgroundDrawable(new BitmapDrawable());
        spinnerCars.setContentView(carListView);
        spinnerCars.setWidth(view.getWidth());
        spinnerCars.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        spinnerCars.setFocusable(true);
        // The popup takes the anchor's width and opens 20 px below it. The car list fills in
        // later, when getAllCars gets its response.
        spinnerCars.showAsDropDown(view, 0, 20);
    }

    private void getAllCars(final RecyclerView recyclerView) {
        dispatcherOnCompanyRoleService.carsAll(roleManager.getRoleId()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<CarsModel>(getActivity()) {
                    @Override
                    protected void onSuccess(CarsModel carsModel) {
                        carsList = carsModel.data;
                        // The list is attached only when the response arrives, on the main thread.
                        recyclerView.setAdapter(new CarAdapter(getActivity(), carsList));
                    }
                });
    }

    private void showDriversPopup(View view) {
        spinnerDrivers = new PopupWindow(getActivity());
        RecyclerView recyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.spinner_cars, null);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        spinnerDrivers.setBackgroundDrawable(new BitmapDrawable());
        spinnerDrivers.setContentView(recyclerView);
        spinnerDrivers.setWidth(view.getWidth());
        spinnerDrivers.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        spinnerDrivers.setFocusable(true);
        // Drops down under the tapped view at its width, 20 px below, with dividers between rows.
        spinnerDrivers.showAsDropDown(view, 0, 20);
    }

    private Subscription pollingSubscription;

    private void startPollingNewOrder() {

        // repeatWhen subscribes again 3 seconds after each completed request, so the next request
        // follows the last response. An error is not repeated and ends polling until the next
        // onResume.
        pollingSubscription = dispatcherOnCompanyRoleService.pollingNewOrder(roleManager.getRoleId(),
                roleManager.getRoleInfo().role,
                roleManager.getAreaId())
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        Log.v("Func1", "repeatWhen, call");
                        return observable.delay(3, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Func1<PollingModel, Boolean>() {
                    @Override
                    public Boolean call(PollingModel pollingModel) {
                        // Once the user is logged out, the response that shows this is still
                        // delivered, and then the loop stops.
                        return !roleManager.isLogin();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<PollingModel>(getActivity()) {
                    @Override
                    protected void onSuccess(PollingModel pollingModel) {
                        // Only the first order counts; e.g. with three orders returned, only index
                        // 0 is checked and shown.
                        if (pollingModel.data.size() > 0) {
                            final PollingModel.NewOrderModel newOrderModel = pollingModel.data.get(0);
                            storeFreshOrderInfo(newOrderModel);
                            // Recorded even when the order turns out to be rejected, so the dialog
                            // and the event handler see the latest order.
                            freshOrderInfo = newOrderModel;
                            // Null when no rejected orders are stored. Orders are matched by
                            // order_id, so a rejected order never opens the dialog again.
                            ArrayList<PollingModel.NewOrderModel> rejectOrder = Hawk.get(HawkUtils.REJECT_ORDERS);
                            boolean isIncludedOnRejectOrders = false;
                            if(rejectOrder != null) {
                                for (PollingModel.NewOrderModel model : rejectOrder) {
                                    if (model.order_id.equals(newOrderModel.order_id)) {
                                        isIncludedOnRejectOrders = true;
                                    }
                                }
                            }
                            if (!isIncludedOnRejectOrders)
                                showNewOrderComingPopupWindow();
                        }
                    }

                    @Override
                    protected void onJsonParseException() {
                        super.onJsonParseException();
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(NewOrderEvent newOrderEvent) {
        freshOrderInfo = newOrderEvent.getFreshOrder();

        System.out.println(powerManager.isScreenOn());
        if (!powerManager.isScreenOn()) {
            wakeUpAndUnlock(getActivity());
        }
    }

    /**
     * 点亮亮屏
     */
    public static void wakeUpAndUnlock(Context context) {
        /**屏锁管理器*/
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Disables the keyguard, then takes a wake lock with ACQUIRE_CAUSES_WAKEUP to turn the
        // screen on and releases it right away.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //任务结束后释放
        wl.release();
    }


    /**
     * True only when the top activity of the most recent running task has exactly this class name.
     * A null context or an empty name gives false.
     */
    private boolean isForeground(Context context, String className) {
        boolean isForeground = false;
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                isForeground = true;
        }
        return isForeground;
    }

    private void storeFreshOrderInfo(PollingModel.NewOrderModel newOrderModel) {
    }

    private DialogFragment show;
    /**
     * 自定义对话框
     */
    private SimpleDialogFragment.SimpleDialogBuilder simpleDialogBuilder;

    private void showNewOrderComingPopupWindow() {
        // The adapter is handed over through a static setter before show, so the dialog shows this
        // order.
        AcceptOrderDialogFragment.setAdapter(new OrderAdapter(freshOrderInfo));
        AcceptOrderDialogFragment.show(getActivity(), mediaPlayer);
        View selectDriver;
        // The fields are filled only when customView is set. Price is shown after "¥" and the
        // passenger count before "人".
        if (customView != null) {
            selectDriver = customView.findViewById(R.id.selectDriver);
            ((TextView) customView.findViewById(R.id.departure)).setText(freshOrderInfo.departure);
            ((TextView) customView.findViewById(R.id.destination)).setText(freshOrderInfo.destination);
            ((TextView) customView.findViewById(R.id.departTime)).setText(DateUtils.convertStr2ShortWithWeek(freshOrderInfo.start_time));
            ((TextView) customView.findViewById(R.id.amount)).setText("¥" + freshOrderInfo.price);
            ((TextView) customView.findViewById(R.id.passenger_number)).setText(freshOrderInfo.passenger_number + "人");
            ((TextView) customView.findViewById(R.id.custom_name)).setText(freshOrderInfo.custom_name);

            driverName = (TextView) customView.findViewById(R.id.driverName);
            driverCompany = (TextView) customView.findViewById(R.id.driverCompany);
            driverAvatar = (CircleImageView) customView.findViewById(R.id.driverAvatar);

            ImageView orderTypeImg = (ImageView) customView.findViewById(R.id.orderTypeImg);
            // Type "2" picks the charter icon; any other type picks carpool.
            if (freshOrderInfo.type.equals("2"))
                orderTypeImg.setImageResource(R.mipmap.ic_order_type_charter);
            else
                orderTypeImg.setImageResource(R.mipmap.ic_order_type_carpool);
            inflateSelectDriverInfo();
            acceptOrder = (TextView) customView.findViewById(R.id.acceptOrder);
            acceptOrder.setOnClickListener(this);
            selectDriver.setOnClickListener(this);
        }
        ((MainActivity) getActivity()).startMedia();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the service again after onStop stopped it.
        PollingUtils.startPollingService(getActivity(), 5, PollingService.class, PollingService.ACTION);
    }

    @Override
    public void onStop() {
        // Runs on every stop; onStart starts the service again.
        PollingUtils.stopPollingService(getActivity(), PollingService.class, PollingService.ACTION);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Paired with the register in initView, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setFragmentLayoutResId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        ((MainActivity) getActivity()).pauseMedia();
        // Tells subscribers to reload their waiting orders once the new-order dialog is declined.
        EventBus.getDefault().post(new RefreshWaitOrders());
    }
}
