/*
 * Shows the current role's orders waiting to set out as a paged list from
 * service.waitServiceOrder, using the same paging scheme as ServicingFragment. Reload triggers set
 * currentPage to 1 and isRefresh to true, while the scroll listener advances the page with
 * isRefresh false. loadOrderList copies the flag to choose between replacing and appending.
 * Besides onResume and pull-to-refresh, a full reload can come from a RefreshWaitOrders event on
 * the default EventBus, registered from onCreate to onDestroy, or from the public refresh method.
 * Tapping a row opens OrderDetailActivity with status "0".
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

public class WaitSetOutFragment extends BaseFragment {

    /**
     * Last visible adapter position. It is updated in onScrolled and compared against the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Whether the next load replaces mDataSources (true) or appends a page (false). Each trigger
     * sets it just before calling loadOrderList.
     */
    private boolean isRefresh;
    /**
     * Stays null until the first successful load, which keeps the scroll listener from requesting
     * further pages before then.
     */
    private WaitSetOutAdapter adapter;
    /**
     * Page number sent with the next request. Every reload path resets it to 1, and each next-page
     * load raises it by one.
     */
    public int currentPage=1;
    private Subscription subscription;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * All orders loaded so far. It is emptied only when a refresh-mode load succeeds.
     */
    ArrayList<OrderListModel.OrderListEntity> mDataSources =new ArrayList<>();
    @BindView(R.id.nonOrders)
    TextView nonOrders;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so RefreshWaitOrders events reach onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }
    /**
     * With no threadMode given, EventBus runs this on whichever thread posts the event, whatever
     * the method is called. Views are touched only later, on the main thread, by the load's
     * handlers. Unlike refresh(), it does not show the spinner.
     */
    @Subscribe
    public void onEventMainThread(RefreshWaitOrders refreshWaitOrders){
        Log.e("lifecycle","onEventMainThread");
        // Reloads page 1 and replaces the list instead of appending.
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
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                isRefresh=true;
                loadOrderList(RoleManager.getInstance().getRoleType());
            }
        });
        // The spinner runs until the first load, started by onResume right after view creation,
        // reports success or failure.
        mRefreshLayout.setRefreshing(true);

        // This must already be a LinearLayoutManager; it is kept so onScrolled can read the last
        // visible position.
        linearLayoutManager= (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops near the end of the list or at its very
                // end; a list at its top is left to pull-to-refresh
                if (adapter!=null&&newState==RecyclerView.SCROLL_STATE_IDLE&&recyclerView.canScrollVertically(-1)
                        &&(lastVisibleItem+3==adapter.getItemCount()||!recyclerView.canScrollVertically(1))){
                    mRefreshLayout.setRefreshing(true);
                    isRefresh=false;
                    currentPage++;
                    loadOrderList(RoleManager.getInstance().getRoleType());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs while scrolling, before the idle state arrives, so the check above sees the
                // position where scrolling stopped.
                lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Replaces the divider's offsets with a top gap of margin_large pixels, truncated
                // to int, above every row.
                outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin_large);
            }
        });


    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("lifecycle","fragment onResume");
        // Reloads from page 1 and marks the result as a replacement, so returning to the screen
        // does not append the same orders twice.
        currentPage=1;
        isRefresh=true;
        loadOrderList(RoleManager.getInstance().getRoleType());
    }

    /**
     * Shows the spinner and reloads the first page, as pull-to-refresh does.
     */
    public void refresh(){
        // Unlike the event handler, this also shows the spinner, which the load's success or error
        // handler turns off.
        mRefreshLayout.setRefreshing(true);
        currentPage=1;
        isRefresh=true;
        loadOrderList(RoleManager.getInstance().getRoleType());
    }

    private void loadOrderList(RoleType roleType) {




        LoginModel.LoginEntity roleInfo = roleManager.getRoleInfo();
        // The mode is copied now, since a later trigger can change isRefresh before this response
        // comes back.
        final boolean refresh=isRefresh;
        Observable<OrderListModel> req=service.waitServiceOrder(roleInfo.role,roleManager.getRoleId(),currentPage+"");
        // Runs the request on an IO thread and delivers results on the main thread, so the
        // handlers can update views.
        subscription=req.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<OrderListModel>(getActivity()) {
                    @Override
                    protected void onSuccess(OrderListModel orderListModel) {
                        mRefreshLayout.setRefreshing(false);
                        if (refresh){
                            mDataSources.clear();
                        }
                        mDataSources.addAll(orderListModel.data);
                        // The first success creates the adapter with mDataSources; each later
                        // success only calls notifyDataSetChanged.
                        if (adapter==null){
                            adapter=new WaitSetOutAdapter(getActivity(),mDataSources,new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Each row view's tag must be its OrderListEntity, or this
                                    // cast fails.
                                    OrderListModel.OrderListEntity orderListEntity = (OrderListModel.OrderListEntity) v.getTag();
                                    Bundle bundle=new Bundle();
                                    bundle.putString(HawkUtils.PREF_ORDER_ID,orderListEntity.order_id);
                                    // This list passes status "0", where ServicingFragment's
                                    // handler passes "1".
                                    bundle.putString(HawkUtils.PREF_ORDER_STATUS,"0");
                                    ((BaseActivity)getActivity()).startActivity(OrderDetailActivity.class,bundle);
                                }
                            });
                        }else {
                            adapter.notifyDataSetChanged();
                        }

                        mRecyclerView.setAdapter(adapter);
                        // An empty result hides the SwipeRefreshLayout itself, so until rows
                        // return only onResume, the event or refresh() can reload.
                        if (mDataSources.size()==0){
                            mRefreshLayout.setVisibility(View.GONE);
                            nonOrders.setVisibility(View.VISIBLE);
                        }else {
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
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                        if (!refresh)
                            currentPage--;
                    }
                });



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Neither refresh events nor a load still in flight reach the gone screen.
        EventBus.getDefault().unregister(this);
        if (subscription!=null)
            subscription.unsubscribe();
    }
}
