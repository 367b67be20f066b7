/*
 * Binds the registration screen's pager and its two step labels into the activity, and clears them
 * on unbind.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.NoScrollViewPager;

public class RegisterDriverNewActivity_ViewBinding<T extends RegisterDriverNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterDriverNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed as NoScrollViewPager, so the layout must use that class at this id or binding throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.tag1 = null;
    target.tag2 = null;

    this.target = null;
  }
}
