/*
 * Caches a driver row's avatar, name and cooperator-name views so the adapter can bind data
 * without repeated lookups.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.CircleImageView;

public class DriversHolder extends RecyclerView.ViewHolder {
    public CircleImageView driverAvatar;
    public TextView name;
    public TextView cooperator_name;

    public DriversHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        cooperator_name = (TextView) itemView.findViewById(R.id.cooperator_name);
        // The cast throws ClassCastException if the layout's driverAvatar view is not a
        // CircleImageView.
        driverAvatar = (CircleImageView) itemView.findViewById(R.id.driverAvatar);
    }

}
