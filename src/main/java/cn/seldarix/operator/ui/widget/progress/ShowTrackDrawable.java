/*
 * Contract for drawables whose track visibility can be set and read.
 */
package cn.seldarix.operator.ui.widget.progress;

/**
 * 设置轨迹可见性
 */

public interface ShowTrackDrawable {
    void setShowTrack(boolean showTrack);
    boolean getShowTrack();
}
