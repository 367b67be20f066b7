/*
 * Caches one car row's name and two licence TextViews in the constructor, so an adapter can fill
 * recycled rows without looking the views up again.
 */
package cn.seldarix.operator.data.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class CarsHolder extends RecyclerView.ViewHolder {

    public TextView mCarName;
    public TextView car_license_hk;
    public TextView car_license_sz;

    public CarsHolder(View itemView) {
        super(itemView);
        // A missing id gives null here, and a non-TextView view throws ClassCastException.
        this.mCarName = (TextView) itemView.findViewById(R.id.carName);
        this.car_license_hk = (TextView) itemView.findViewById(R.id.car_license_hk);
        this.car_license_sz = (TextView) itemView.findViewById(R.id.car_license_sz);
    }
}
