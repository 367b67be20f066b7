/*
 * Binds the two RecyclerViews of SelectRegionActivity from the inflated layout and clears them
 * again. The constructor looks up lv_regions and lv_cities and fails if either is missing or is
 * not a RecyclerView. unbind nulls both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class SelectRegionActivity_ViewBinding<T extends SelectRegionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectRegionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvRegions = Utils.findRequiredViewAsType(source, R.id.lv_regions, "field 'lvRegions'", RecyclerView.class);
    target.lvCities = Utils.findRequiredViewAsType(source, R.id.lv_cities, "field 'lvCities'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvRegions = null;
    target.lvCities = null;

    this.target = null;
  }
}
