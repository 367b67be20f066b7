/*
 * The two dialog colour themes MaterialDialog can use: light, dark.
 */
package cn.seldarix.operator.ui.widget.material;

/** @see MaterialDialog */
public enum Theme {
    LIGHT,
    DARK
}
