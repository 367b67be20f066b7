/*
 * Fills rows inflated from list_drop_down_cars with a car's name and its two license fields. Each
 * row reads from the list given to the constructor by position, and the item count is that list's
 * size.
 */
package cn.seldarix.operator.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.CarsHolder;
import cn.seldarix.operator.data.bean.CarsModel;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<CarsHolder> {
	private final Context mContext;
	private final List<CarsModel.Car> mCarsList;

	public CarAdapter(Context context, List<CarsModel.Car> carList) {
		mContext = context;
		mCarsList = carList;
	}

	@Override
	public CarsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_drop_down_cars, parent, false);

		return new CarsHolder(view);
	}

	@Override
	public void onBindViewHolder(CarsHolder holder, int position) {
		// The list is read by position, not copied. Changes the caller makes show only after a
		// notify call on this adapter.
		CarsModel.Car car = mCarsList.get(position);
		holder.mCarName.setText(car.car_name);
		holder.car_license_hk.setText(car.car_license_hk);
		holder.car_license_sz.setText(car.car_license_sz);
	}

	@Override
	public int getItemCount() {
		// Size of the shared list. An empty list shows no rows.
		return mCarsList.size();
	}
}
