/*
 * Shows saving records from list_withdraw_detail with a signed amount, the creation time and an
 * order-type label. The adapter reads the list it was given, and WithDrawDetailActivity appends
 * pages to that list before notifying.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.SavingModel;
import cn.seldarix.operator.ui.adapter.holder.WithDrawDetailHolder;

import java.util.ArrayList;

public class WithDrawDetailAdapter extends RecyclerView.Adapter<WithDrawDetailHolder> {

	private final Context mContext;
	private final ArrayList<SavingModel.DataBean> mDataList;

	public WithDrawDetailAdapter(Context context, ArrayList<SavingModel.DataBean> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public WithDrawDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_withdraw_detail, parent, false);

		return new WithDrawDetailHolder(view);
	}

	@Override
	public void onBindViewHolder(WithDrawDetailHolder holder, int position) {
		SavingModel.DataBean dataBean = mDataList.get(position);
		// Only "0" gets a plus sign. Any other value, e.g. "1" with amount "50", shows "-50".
		if (dataBean.getIs_cash_out().equals("0")) {
			holder.amount.setText("+" + dataBean.getAmount());
		} else {
			holder.amount.setText("-" + dataBean.getAmount());
		}

		holder.date.setText(dataBean.getCreated_at());
		// Checks run in order: apts_id > 0, then drts_id > 0, then type "1", then type "2". Null
		// ids are skipped, but a non-numeric id throws. If nothing matches, orderType keeps the
		// text a recycled row had.
		if (dataBean.getApts_id() !=null &&Integer.parseInt(dataBean.getApts_id())>0){
			holder.orderType.setText("接送机");
		}else if (dataBean.getDrts_id()!=null &&Integer.parseInt(dataBean.getDrts_id())>0){
			holder.orderType.setText("日包车");
		}else if (dataBean.getType().equals("1")){
			holder.orderType.setText("拼车");
		}else if (dataBean.getType().equals("2")){
			holder.orderType.setText("包车");
		}
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}
}
