package cn.seldarix.operator.ui.widget.progress;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Tinting through a single color, a color state list where null clears the tint, or a Porter-Duff
 * mode. The names match the tint methods of Drawable.
 */
public interface TintableDrawable {
    /**
     * Specifies a tint for this drawable as a color integer.
     * @param tintColor Color to use for tinting this drawable
     */
    void setTint(@ColorInt int tintColor);
    /**
     * Specifies a tint for this drawable as a color state list.
     * @param tint Color state list to use for tinting this drawable, or null to clear the tint.
     */
    void setTintList(@Nullable ColorStateList tint);

    /**
     * Specifies a tint mode for this drawable.
     * @param tintMode A Porter-Duff blending mode.
     */
    void setTintMode(@NonNull PorterDuff.Mode tintMode);
}
