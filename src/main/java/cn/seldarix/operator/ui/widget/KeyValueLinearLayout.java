/*
 * A FrameLayout that shows one key and value pair from layout_key_value. init copies the kvKey and
 * kvValue attributes, recycles the TypedArray, inflates the layout straight into this view and
 * sets both texts. Later only the value text changes, through setValue.
 */
package cn.seldarix.operator.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class KeyValueLinearLayout extends FrameLayout {

    private String keyText;
    private String valueText;

    TextView key;
    TextView value;


    public KeyValueLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KeyValueLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KeyValueLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.KeyValueLinearLayout, defStyle, 0);
        keyText = a.getString(R.styleable.KeyValueLinearLayout_kvKey);
        valueText = a.getString(R.styleable.KeyValueLinearLayout_kvValue);

        // Both strings are already copied, so recycling before inflation loses nothing.
        a.recycle();

        // With this view as the root, the children attach directly and contentView is this layout.
        View contentView = View.inflate(context, R.layout.layout_key_value, this);
        key = (TextView) contentView.findViewById(R.id.key);
        value = (TextView) contentView.findViewById(R.id.value);
        key.setText(keyText);
        value.setText(valueText);

    }

    /**
     * Updates only the displayed text, and the valueText field keeps the original attribute.
     */
    public void setValue(String valueText){
        value.setText(valueText);
    }

}
