/*
 * Caches a row's customer avatar and five TextViews for customer name, order number, departure
 * time, origin and destination, so the adapter only sets values when binding.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.CircleImageView;

public class WaitSetOutHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatar;
    public TextView customerName, orderNumber, departTime, depart, destination;

    public WaitSetOutHolder(View itemView) {
        super(itemView);
        customerName = (TextView) itemView.findViewById(R.id.customerName);
        // Unlike the TextViews, this cast requires the layout's avatar view to be a
        // CircleImageView.
        avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        orderNumber = (TextView) itemView.findViewById(R.id.orderNumber);
        departTime = (TextView) itemView.findViewById(R.id.departTime);
        depart = (TextView) itemView.findViewById(R.id.depart);
        destination = (TextView) itemView.findViewById(R.id.destination);
    }
}
