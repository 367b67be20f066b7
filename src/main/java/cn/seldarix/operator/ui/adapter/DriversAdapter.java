/*
 * Shows drivers in rows inflated from list_drop_down_drivers. Each row shows the name with the
 * mobile number, the cooperator name and an avatar loaded by Glide. Each row shares one click
 * listener and is tagged with its Driver, so the listener finds the tapped driver through the tag.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.DriversModel;
import cn.seldarix.operator.ui.adapter.holder.DriversHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class DriversAdapter extends RecyclerView.Adapter<DriversHolder> {

	private final Context mContext;
	private final List<DriversModel.Driver> mDriverList;
	private final View.OnClickListener mClickListener;

	public DriversAdapter(Context context, List<DriversModel.Driver> driverList, View.OnClickListener onClickListener) {
		mContext = context;
		mDriverList = driverList;
		mClickListener = onClickListener;
	}

	@Override
	public DriversHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_drop_down_drivers, parent, false);
		return new DriversHolder(view);
	}

	@Override
	public void onBindViewHolder(DriversHolder holder, int position) {
		DriversModel.Driver driver = mDriverList.get(position);
		// Example: name "Li" and mobile "138" produce "Li(138)".
		holder.name.setText(driver.name + "(" + driver.mobile + ")");
		holder.cooperator_name.setText(driver.cooperator_name);
		// On a load failure Glide shows ic_default_head. The fab_open animation plays when the
		// image is set.
		Glide.with(mContext)
				.load(driver.avatar)
				.error(R.mipmap.ic_default_head)
				.animate(R.anim.fab_open)
				.into(holder.driverAvatar);
		holder.itemView.setOnClickListener(mClickListener);
		// The listener uses this tag to find the Driver behind the clicked row.
		holder.itemView.setTag(driver);
	}

	@Override
	public int getItemCount() {
		return mDriverList.size();
	}
}
