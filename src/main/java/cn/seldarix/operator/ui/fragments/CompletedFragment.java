/*
 * Shows the completed-order list, fetched one page at a time. onResume and pull-to-refresh reload
 * page 1, and the scroll listener appends the next page; all of them go through loadOrderList,
 * which shares currentPage, isRefresh, mDataSources and the adapter. The first successful load
 * creates the adapter, and later loads reuse it. An empty result swaps the list for the nonOrders
 * text. Tapping a row opens OrderDetailActivity. onDestroy cancels the latest request.
 */
package cn.seldarix.operator.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.seldarix.operator.ui.activities.MainActivity;
import cn.seldarix.operator.ui.activities.OrderDetailActivity;
import cn.seldarix.operator.ui.adapter.WaitSetOutAdapter;
import cn.seldarix.operator.ui.base.BaseFragment;
import cn.seldarix.operator.ui.widget.DividerItemDecoration;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompletedFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.nonOrders)
    TextView nonOrders;
    /**
     * Stays null until the first successful load. It then wraps mDataSources itself, so later
     * loads change that list and only notify. The scroll listener checks for null so that no page
     * is requested before a first page exists.
     */
    private WaitSetOutAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated in onScrolled from the layout manager and read when scrolling goes idle, so it holds
     * the position from the last scroll.
     */
    private int lastVisibleItem;
    /**
     * The 1-based page number sent with each request. It is reset to 1 by every reload (resume,
     * pull-to-refresh), incremented just before an append load and stepped back when that fails.
     */
    public int currentPage = 1;
    private Subscription subscription;

    public CompletedFragment() {
        // Required empty public constructor
    }

    /**
     * The list the adapter reads. Only a refresh load clears it; an append load adds the new page
     * to its end.
     */
    ArrayList<OrderListModel.OrderListEntity> mDataSources = new ArrayList<OrderListModel.OrderListEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * Decides how the response of the load started next is used: true replaces the list, false
     * appends to it. It is set before every load, which keeps its own copy.
     */
    private boolean isRefresh;

    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        isRefresh = true;
        // Runs on every resume, including the first show, so returning from the detail screen
        // always reloads page 1.
        loadOrderList(RoleManager.getInstance().getRoleType());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*
        * 设置下拉刷新监听器和颜色
        * */
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                isRefresh = true;
                loadOrderList(RoleManager.getInstance().getRoleType());
            }
        });
        // The spinner shows at once. The load started in onResume, which runs after onViewCreated,
        // stops it on success or failure.
        mRefreshLayout.setRefreshing(true);
        // The cast needs the RecyclerView to already have a LinearLayoutManager here. onScrolled
        // uses it to read the last visible position.
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        /*
            上拉加载
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) return;
                // Loads more when scrolling stops with the last visible position exactly 3 below the
                // item count (with 20 items, position 17), or at the very end. A list at its top is
                // left to pull-to-refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1)
                        && (lastVisibleItem + 3 == adapter.getItemCount() || !recyclerView.canScrollVertically(1))) {
                    mRefreshLayout.setRefreshing(true);
                    isRefresh = false;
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

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // super is not called, so each row gets only a top offset of the large margin,
                // including the first row.
                outRect.top = (int) getActivity().getResources().getDimension(R.dimen.margin_large);
            }
        });
    }

    private void loadOrderList(RoleType roleType) {

        // Role type is passed in but unused here; the role and id come from roleManager instead.
        final LoginModel.LoginEntity roleInfo = roleManager.getRoleInfo();
        // Keeps this load's own mode. If a refresh starts while an append is in flight, each
        // response is still cleared or appended as it was asked.
        final boolean refresh = isRefresh;
        // The page goes out as a string, e.g. currentPage 3 is sent as "3".
        Observable<OrderListModel> req = service.doneServiceOrder(roleInfo.role, roleManager.getRoleId(), currentPage + "");
        // Holds only the newest request, so onDestroy can cancel just that one. Earlier requests
        // still deliver.
        subscription = req.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<OrderListModel>(getActivity()) {
                    @Override
                    protected void onSuccess(OrderListModel orderListModel) {
                        mRefreshLayout.setRefreshing(false);
                        // Clearing before the add makes a refresh replace the list. E.g. 12 rows
                        // shown and a page of 10 gives 10 rows on refresh, or 22 on append.
                        if (refresh)
                            mDataSources.clear();
                        mDataSources.addAll(orderListModel.data);

                        if (adapter == null) {
                            adapter = new WaitSetOutAdapter(
                                    getActivity(),
                                    mDataSources,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // The adapter is expected to tag each clickable row
                                            // view with its OrderListEntity; the order id comes
                                            // from that tag.
                                            OrderListModel.OrderListEntity orderListEntity = (OrderListModel.OrderListEntity) v.getTag();
                                            Bundle bundle = new Bundle();
                                            bundle.putString(HawkUtils.PREF_ORDER_ID, orderListEntity.order_id);
                                            // The detail screen also gets this fixed status
                                            // string, alongside the order id.
                                            bundle.putString(HawkUtils.PREF_ORDER_STATUS, "2");
                                            ((MainActivity) getActivity()).startActivity(OrderDetailActivity.class, bundle);
                                        }
                                    });
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // Runs after every success, so a reused adapter is attached again as well.
                        mRecyclerView.setAdapter(adapter);

                        // Hiding the whole refresh layout also removes pull-to-refresh. An empty
                        // list comes back only through the onResume reload.
                        if (mDataSources.size() == 0) {
                            mRefreshLayout.setVisibility(View.GONE);
                            nonOrders.setVisibility(View.VISIBLE);
                        } else {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            nonOrders.setVisibility(View.GONE);
                        }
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
        // A load still in flight is not delivered to the gone screen.
        if (subscription != null)
            subscription.unsubscribe();
    }
}
