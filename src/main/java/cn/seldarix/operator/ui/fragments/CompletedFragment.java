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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists completed orders for the current role one page at a time. Pull-to-refresh reloads from
 * page 1, and scrolling close to the end appends the next page.
 */
public class CompletedFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.nonOrders)
    TextView nonOrders;
    private WaitSetOutAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItem;
    /**
     * The 1-based page number sent with each request. It is reset to 1 by pull-to-refresh and
     * incremented just before an append load.
     */
    public int currentPage = 1;

    public CompletedFragment() {
        // Required empty public constructor
    }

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
     * Decides how the next successful response is used: true replaces the list, false appends to
     * it. It is set before every load.
     */
    private boolean isRefresh;

    @Override
    public void onResume() {
        super.onResume();
        isRefresh = true;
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
        // Shows the spinner at once, because onResume starts a load as soon as the fragment is
        // visible.
        mRefreshLayout.setRefreshing(true);
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        /*
            上拉加载
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) return;
                // Loads more only when scrolling stops with the last visible position exactly 3
                // below the item count. For example, with 20 items it must be position 17, so
                // stopping at any other position loads nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 3 == adapter.getItemCount()) {
                    mRefreshLayout.setRefreshing(true);
                    isRefresh = false;
                    currentPage++;
                    loadOrderList(RoleManager.getInstance().getRoleType());
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached here because onScrollStateChanged is not given item positions.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a top gap of margin_large, converted to whole pixels by
                // truncation.
                float dimension = getActivity().getResources().getDimension(R.dimen.margin_large);
                outRect.top = (int) dimension;
            }
        });
    }

    /**
     * Requests page currentPage of completed orders for the logged-in role. The network call runs
     * on the io scheduler and the result is handled on the main thread.
     */
    private void loadOrderList(RoleType roleType) {

        final LoginModel.LoginEntity roleInfo = roleManager.getRoleInfo();
        Observable<OrderListModel> req = service.doneServiceOrder(roleInfo.role, roleManager.getRoleId(), currentPage + "");
        req.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<OrderListModel>(getActivity()) {
                    @Override
                    protected void onSuccess(OrderListModel orderListModel) {
                        mRefreshLayout.setRefreshing(false);
                        // Clearing before addAll makes a refresh replace the list instead of
                        // duplicating items.
                        if (isRefresh)
                            mDataSources.clear();
                        mDataSources.addAll(orderListModel.data);

                        // The adapter is built once and holds mDataSources itself, so later loads
                        // change that same list and only need a notify.
                        if (adapter == null) {
                            adapter = new WaitSetOutAdapter(
                                    getActivity(),
                                    mDataSources,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            OrderListModel.OrderListEntity orderListEntity = (OrderListModel.OrderListEntity) v.getTag();
                                            Bundle bundle = new Bundle();
                                            bundle.putString(HawkUtils.PREF_ORDER_ID, orderListEntity.order_id);
                                            // Every order opened from this list passes the same
                                            // fixed status value to the detail screen.
                                            bundle.putString(HawkUtils.PREF_ORDER_STATUS, "2");
                                            ((MainActivity) getActivity()).startActivity(OrderDetailActivity.class, bundle);
                                        }
                                    });
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        mRecyclerView.setAdapter(adapter);

                        // An empty result hides the whole swipe layout and shows the placeholder.
                        // An empty page appended to a non-empty list keeps the list visible.
                        if (mDataSources.size() == 0) {
                            mRefreshLayout.setVisibility(View.GONE);
                            nonOrders.setVisibility(View.VISIBLE);
                        } else {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            nonOrders.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
