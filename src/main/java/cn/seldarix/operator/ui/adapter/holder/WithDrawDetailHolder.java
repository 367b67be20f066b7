/*
 * Holds the three text views of one row, looked up once when the holder is created so that binding
 * a row needs no further search of the view tree.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;

/**
 * One income or withdrawal row: amount, date and order type.
 */
public class WithDrawDetailHolder extends RecyclerView.ViewHolder {
    public TextView amount;
    public TextView date;
    public TextView orderType;

    public WithDrawDetailHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the row layout lacks the id, and the failure then appears
        // only when the field is used.
        amount = (TextView) itemView.findViewById(R.id.amount);
        date = (TextView) itemView.findViewById(R.id.date);
        orderType = (TextView) itemView.findViewById(R.id.orderType);
    }
}
