/*
 * Lists the current role's canceled orders in a swipe-to-refresh RecyclerView, page by page. Loads
 * are started by onResume, by a pull, by RefreshWaitOrders events and by scrolling near the end.
 * All of them go through loadOrderList, steered by the shared currentPage and isRefresh fields:
 * page 1 replaces the list, and later pages append to it. Tapping an order opens
 * OrderDetailActivity with its id and status "0". An empty result hides the list and shows the
 * nonOrders view instead.
 */
package cn.seldarix.operator.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.bean.OrderListModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.data.config.RoleType;
import cn.seldarix.operator.data.prefs.RoleManager;
import cn.seldarix.operator.event.RefreshWaitOrders;
import cn.seldarix.operator.ui.activities.OrderDetailActivity;
import cn.seldarix.operator.ui.adapter.WaitSetOutAdapter;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.widget.DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CanceledOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.nonOrders)
    TextView nonOrders;
    private WaitSetOutAdapter adapter;
    /**
     * The adapter is given this same list, so clearing or appending here followed by
     * notifyDataSetChanged updates the screen.
     */
    ArrayList<OrderListModel.OrderListEntity> mDataSources=new ArrayList<>();

    /**
     * 1-based page number, sent as a string with each request.
     */
    public int currentPage=1;
    private Subscription subscription;
    /**
     * Updated on every scroll event, for the check made when scrolling goes idle.
     */
    private int lastVisibleItem;
    /**
     * True makes the next response replace the list, and false makes it append.
     */
    private boolean isRefresh;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so RefreshWaitOrders events reach this fragment; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 收到刷新事件后重新加载订单列表
     */
    @Subscribe
    public void onEventMainThread(RefreshWaitOrders refreshWaitOrders) {
        Log.e("lifecycle","onEventMainThread");
        // Reloads page 1, and isRefresh makes the response replace the list instead of appending
        // to it.
        currentPage=1;
        isRefresh=true;
        loadOrderList(RoleManager.getInstance().getRoleType());
    }

    @Override
    protected int setFragmentLayoutResId() {
        return R.layout.fragment_wait_set_out;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                isRefresh=true;
                loadOrderList(RoleManager.getInstance().getRoleType());
            }
        });
        // The spinner shows from view creation until the first load, started in onResume, succeeds
        // or fails.
        mRefreshLayout.setRefreshing(true);

        // The cast requires the layout to give the RecyclerView a LinearLayoutManager.
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads when scrolling stops with the last visible position exactly
                // three below the item count, e.g. 20 items and index 17 visible, or at the very
                // end. A list at its top is left to pull-to-refresh.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1)
                        && (lastVisibleItem + 3 == adapter.getItemCount() || !recyclerView.canScrollVertically(1))) {
                    // The page is advanced before the request goes out, and a failed request steps
                    // it back.
                    mRefreshLayout.setRefreshing(true);
                    isRefresh=false;
                    currentPage++;
                    loadOrderList(RoleManager.getInstance().getRoleType());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        /*override top*/
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // super is not called, so every item, the first included, gets only a top offset
                // of margin_large.
                outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin_large);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("lifecycle","fragment onResume");
        // Reloads from page 1 and replaces the list, so returning to the screen shows fresh data.
        currentPage=1;
        isRefresh=true;
        loadOrderList(RoleManager.getInstance().getRoleType());
    }

    private void loadOrderList(RoleType roleType) {
        LoginModel.LoginEntity roleInfo = roleManager.getRoleInfo();
        // The mode is copied so each response is handled the way its own request asked. This holds
        // even if a later load changes isRefresh before the response arrives.
        final boolean refresh=isRefresh;
        // service and roleManager come from BaseFragment. Page 2 is sent as "2".
        Observable<OrderListModel> req = service.canceledOrder(roleInfo.role,roleManager.getRoleId(),currentPage+"");
        // Each load replaces the stored subscription, so onDestroy can cancel only the latest one.
        subscription=req.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new NetSubscriber<OrderListModel>(getActivity()) {
            @Override
            protected void onSuccess(OrderListModel orderListModel) {
                mRefreshLayout.setRefreshing(false);
                if(refresh) {
                    mDataSources.clear();
                }
                mDataSources.addAll(orderListModel.data);
                // The adapter is built on the first success and reused afterwards, since it shares
                // mDataSources.
                if(adapter==null){
                    adapter = new WaitSetOutAdapter(getActivity(), mDataSources, new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            OrderListModel.OrderListEntity orderListEntity= (OrderListModel.OrderListEntity) v.getTag();
                            Bundle bundle=new Bundle();
                            bundle.putString(HawkUtils.PREF_ORDER_ID,orderListEntity.order_id);
                            // The detail screen always receives status "0" for orders opened from
                            // this list.
                            bundle.putString(HawkUtils.PREF_ORDER_STATUS,"0");
                            ((BaseActivity)getActivity()).startActivity(OrderDetailActivity.class,bundle);
                        }
                    });
                }else{
                    adapter.notifyDataSetChanged();
                }
                mRecyclerView.setAdapter(adapter);
                // With no orders, the whole refresh layout, list included, is hidden and the
                // nonOrders view shows. Loads from onResume and events can still bring the list
                // back.
                if(mDataSources.size()==0){
                    mRefreshLayout.setVisibility(View.GONE);
                    nonOrders.setVisibility(View.VISIBLE);
                }else{
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    nonOrders.setVisibility(View.GONE);
                }

            }
            @Override
            protected void onJsonParseException() {
                super.onJsonParseException();
            }
            // A failed load stops the spinner, and a failed next page is asked for again.
            @Override
            public void onError(Throwable e) {
                // For example, if loading page 3 fails, currentPage goes back to 2 and the next
                // scroll asks for page 3 again.
                super.onError(e);
                mRefreshLayout.setRefreshing(false);
                if(!refresh)
                    currentPage--;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Neither refresh events nor a load still in flight reach the gone screen.
        EventBus.getDefault().unregister(this);
        // Null when no load was ever started.
        if(subscription!=null)
            subscription.unsubscribe();
    }
}
