/*
 * Shows city names in rows inflated from a caller-chosen layout. Each row is tagged with its
 * CitiesBean and uses one shared click listener, so the listener reads the tag to learn which city
 * was tapped. Selected cities get the lightOrange text color and the rest get black_deep.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.Regions;
import cn.seldarix.operator.ui.adapter.holder.RegionsHolder;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<RegionsHolder> {

	List<Regions.DataBean.CitiesBean> citiesBeanList;
	int resId;
	View.OnClickListener clickListener;

	public CountriesAdapter(List<Regions.DataBean.CitiesBean> citiesBeanList, int resId, View.OnClickListener clickListener) {
		this.citiesBeanList = citiesBeanList;
		this.resId = resId;
		this.clickListener = clickListener;
	}

	@Override
	public RegionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout comes from resId, so one adapter class can serve different row designs.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(resId, parent, false);

		return new RegionsHolder(view);
	}

	@Override
	public void onBindViewHolder(RegionsHolder holder, int position) {
		Context context = holder.txtRegions.getContext();
		Regions.DataBean.CitiesBean citiesBean = citiesBeanList.get(position);
		holder.txtRegions.setText(citiesBean.getName());
		// The tag is the only link from the clicked view back to its CitiesBean.
		holder.itemView.setTag(citiesBean);
		holder.itemView.setOnClickListener(clickListener);
		// Removes any compound drawables from the row's layout, so city rows never show an icon.
		holder.txtRegions.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// Color is set in both branches, so a recycled row never keeps the previous city's color.
		if (citiesBean.isSelected()) {
			holder.txtRegions.setTextColor(context.getResources().getColor(R.color.lightOrange));
		} else {
			holder.txtRegions.setTextColor(context.getResources().getColor(R.color.black_deep));
		}
	}

	@Override
	public int getItemCount() {
		return citiesBeanList.size();
	}
}
