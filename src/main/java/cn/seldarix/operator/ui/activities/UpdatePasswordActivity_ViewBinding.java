/*
 * Fills the three ClearEditText fields of UpdatePasswordActivity and routes clicks on submit to
 * its doClick. Every lookup is required and type-checked, so a layout without old_pwd, mobile,
 * confirm_new_pwd or submit fails at bind time. The submit view is kept in a field only so unbind
 * can drop its listener. unbind also nulls the three fields and the target, and throws
 * IllegalStateException if run twice.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.ClearEditText;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  protected T target;

  private View view2131624140;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", ClearEditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", ClearEditText.class);
    target.confirmNewPwd = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd, "field 'confirmNewPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
    view2131624140 = view;
    // The debouncing listener drops a rapid second tap, so a fast double tap on submit reaches
    // doClick once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPwd = null;
    target.mobile = null;
    target.confirmNewPwd = null;

    view2131624140.setOnClickListener(null);
    view2131624140 = null;

    this.target = null;
  }
}
