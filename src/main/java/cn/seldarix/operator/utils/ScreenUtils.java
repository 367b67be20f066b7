/*
 * Converts density-independent pixels to screen pixels with the display metrics of the context's
 * resources, either as a float or rounded.
 */
package cn.seldarix.operator.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPxInt(Context context, int dp) {
        return Math.round(dpToPx(context, dp));
    }
}
