package cn.seldarix.operator.ui.widget.segment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The segmented radio group of the app bar: info.hoang8f's SegmentedGroup under the app's package.
 * Buttons added in code need updateBackground() afterwards.
 */
public class SegmentedGroup extends info.hoang8f.android.segmented.SegmentedGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
