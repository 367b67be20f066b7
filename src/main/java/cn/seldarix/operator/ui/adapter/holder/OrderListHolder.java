/*
 * Caches the seven TextViews of one order row, looked up once when the holder is created and then
 * reused as RecyclerView recycles the row.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class OrderListHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is null if the row layout lacks the matching id, so binding code would throw
     * there.
     */
    public TextView date,headerDeparture, headerDestination,name,type,city,departure;

    public OrderListHolder(View itemView) {
        super(itemView);
        date=(TextView) itemView.findViewById(R.id.date);
        headerDeparture=(TextView) itemView.findViewById(R.id.headerDeparture);
        headerDestination=(TextView) itemView.findViewById(R.id.headerDestination);
        name=(TextView) itemView.findViewById(R.id.name);
        type=(TextView) itemView.findViewById(R.id.type);
        city=(TextView) itemView.findViewById(R.id.city);
        departure=(TextView) itemView.findViewById(R.id.departure);

    }
}
