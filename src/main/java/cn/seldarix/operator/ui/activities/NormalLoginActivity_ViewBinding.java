/*
 * Binds the login screen's two input fields and routes clicks on the login and register views to
 * the activity's doClick. It keeps both clickable views so that unbind can detach their listeners
 * and drop every reference.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class NormalLoginActivity_ViewBinding<T extends NormalLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener from the login view.
   */
  private View view2131624101;

  private View view2131624102;

  @UiThread
  public NormalLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", MaterialEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'doClick'");
    view2131624101 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Both views share doClick, so the activity must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.registerPersonalDriver, "method 'doClick'");
    view2131624102 = view;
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

    target.mobile = null;
    target.password = null;

    // Listeners come off before the references are nulled. In the reverse order this would throw a
    // NullPointerException.
    view2131624101.setOnClickListener(null);
    view2131624101 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
