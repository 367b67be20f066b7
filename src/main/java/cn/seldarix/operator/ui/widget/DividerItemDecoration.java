package cn.seldarix.operator.ui.widget;

import android.content.Context;

/**
 * The support library's list divider; orientation is LinearLayout.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
