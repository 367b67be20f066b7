/*
 * Three stacking settings used with MaterialDialog: always, adaptive, never.
 */
package cn.seldarix.operator.ui.widget.material;

/**
 * @see MaterialDialog
 */
public enum  StackingBehavior {
    ALWAYS,

    ADAPTIVE,

    NEVER
}
