package cn.seldarix.operator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A scrolling wheel that picks one of a list of strings, built on the framework NumberPicker.
 */
public class WheelView extends NumberPicker {

    private int mDefault;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The wheel is only scrolled, its value text is not typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Sets the index selected at first; it also applies to data set later.
     */
    public void setDefault(int position) {
        mDefault = position;
        setValue(position);
    }

    /**
     * Shows the given strings; the list is copied, so later changes to it are not seen.
     */
    public void setData(ArrayList<String> data) {
        // The old labels must go before the range changes, or NumberPicker reads past their end.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[data.size()]));
        setValue(mDefault);
    }

    public int getSelected() {
        return getValue();
    }

    public String getSelectedText() {
        return getDisplayedValues()[getValue()];
    }
}
