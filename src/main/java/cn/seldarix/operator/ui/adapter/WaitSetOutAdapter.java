/*
 * Shows order rows from list_order with start time, name, a type label and two place fields with
 * their headers. The label comes from three checks in order: type "1" or "2", then apts_id > 0,
 * then drts_id > 0. Each later check overwrites what an earlier one set. All rows share one click
 * listener, and each row is tagged with its entity.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.OrderListModel;
import cn.seldarix.operator.ui.adapter.holder.OrderListHolder;

import java.util.ArrayList;

public class WaitSetOutAdapter extends RecyclerView.Adapter<OrderListHolder> {
	private final Context mContext;
	private final View.OnClickListener onClickListener;
	private final ArrayList<OrderListModel.OrderListEntity> dataSource;

	public WaitSetOutAdapter(Context context, ArrayList<OrderListModel.OrderListEntity> listEntities, View.OnClickListener onClickListener) {
		mContext = context;
		this.onClickListener = onClickListener;
		this.dataSource = listEntities;
	}

	@Override
	public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_order, parent, false);
		return new OrderListHolder(view);
	}

	@Override
	public void onBindViewHolder(OrderListHolder holder, int position) {
		OrderListModel.OrderListEntity orderListEntity = dataSource.get(position);
		holder.date.setText(orderListEntity.start_time);
		holder.name.setText(orderListEntity.name);
		// Type "1" and "2" fill the place fields. Any other type leaves them as the recycled row
		// had them, unless apts_id matches below.
		switch (orderListEntity.type) {
			case "1":
				holder.type.setText("拼车");
				holder.headerDeparture.setText("出发地:");
				holder.headerDestination.setText("目的地:");
				holder.city.setText(orderListEntity.departure);
				holder.departure.setText(orderListEntity.destination);
				break;
			case "2":
				holder.type.setText("单程用车");
				holder.headerDeparture.setText("出发地:");
				holder.headerDestination.setText("目的地:");
				holder.city.setText(orderListEntity.departure);
				holder.departure.setText(orderListEntity.destination);
				break;
			default:
				break;
		}
		// apts_id and drts_id must be numeric strings; parseInt throws on null or non-digits. This
		// check runs after the switch and overrides its label and place fields.
		if (Integer.parseInt(orderListEntity.apts_id) > 0) {
			holder.type.setText("接送机");
			holder.headerDeparture.setText("出发地:");
			holder.headerDestination.setText("目的地:");
			holder.city.setText(orderListEntity.departure);
			holder.departure.setText(orderListEntity.destination);
		}
		// This check runs last, so it wins. Example: type "1" with drts_id "5" gets this label and
		// these headers. The place fields keep the values set by the type-1 case.
		if (Integer.parseInt(orderListEntity.drts_id) > 0) {
			holder.type.setText("日包车");
			holder.headerDeparture.setText("上车城市:");
			holder.headerDestination.setText("上车点:");
		}
		holder.itemView.setOnClickListener(onClickListener);
		holder.itemView.setTag(orderListEntity);

	}

	@Override
	public int getItemCount() {
		return dataSource.size();
	}
}
