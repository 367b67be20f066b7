/*
 * Caches a region row's label and arrow image, both fixed at construction since the fields are
 * final.
 */
package cn.seldarix.operator.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class RegionsHolder extends RecyclerView.ViewHolder {
    public final TextView txtRegions;
    public final ImageView arrow;

    public RegionsHolder(View itemView) {
        super(itemView);
        txtRegions = (TextView) itemView.findViewById(R.id.txt_regions);
        // Any ImageView subclass in the layout satisfies this cast.
        arrow = (ImageView) itemView.findViewById(R.id.arrow);
    }
}
