/*
 * Shows one order's details and lets a driver start or end service on it or call the passenger.
 * initViews reads the order id and status from the intent and sets up the action button. Each
 * onResume fetches the order again, and inflateOrderDetail fills the labels, the price breakdown
 * and the number to call. The action button calls startService or endService depending on the
 * status. The call button dials directly, asking for CALL_PHONE permission first when it is
 * missing.
 */
package cn.seldarix.operator.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.BaseModel;
import cn.seldarix.operator.data.bean.OrderDetailModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * This request code is matched in onRequestPermissionsResult so that a call can resume after
     * the permission dialog.
     */
    private static final int REQUEST_PERMISSION_CALL = 48;
    @BindView(R.id.driver)
    TextView driver;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.departure)
    TextView departure;
    @BindView(R.id.destination)
    TextView destination;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.passengerNum)
    TextView passengerNum;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.action)
    TextView action;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.headerDeparture)
    TextView headerDeparture;
    @BindView(R.id.headerDestination)
    TextView headerDestination;
    @BindView(R.id.extrasLayout)
    View extrasLayout;
    @BindView(R.id.amountDetailContainer)
    LinearLayout amountDetailContainer;
    private boolean isStartedService = false;
    private String orderId;
    private OrderDetailModel mOrderDetailInfo;
    private String orderStatus;
    /**
     * Holds the unformatted mobile of the first join item. It is set by inflateOrderDetail and
     * dialed by both call paths, so it stays null until the detail request has succeeded.
     */
    private String mAttemptCallMobile;

    private void inflateOrderDetail() {
        // Only the first join item supplies the phone number and customer name, so join_items must
        // be non-empty or get(0) throws.
        mAttemptCallMobile = mOrderDetailInfo.data.join_items.get(0).mobile;
        date.setText(mOrderDetailInfo.data.order.start_time);
        switch (mOrderDetailInfo.data.order.type) {
            case "1":
                type.setText("拼车");
                break;
            case "2":
                type.setText("单程用车");
                break;
            default:
                break;
        }
        //订单类型 1拼车 2单程用车
        switch (mOrderDetailInfo.data.order.type) {
            case "1":
                type.setText("拼车");
                headerDeparture.setText("出发地");
                headerDestination.setText("目的地");
                break;
            case "2":
                type.setText("单程用车");
                headerDeparture.setText("出发地");
                headerDestination.setText("目的地");
                break;
            default:
                break;
        }
        // These checks run in order and each one overrides the earlier label. A positive apts_id
        // makes the order an airport transfer. A positive drts_id wins over that, sets day
        // charter, and relabels the headers as boarding city and boarding point. For example, type
        // "1" with apts_id "0" and drts_id "3" ends as 日包车. Both ids must parse as integers.
        if (Integer.parseInt(mOrderDetailInfo.data.order.apts_id) > 0) {
            type.setText("接送机");
            headerDeparture.setText("出发地");
            headerDestination.setText("目的地");
        }
        if (Integer.parseInt(mOrderDetailInfo.data.order.drts_id) > 0) {
            type.setText("日包车");
            headerDeparture.setText("上车城市");
            headerDestination.setText("上车点");
        }
        departure.setText(mOrderDetailInfo.data.order.departure);
        destination.setText(mOrderDetailInfo.data.order.destination);
        driver.setText(mOrderDetailInfo.data.order.driver_name);
        carType.setText(mOrderDetailInfo.data.order.car_type);
        name.setText(mOrderDetailInfo.data.join_items.get(0).customer_name);

        // The label shows the number as transformed by StringUtils.shelterPhoneNum, while calls
        // use the raw value stored in mAttemptCallMobile.
        mobile.setText(StringUtils.shelterPhoneNum(mOrderDetailInfo.data.join_items.get(0).mobile));
        // The passenger count is the number of join items, and any child seat count other than "0"
        // is appended; for example, 3 items and "1" seat give "3人 (1儿童座椅)".
        if (!mOrderDetailInfo.data.order.child_seat_num.equals("0")) {
            passengerNum.setText(mOrderDetailInfo.data.join_items.size() + "人 (" + mOrderDetailInfo.data.order.child_seat_num + "儿童座椅)");
        } else {
            passengerNum.setText(mOrderDetailInfo.data.join_items.size() + "人");
        }
        price.setText("¥" + mOrderDetailInfo.data.cooperator_income.base.value);
        // Clearing the container first stops rows from piling up, since this runs after every
        // resume.
        amountDetailContainer.removeAllViews();
        for (OrderDetailModel.Extras item : mOrderDetailInfo.data.cooperator_income.extras) {
            if (!item.value.equals("0")) {//0元的服务不展示
                // extrasLayout is only ever made visible here and is never hidden again, so it
                // stays shown once any extra with a nonzero value has appeared.
                extrasLayout.setVisibility(View.VISIBLE);
                View itemView = View.inflate(mContext, R.layout.item_price_detail, null);
                ((TextView) itemView.findViewById(R.id.item_name)).setText(item.name);
                ((TextView) itemView.findViewById(R.id.item_value)).setText(item.value);
                amountDetailContainer.addView(itemView);
            }
        }

        amount.setText("¥" + mOrderDetailInfo.data.cooperator_income.amount.value);
        // When there is a message, the customer name is appended in parentheses after it;
        // otherwise only the name is shown.
        if (mOrderDetailInfo.data.order.message_words != null) {
            note.setText(mOrderDetailInfo.data.order.message_words + "(" + mOrderDetailInfo.data.order.custom_name + ")");
        } else {
            note.setText(mOrderDetailInfo.data.order.custom_name);
        }
    }

    @OnClick({R.id.action, R.id.call})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.action:
                // Status "1" means the button is already in end-service mode, as set by
                // switchBtnAction in initViews; any other status starts service instead.
                if (orderStatus.equals("1")) {
                    stopDriverService();
                } else {
                    startDriverService();
                }
                break;
            case R.id.call:
                //直接调用
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                // Without the permission, the call is deferred: the result arrives in
                // onRequestPermissionsResult, which places the call only if permission was
                // granted.
                if (permission != PackageManager.PERMISSION_GRANTED) {//没有权限的时候
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
                } else {
                    // ACTION_CALL dials right away without the dialer's confirmation step, which
                    // is why CALL_PHONE must be held.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mAttemptCallMobile));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_orders_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //传递的参数
        orderId = getIntent().getStringExtra(HawkUtils.PREF_ORDER_ID);
        orderStatus = getIntent().getStringExtra(HawkUtils.PREF_ORDER_STATUS);
        // The action button is hidden for company dispatchers and for status "2"; for status "1"
        // it is switched to end-service styling below.
        if (roleManager.getRoleType().equals(RoleType.COMPANYDISPATCHER) || orderStatus.equals("2")) {
            action.setVisibility(View.GONE);
        }
        if (orderStatus.equals("1")) {
            switchBtnAction();
        }
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "订单详情";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the details after the user returns from the dialer or
        // another screen.
        reqOrderDetail();
    }

    /*--------------------------   请求订单详情-----------------------------------*/
    private void reqOrderDetail() {
        Observable<OrderDetailModel> req = apiService.orderDetail(orderId);
        req.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<OrderDetailModel>(mContext) {
            @Override
            protected void onSuccess(OrderDetailModel orderDetailModel) {
                mOrderDetailInfo = orderDetailModel;
                inflateOrderDetail();
            }
        });
    }

    /*---------------------        结束服务-----------------------------------*/
    private void stopDriverService() {
        // Ending service sends the order id, role id and role; the screen closes only on success.
        Observable<BaseModel> req = driverRoleService.endService(orderId, roleManager.getRoleId(), roleManager.getRoleInfo().role);
        req.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<BaseModel>(mContext) {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CALL:
                // Received permission result for call phone permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mAttemptCallMobile));
                    startActivity(intent);
                }
                break;
        }

    }

    /*---------------------        开始服务-----------------------------------*/
    private void startDriverService() {
        Observable<BaseModel> req = driverRoleService.startService(orderId);
        req.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<BaseModel>(mContext) {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                // The button is restyled just before the activity finishes, so the new styling is
                // barely visible.
                switchBtnAction();
                finish();
            }
        });
    }

    private void switchBtnAction() {
        // Turns the action button into the end-service button, white on deep black, and records
        // that service has started.
        action.setText("结束服务");
        action.setTextColor(getResources().getColor(R.color.white));
        action.setBackgroundColor(getResources().getColor(R.color.black_deep));
        isStartedService = true;
    }

    private void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view's natural height is measured first; the view then starts at 1 px and visible so
        // the animation grows it from almost nothing. The duration is the height divided by the
        // density, so 300 px at density 2.0 gives 150 ms.
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height returns to WRAP_CONTENT so later content changes
                // still resize the view. Before that it is a fraction of the measured height; for
                // example, 200 px at 0.5 gives 100 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(final View v) {
        // Uses the last measured height, so the view must already have been laid out. The duration
        // follows the same px-per-density rule; for example, 240 px at density 3.0 gives 80 ms.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE; earlier frames shrink the height
                // linearly, so 240 px at 0.25 gives 180 px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


}
