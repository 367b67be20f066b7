/*
 * The three dialog action kinds: positive, neutral and negative.
 */
package cn.seldarix.operator.ui.widget.material;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
