/*
 * Caches one row's capital TextView and forwards taps on the whole row to a shared listener.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class CapitalHolder extends RecyclerView.ViewHolder {
    public TextView capital;

    public CapitalHolder(View itemView,View.OnClickListener onClickListener) {
        super(itemView);
        capital = (TextView) itemView.findViewById(R.id.capital);
        // The listener receives the row view itself, not the TextView.
        itemView.setOnClickListener(onClickListener);
    }
}
