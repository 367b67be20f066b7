/*
 * Shows region names in rows inflated from a caller-chosen layout, styled by mType. Type "0" marks
 * the selected row with a dark background, white text and a visible arrow. Type "1" shows the
 * layout's drawables only when the region has cities and colors selected text lightOrange. Type
 * "2" strips drawables and colors the text like "1". Rows share one click listener, and each row
 * is tagged with its DataBean. Any other mType gets only the text, tag and listener.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.Regions;
import cn.seldarix.operator.ui.adapter.holder.RegionsHolder;

import java.util.List;

public class RegionsAdapter extends RecyclerView.Adapter<RegionsHolder> {

	List<Regions.DataBean> regionsList;
	int resId;
	View.OnClickListener clickListener;
	private final String mType;

	public RegionsAdapter(List<Regions.DataBean> regionsList, int resId, String type, View.OnClickListener clickListener) {
		this.regionsList = regionsList;
		this.resId = resId;
		this.clickListener = clickListener;
		mType = type;
	}

	@Override
	public RegionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(resId, parent, false);

		RegionsHolder holder = new RegionsHolder(view);
		// The layout's own drawables, put back when a recycled row shows a region with cities again.
		holder.txtRegions.setTag(R.id.txt_regions, holder.txtRegions.getCompoundDrawables());
		return holder;
	}

	@Override
	public void onBindViewHolder(RegionsHolder holder, int position) {
		Context context = holder.txtRegions.getContext();
		Regions.DataBean dataBean = regionsList.get(position);
		holder.txtRegions.setText(dataBean.getRegion_name());

		holder.itemView.setTag(dataBean);
		holder.itemView.setOnClickListener(clickListener);
		// Both branches set background, text color and arrow, so a recycled row never keeps the
		// previous row's styling.
		if (mType.equals("0")) {
			if (dataBean.isSelected()) {
				holder.txtRegions.setBackgroundColor(context.getResources().getColor(R.color.black_deep));
				holder.txtRegions.setTextColor(context.getResources().getColor(android.R.color.white));
				holder.arrow.setVisibility(View.VISIBLE);
			} else {
				holder.txtRegions.setBackgroundColor(context.getResources().getColor(R.color.grey300));
				holder.txtRegions.setTextColor(context.getResources().getColor(R.color.black_deep));
				holder.arrow.setVisibility(View.INVISIBLE);
			}
		}
		// getCities is read with size(), so every region shown in this mode must have a non-null
		// cities list.
		if (mType.equals("1")) {
			if (dataBean.getCities().size() == 0) {
				holder.txtRegions.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				// Reads the drawables saved in onCreateViewHolder. setCompoundDrawables keeps the
				// bounds those drawables already had, so their size matches the layout.
				Drawable[] drawables = (Drawable[]) holder.txtRegions.getTag(R.id.txt_regions);
				holder.txtRegions.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			}
			if (dataBean.isSelected()) {
				holder.txtRegions.setTextColor(context.getResources().getColor(R.color.lightOrange));
			} else {
				holder.txtRegions.setTextColor(context.getResources().getColor(R.color.black_deep));
			}
		}
		// Always clears drawables, so no row in this mode ever shows an icon.
		if (mType.equals("2")) {
			holder.txtRegions.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (dataBean.isSelected()) {
				holder.txtRegions.setTextColor(context.getResources().getColor(R.color.lightOrange));
			} else {
				holder.txtRegions.setTextColor(context.getResources().getColor(R.color.black_deep));
			}
		}
	}

	@Override
	public int getItemCount() {
		return regionsList.size();
	}
}
