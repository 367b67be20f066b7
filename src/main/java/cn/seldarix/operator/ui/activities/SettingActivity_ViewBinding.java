/*
 * Connects the logOut and update_password views of SettingActivity to its doClick method and
 * detaches them on unbind. Each view is found as required, given a DebouncingOnClickListener that
 * forwards to target.doClick, and kept in a field so unbind can remove that listener. unbind
 * clears both listeners and the target, and calling it twice throws IllegalStateException.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131624148;

  private View view2131624145;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.logOut, "method 'doClick'");
    view2131624148 = view;
    // The debouncing listener ignores a tap that comes right after one it has just handled, so a
    // fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password, "method 'doClick'");
    view2131624145 = view;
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

    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;

    this.target = null;
  }
}
