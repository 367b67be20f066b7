package cn.seldarix.operator.ui.widget.bn;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;

/**
 * Tab data holding the title, icon and color either as direct values or as resource IDs. A nonzero
 * resource ID wins over the direct value.
 */
public class AHBottomNavigationItem {
    private String title = "";
    private Drawable drawable;
    /**
     * Gray is used by the constructors that take no color.
     */
    private int color = Color.GRAY;
    @StringRes
    private int titleRes = 0;
    @DrawableRes private int drawableRes = 0;
    @ColorRes private int colorRes = 0;

    /**
     * @param title The string displayed in navigation item.
     * @param drawable The icon of the navigation item.
     * @param color The color associated with the navigation item, used when tab color behavior and colored navigation bar are on.
     */
    public AHBottomNavigationItem(String title, Drawable drawable, @ColorInt int color) {
        this.title = title;
        this.drawable = drawable;
        this.color = color;
    }

    /**
     * @param title The string displayed in navigation item.
     * @param drawable The icon of the navigation item.
     */
    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    /**
     * @param title The title of navigation item.
     * @param drawableRes The drawable of navigation item.
     *
     * @deprecated Use constructor using drawables instead of drawable resources.
     */
    @Deprecated
    public AHBottomNavigationItem(String title, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    /**
     * @param titleRes The title resource of navigation item.
     * @param drawableRes The drawable resource of navigation item.
     * @param colorRes The color resource of navigation item, used when tab color behavior and colored navigation bar are on.
     */
    public AHBottomNavigationItem(@StringRes int titleRes, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    /**
     * @param title The title of navigation item.
     * @param drawableRes The drawable of navigation item.
     */
    public AHBottomNavigationItem(String title, @DrawableRes int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    /**
     * titleRes of 0 means no resource, so the plain title is returned.
     */
    public String getTitle(Context context) {
        return titleRes != 0 ? context.getString(titleRes) : title;
    }
    /**
     * Each setter clears the other form so the getter's precedence returns the value just set.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleRes = 0;
    }
    public void setTitle(@StringRes int title) {
        this.titleRes = title;
        this.title = "";
    }

    /**
     * A nonzero colorRes is resolved through the given context each time the color is read.
     */
    public int getColor(Context context) {
        return colorRes != 0 ? ContextCompat.getColor(context, colorRes) : color;
    }
    public void setColor(@ColorInt int color) {
        this.color = color;
        this.colorRes = 0;
    }
    /**
     * color is zeroed, so going back to a direct color requires setColor.
     */
    public void setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        this.color = 0;
    }

    public Drawable getDrawable(Context context) {
        // The vector loader is tried first. A NotFoundException from it falls back to
        // ContextCompat.getDrawable.
        if (drawableRes != 0) {
            try {
                return VectorDrawableCompat.create(context.getResources(), drawableRes, null);
            } catch (Resources.NotFoundException e) {
                return ContextCompat.getDrawable(context, drawableRes);
            }
        } else {
            return drawable;
        }
    }
    /**
     * drawable is cleared so only the resource ID remains.
     */
    public void setDrawable(@DrawableRes int resource) {
        this.drawableRes = resource;
        this.drawable = null;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.drawableRes = 0;
    }
}
