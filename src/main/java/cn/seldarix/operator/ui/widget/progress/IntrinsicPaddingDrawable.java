package cn.seldarix.operator.ui.widget.progress;

public interface IntrinsicPaddingDrawable {
    /**
     * Toggles whether intrinsic padding is included; getUseIntrinsicPadding reads it back.
     */
    void setUseIntrinsicPadding(boolean useIntrinsicPadding);
    /**
     * Returns whether the drawable should include its intrinsic padding.
     */
    boolean getUseIntrinsicPadding();
}
