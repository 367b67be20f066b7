/*
 * Shows one dialog for a newly arrived order, filled from the order adapter's refresh order, while
 * media plays through MainActivity and a two-minute countdown runs that closes the dialog at zero.
 * The static show() keeps a single instance, and the isShow flag stops it being shown twice.
 * onShow fills the order, starts the media and loads the dispatcher's drivers, picking the first
 * as the default. Reject pauses the media and appends the order to the list stored in Hawk under
 * REJECT_ORDERS. Accept sends receiveOrder for the chosen driver and, on success, closes the
 * dialog and asks MainActivity to refresh its order list. The reject and accept handlers read
 * mAdapter without a null check, so setAdapter must have run before the dialog opens.
 */
package cn.seldarix.operator.ui.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldarix.operator.DriverApplication;
import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.DriversModel;
import cn.seldarix.operator.data.bean.PollingModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.di.compoent.AppComponent;
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.adapter.DriversAdapter;
import cn.seldarix.operator.ui.adapter.OrderAdapter;
import cn.seldarix.operator.ui.widget.CircleImageView;
import cn.seldarix.operator.ui.widget.DividerItemDecoration;
import cn.seldarix.operator.utils.TS;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptOrderDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, so it is shared with every instance and outlives the dialog that set it.
     */
    private static boolean isShow = false;

    public static MediaPlayer mMediaPlayer;
    private TextView btnAcceptOrder;
    private TextView btnReject;

    /**
     * The instance that show() reuses until its dialog closes.
     */
    private static AcceptOrderDialogFragment acceptOrderDialogFragment;

    private View selectDriver;//选择司机的按钮

    private AppComponent appComponent;
    private TextView txtDriverName;
    private TextView txtDriverCompany;

    private CircleImageView ivDriverAvatar;

    /**
     * Replaced by every successful driversAll response, whether it came from onShow or from the
     * popup.
     */
    private List<DriversModel.Driver> driversList;
    private PopupWindow spinnerDrivers;
    /**
     * The driver the order will be accepted for when the role is not SINGLEDISPATCHER. It is set
     * to the first driver by the load in onShow, or to a tapped row in the popup.
     */
    private DriversModel.Driver selectedDriver;

    private RoleManager roleManager;
    //订单信息
    private TextView txtDeparture;
    private TextView txtDestination;
    private TextView txtDepartTime;
    private TextView txtAmount;
    private TextView txtPassengerNumber;
    private TextView txtCustomName;
    private ImageView ivTypeImg;
    private LinearLayout ll_childrenSeats;
    private TextView txtChildrenSeats;
    private LinearLayout ll_custom;

    /**
     * Static source of the order shown and sent. getRefreshOrder is read again at fill, reject and
     * accept time, so all three use whatever order it holds at that moment.
     */
    static OrderAdapter mAdapter;

    protected Builder mBuilder;

    /**
     * One instance serves until its dialog closes. The player passed while it serves is ignored
     * because it is stored only when that instance is built. isShow blocks a second show while the
     * dialog is already up, or already on its way.
     */
    public static void show(FragmentActivity context,MediaPlayer mMediaPlayer){
        if(acceptOrderDialogFragment==null) {
            AcceptOrderDialogFragment.mMediaPlayer=mMediaPlayer;
            acceptOrderDialogFragment = new AcceptOrderDialogFragment();
        }
        if(!isShow) {
            acceptOrderDialogFragment.show(context.getSupportFragmentManager(), "accept");
            isShow=true;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Set here and in show(), cleared in onDismiss, so show() can open the same instance again
        // after it closes.
        isShow=true;
        // getDriversByDispatcher(null) runs in preselect mode: it fills no list and takes the
        // first driver as the default.
        fillOrderData();
        ((MainActivity)getActivity()).startMedia();
        getDriversByDispatcher(null);
    }

    /**
     * 向dialog中填充订单信息
     */
    private void fillOrderData() {
        if(mAdapter!=null) {
            PollingModel.NewOrderModel order = mAdapter.getRefreshOrder();
            // The seat row shows when either id is not "0". For example, apts_id "5" with drts_id
            // "0" hides the custom row and shows the seats. When both ids are "0", neither row's
            // visibility is touched, so the layout defaults stay.
            if(!order.apts_id.equals("0")||!order.drts_id.equals("0")) {
                ll_custom.setVisibility(View.GONE);
                ll_childrenSeats.setVisibility(View.VISIBLE);
                // A seat count of 2 is shown as "2个".
                txtChildrenSeats.setText(order.child_seat_num+"个");
            }
            txtDeparture.setText(order.departure);
            txtDestination.setText(order.destination);
            txtDepartTime.setText(order.start_time);
            txtAmount.setText("¥" + order.price);
            txtPassengerNumber.setText(order.passenger_number);
            txtCustomName.setText(order.custom_name);
            // Type "2" gets the charter icon, and every other type value gets the carpool icon.
            if (order.type.equals("2")) {
                ivTypeImg.setImageResource(R.mipmap.ic_order_type_charter);
            } else {
                ivTypeImg.setImageResource(R.mipmap.ic_order_type_carpool);
            }
            // The countdown restarts each time the order is filled, that is on every onShow with
            // an adapter set.
            countDownTimer.start();
        }
    }

    /**
     * Runs for 120000 ms and ticks every 1000 ms, so it lasts two minutes. Reaching zero dismisses
     * the dialog, and onDismiss then clears the static instance and cancels the timer.
     */
    CountDownTimer countDownTimer=new CountDownTimer(120000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Both button labels show the whole seconds left, inserted into their string
            // resources. For example, 119500 ms left gives "119".
            btnAcceptOrder.setText(String.format(getResources().getString(R.string.accept_order),millisUntilFinished/1000+""));
            btnReject.setText(String.format(getResources().getString(R.string.reject),millisUntilFinished/1000+""));
        }

        @Override
        public void onFinish() {
                AcceptOrderDialogFragment.this.dismiss();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow = false;
        // The next show() builds a new instance, so this one lets go of its activity and views.
        acceptOrderDialogFragment = null;
        // Stops the countdown so its ticks no longer write to the closed dialog's buttons.
        countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDriversByDispatcher needs both of these, and reqAcceptOrder needs roleManager.
        appComponent= DriverApplication.getInstance().getAppComponent();
        roleManager=RoleManager.getInstance();
    }

    @Override
    protected Builder build(Builder initialBuilder) {
        // Kept so the builder stays reachable after build returns.
        mBuilder = initialBuilder;
        // Inflated with no parent. The views are looked up and wired before the builder takes the
        // layout as the dialog content.
        View customView = View.inflate(getContext(), R.layout.dialog_new_order_coming, null);
        findViewsById(customView);
        initialBuilder.setView(customView);
        return initialBuilder;
    }

    private void findViewsById(View customView) {
        selectDriver=customView.findViewById(R.id.selectDriver);
        txtDeparture = (TextView) customView.findViewById(R.id.departure);
        txtDestination = (TextView) customView.findViewById(R.id.destination);
        txtDepartTime = (TextView) customView.findViewById(R.id.departTime);
        txtAmount = (TextView) customView.findViewById(R.id.amount);
        txtPassengerNumber= (TextView) customView.findViewById(R.id.passenger_number);
        txtCustomName= (TextView) customView.findViewById(R.id.custom_name);
        ll_childrenSeats= (LinearLayout) customView.findViewById(R.id.ll_childrenSeats);
        txtChildrenSeats= (TextView) customView.findViewById(R.id.childrenSeats);
        ll_custom= (LinearLayout) customView.findViewById(R.id.ll_custom);
        txtDriverName= (TextView) customView.findViewById(R.id.driverName);
        txtDriverCompany= (TextView) customView.findViewById(R.id.driverCompany);
        ivTypeImg=(ImageView) customView.findViewById(R.id.orderTypeImg);
        ivDriverAvatar=(CircleImageView) customView.findViewById(R.id.driverAvatar);
        // selectedDriver is non-null only when this instance's view is built again, so the
        // earlier selection is shown.
        inflateSelectDriverInfo();

        // Both buttons and the driver selector route to this class's onClick, which switches on
        // the view id.
        btnAcceptOrder=(TextView) customView.findViewById(R.id.acceptOrder);
        btnReject =(TextView) customView.findViewById(R.id.reject);
        btnAcceptOrder.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        selectDriver.setOnClickListener(this);
    }

    public static void setAdapter(OrderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reject://关闭dialog,将取消的订单放到固定名称的集合里去
                ((MainActivity)getActivity()).pauseMedia();
                // The order being rejected is read from the adapter at tap time.
                PollingModel.NewOrderModel refreshOrder = mAdapter.getRefreshOrder();
                // The first rejection creates a one-element list. Later ones read the stored list,
                // append to it and write it back, so REJECT_ORDERS keeps growing. Rejecting the
                // same order twice stores it twice.
                if(Hawk.get(HawkUtils.REJECT_ORDERS)==null){
                    ArrayList<PollingModel.NewOrderModel> rejectedOrders = new ArrayList<>();
                    rejectedOrders.add(refreshOrder);
                    Hawk.put(HawkUtils.REJECT_ORDERS,rejectedOrders);
                }else{
                    ArrayList<PollingModel.NewOrderModel> orders = Hawk.get(HawkUtils.REJECT_ORDERS);
                    orders.add(refreshOrder);
                    Hawk.put(HawkUtils.REJECT_ORDERS,orders);
                }
                // The timer is cancelled before dismiss so no tick or timeout runs after the
                // reject.
                countDownTimer.cancel();
                this.dismiss();
                break;
            case R.id.selectDriver://选择司机，展开列表,调用接口获取该分调所有司机信息
                showDriversPopup(v);
                break;
            case R.id.acceptOrder://抢单，发出接受订单的接口，刷新接口
                reqAcceptOrder();
                break;
        }
    }

    private void reqAcceptOrder(){
        ((MainActivity)getActivity()).pauseMedia();
        // The role string is sent along with the role id in the accept request.
        final String role = roleManager.getRoleInfo().role;
        String driver_id;
        // A SINGLEDISPATCHER accepts for the driver_id in its own role info and needs no
        // selection. Any other role must have selectedDriver set.
        if(roleManager.getRoleType().equals(RoleType.SINGLEDISPATCHER)){
            driver_id=roleManager.getRoleInfo().driver_id;
        }else{
            // No driver loaded or picked yet: there is no one to accept the order for.
            if(selectedDriver==null){
                TS.SL("请选择司机");
                return;
            }
            driver_id=selectedDriver.driver_id;
        }
        // The request runs on the io scheduler and its result is handled on the main thread. Media
        // is already paused at this point. On failure only NetSubscriber's default handling runs,
        // so the dialog stays open and the countdown keeps going.
        DriverApplication.getInstance().getAppComponent().getDispatcherService()
                .receiveOrder(mAdapter.getRefreshOrder().order_id,roleManager.getRoleId(),driver_id,role)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<BaseModel>(getActivity()) {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                countDownTimer.cancel();
                AcceptOrderDialogFragment.this.dismiss();
                ((MainActivity)getActivity()).refreshOrderList();
            }
            @Override
            protected void onFail(BaseModel baseModel) {
                super.onFail(baseModel);
            }
        });
    }

    //将选择在界面上的司机相关信息显示
    private void  inflateSelectDriverInfo(){
        // With no selection, the name, company and avatar keep whatever the layout shows.
        if(selectedDriver!=null){
            txtDriverName.setText(selectedDriver.name+"("+selectedDriver.mobile+")");
            txtDriverCompany.setText(selectedDriver.cooperator_name);
            // The avatar loads with Glide and falls back to icon_mask_avatar when the load fails.
            Glide.with(getActivity()).load(selectedDriver.avatar).error(R.mipmap.icon_mask_avatar)
                    .animate(R.anim.fab_open).centerCrop().into(ivDriverAvatar);
        }
    }

    private void showDriversPopup(View view) {
        // A new popup is built on each tap. The field always points to the latest one, so the row
        // click listener closes that one.
        spinnerDrivers = new PopupWindow(getActivity());
        RecyclerView driverListView = (RecyclerView) View.inflate(getActivity(), R.layout.spinner_cars, null);
        driverListView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The driver list is requested again each time. The adapter is set only when the response
        // arrives, so the popup opens empty until then.
        getDriversByDispatcher(driverListView);
        spinnerDrivers.setBackgroundDrawable(new BitmapDrawable());
        spinnerDrivers.setContentView(driverListView);
        // The popup matches the width of the selector view and drops 20 px below it.
        spinnerDrivers.setWidth(view.getWidth());
        spinnerDrivers.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerDrivers.setFocusable(true);
        spinnerDrivers.showAsDropDown(view, 0, 20);
    }

    /**
     * A non-null recyclerView means the popup's list is filled and a tap selects a driver. A null
     * one means the first driver is taken automatically.
     */
    private void getDriversByDispatcher(final RecyclerView recyclerView) {
        Observable<DriversModel> driversAll = appComponent.getDispatcherService().driversAll(roleManager.getRoleId());
        driversAll.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<DriversModel>(getActivity()) {
            @Override
            protected void onSuccess(DriversModel driversModel) {
                driversList = driversModel.data;
                if(recyclerView!=null){
                    recyclerView.setAdapter(new DriversAdapter(getActivity(), driversList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's view tag holds its Driver. A driver picked here is shown
                            // but, unlike the default, is not written to Hawk.
                            selectedDriver = (DriversModel.Driver) v.getTag();
                            inflateSelectDriverInfo();
                            if (spinnerDrivers != null && spinnerDrivers.isShowing())
                                spinnerDrivers.dismiss();
                        }
                    }));
                }else{
                    // An empty list leaves the earlier selection in place. A non-empty list
                    // overwrites any earlier choice with its first driver and stores it under
                    // SELECT_DRIVER_INFO.
                    if (driversList.size() > 0) {
                        selectedDriver = driversList.get(0);
                        Hawk.put(HawkUtils.SELECT_DRIVER_INFO,selectedDriver);
                        inflateSelectDriverInfo();
                    }
                }
            }
        });
    }
}
