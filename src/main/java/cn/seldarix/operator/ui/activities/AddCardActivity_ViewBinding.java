/*
 * Links AddCardActivity's four view fields to the inflated layout and routes taps on txtAdd to the
 * activity's doClick. unbind undoes both. The constructor must run before the activity reads any
 * bound field. unbind can succeed once; a second call throws because target is already null.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the txtAdd view so unbind can remove its click listener after target.btnAdd has been
   * cleared.
   */
  private View view2131624081;

  @UiThread
  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cardTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'cardTips'", TextView.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txtAccountNumber, "field 'txtAccountNumber'", EditText.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.txtAccountName, "field 'txtAccountName'", EditText.class);
    // txtAdd both fills btnAdd and carries the click handler. It is kept in a field so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.txtAdd, "field 'btnAdd' and method 'doClick'");
    target.btnAdd = Utils.castView(view, R.id.txtAdd, "field 'btnAdd'", TextView.class);
    view2131624081 = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardTips = null;
    target.txtAccountNumber = null;
    target.txtAccountName = null;
    target.btnAdd = null;

    // The removed listener holds target, so detaching it stops the view from keeping the activity
    // reachable.
    view2131624081.setOnClickListener(null);
    view2131624081 = null;

    this.target = null;
  }
}
