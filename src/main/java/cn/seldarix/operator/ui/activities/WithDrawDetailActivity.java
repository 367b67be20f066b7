/*
 * Shows a paged list of saving records in a RecyclerView. initViews wires a scroll listener and an
 * item decoration, then requests page 1. loadWithDrawList fetches one page from apiService.savings
 * off the main thread and appends it to mDataSources on the main thread. On the first response it
 * builds a WithDrawDetailAdapter over that same list; after that it only notifies the adapter.
 * When scrolling settles within three rows of the end, the listener bumps currentPage and loads
 * again, so pages arrive in order and are appended.
 */
package cn.seldarix.operator.ui.activities;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.bean.SavingModel;
import cn.seldarix.operator.ui.adapter.WithDrawDetailAdapter;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.widget.DividerItemDecoration;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawDetailActivity extends BaseActivity {

	/**
	 * Page number sent to the server. It starts at 1 and is raised only by the scroll listener,
	 * just before the next load.
	 */
	public int currentPage = 1;

	@BindView(R.id.recyclerView) RecyclerView mRv;
	@BindView(R.id.nonOrders) TextView nonOrders;

	/**
	 * Holds every page received so far. The adapter keeps this same instance, so items added here
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<SavingModel.DataBean> mDataSources;
	WithDrawDetailAdapter adapter;

	/**
	 * Written by onScrolled and read by onScrollStateChanged, so the idle check uses the last
	 * position seen while scrolling.
	 */
	private int lastVisibleItem;
	private LinearLayoutManager linearLayoutManager;

	@Override
	protected int setContentViewLayoutResId() {
		return R.layout.activity_with_draw_detail;
	}

	@Override
	protected String setNormalAppBarTitle() {
		return "收入明细";
	}

	@Override
	protected void initViews() {
		super.initViews();
		mDataSources = new ArrayList<>();
		// The cast relies on the RecyclerView's layout manager being a LinearLayoutManager. Any
		// other kind throws ClassCastException here.
		linearLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
		mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Load the next page when scrolling stops near the end of the list
				if (adapter != null
						&& newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItem + 3 >= adapter.getItemCount()) {
					// Example: lastVisibleItem 17 and 20 items gives 17 + 3 >= 20, so page 2 is
					// requested. The adapter stays null until the first response, so no paging
					// happens before then.
					currentPage++;
					loadWithDrawList();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

			}
		});
		mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL) {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Every row, including the first, gets margin_large as its top offset. The
				// superclass offsets are not used here because super is not called.
				float margin = WithDrawDetailActivity.this.getResources().getDimension(R.dimen.margin_large);
				outRect.top = (int) margin;
			}
		});
		loadWithDrawList();
	}

	private void loadWithDrawList() {

		LoginModel.LoginEntity roleInfo = roleManager.getRoleInfo();
		// The page goes to the server as a string, e.g. "2".
		Observable<SavingModel> req = apiService.savings(roleInfo.role, roleManager.getRoleId(), "" + currentPage);
		// The request runs on the IO scheduler, and results are observed on the main thread so
		// onSuccess can touch views.
		req.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new NetSubscriber<SavingModel>(mContext) {

					@Override
					protected void onSuccess(SavingModel savingModel) {
						// Appends rather than replaces, so the list grows by one page per
						// successful load.
						mDataSources.addAll(savingModel.getData());
						if (adapter == null) {
							adapter = new WithDrawDetailAdapter(mContext, mDataSources);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Runs on every success, so the adapter is re-set even when it already
						// exists.
						mRv.setAdapter(adapter);

						// The empty label shows only when no page has returned any data.
						if (mDataSources.size() == 0) {
							nonOrders.setVisibility(View.VISIBLE);
						} else {
							nonOrders.setVisibility(View.GONE);
						}
					}
				});

	}

}
