/*
 * Binds the main screen's bottom navigation and view pager from the given root view into the
 * activity's fields, and clears them again on unbind.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is of another type, naming the field
    // in the message.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.ntb_main_horizontal, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main_horizontal_ntb, "field 'vp_main'", AHBottomNavigationViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomNavigation = null;
    target.vp_main = null;

    this.target = null;
  }
}
