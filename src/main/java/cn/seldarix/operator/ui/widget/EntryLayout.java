/*
 * A FrameLayout menu row inflated from entry_linear showing an icon, a title and either a forward
 * arrow or a value text. initViews reads the elMode, elTitle, elIcon and elNeedLine attributes,
 * finds the four child views, applies the attributes and adds the inflated row as its only child.
 * Afterwards the value text is updated through setValue and setValueTextColor, which act on
 * whichever TextView mMenuValue currently holds.
 */
package cn.seldarix.operator.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldarix.operator.R;

public class EntryLayout extends FrameLayout {

    // 显示的模式
    private int mode;

    // 标题
    private String strTitle;

    // 图标
    private int drawRes;

    // 是否需要自己下划线
    private boolean isNeedLine;

    // 图标视图
    private ImageView mMenuIcon;

    // 标题视图
    private TextView mMenuTitle;

    // 值视图
    private TextView mMenuValue;

    // 跳转箭头
    private ImageView mMenuArrow;

    public EntryLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public EntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public EntryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public TextView getMenuValueView() {
        return mMenuValue;
    }

    /**
     * Only swaps the reference, without adding the view to the hierarchy, so later setValue calls
     * target the replacement.
     */
    public void setmMenuValue(TextView menuValue) {
        this.mMenuValue = menuValue;
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EntryLayout);
        // Defaults to 0; only mode 1 changes the row, and any other value keeps the layout's own
        // visibility for the arrow and value.
        mode = typedArray.getInt(R.styleable.EntryLayout_elMode, 0);
        strTitle = typedArray.getString(R.styleable.EntryLayout_elTitle);
        drawRes = typedArray.getResourceId(R.styleable.EntryLayout_elIcon, 0);
        // Defaults to true, so the selector background is applied only when elNeedLine is
        // explicitly false.
        isNeedLine = typedArray.getBoolean(R.styleable.EntryLayout_elNeedLine, true);
        // Inflated without a parent and added at the end, so the row receives FrameLayout's
        // default layout params.
        final View contentView = View.inflate(getContext(), R.layout.entry_linear, null);
        final View viewContainer = contentView.findViewById(R.id.container);
        mMenuIcon = (ImageView) contentView
                .findViewById(R.id.menuIcon);
        mMenuTitle = (TextView) contentView
                .findViewById(R.id.menuTitle);
        mMenuValue = (TextView) contentView
                .findViewById(R.id.menuValue);
        mMenuArrow = (ImageView) contentView
                .findViewById(R.id.menuArrow);


        // drawRes is 0 when elIcon is absent, which leaves the icon view without an image.
        mMenuIcon.setImageResource(drawRes);
        mMenuTitle.setText(strTitle);
        if (mode == 1) {
            mMenuArrow.setVisibility(View.GONE);
            // Mode 1 hides the arrow and shows the value text in its place.
            mMenuValue.setVisibility(View.VISIBLE);
        }
        if (!isNeedLine) {
            viewContainer.setBackgroundResource(R.drawable.selector_item_entry);
        }
        addView(contentView);
        // Recycled only after every attribute has been read into fields.
        typedArray.recycle();
    }

    public void setValue(String value){
        mMenuValue.setText(value);
    }

    public void setValueTextColor(int color){
        mMenuValue.setTextColor(color);
    }


}
