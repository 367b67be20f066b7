/*
 * Lets an implementing adapter be given a MaterialDialog through setDialog.
 */
package cn.seldarix.operator.ui.widget.material.internal;

import cn.seldarix.operator.ui.widget.material.MaterialDialog;

/** @see MaterialDialog */
public interface MDAdapter {
    void setDialog(MaterialDialog dialog);
}
