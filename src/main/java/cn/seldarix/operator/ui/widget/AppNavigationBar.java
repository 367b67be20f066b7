/*
 * A RelativeLayout bar that pads itself from the activity_horizontal_margin dimension and, only
 * when the layout supplies the anbBackArrow attribute, adds a back-arrow ImageView pinned to its
 * left edge. The constructors all funnel into init, which reads the styled attributes and calls
 * inflateBackView. Callers then attach a click listener or hide the arrow through the back field,
 * so those calls rely on the attribute having been present.
 */
package cn.seldarix.operator.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seldarix.operator.R;
import cn.seldarix.operator.utils.ScreenUtils;

/**
 * AppNavigationBar is the tag view for simple navigation bar in the app.
 */
public class AppNavigationBar extends RelativeLayout {



    private ImageView mBackResource;

    /**
     * Assigned only in inflateBackView, so it stays null unless anbBackArrow was set in the
     * layout.
     */
    private ImageView back;

    private LayoutParams layoutParams;


    public AppNavigationBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AppNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public AppNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final int naviBarPadding = (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin);
        // Left padding is half the margin and the other three sides get the full margin; for
        // example, a 16px margin gives 8px left and 16px top, right and bottom.
        setPadding(naviBarPadding / 2, naviBarPadding, naviBarPadding, naviBarPadding);

        // With a null attrs, as from the one-argument constructor, hasValue reports false and no
        // back view is created.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppNavigationBar);
        try {
            if (a.hasValue(R.styleable.AppNavigationBar_anbBackArrow)) {
                inflateBackView(context, a.getDrawable(R.styleable.AppNavigationBar_anbBackArrow));
            }
        } catch (Exception e) {
            // A failure while reading or adding the arrow is only logged, so the bar still builds
            // without it.
            Log.e("exception", e.toString());
        } finally {
            // Recycling in finally releases the TypedArray even when an exception was caught.
            a.recycle();
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }



    private void inflateBackView(Context context, Drawable backArrowDrawable) {
        back = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // A 12dp left margin is converted to pixels for the current screen.
        layoutParams.setMargins((int) ScreenUtils.dpToPx(getContext(), 12), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setLayoutParams(layoutParams);
        // With no image source, the ImageView's wrap_content size follows this background
        // drawable's intrinsic size.
        back.setBackgroundDrawable(backArrowDrawable);
        addView(back);
    }

    public void setBackArrowGone() {
        back.setVisibility(GONE);
    }

}
