/*
 * Binds the RecyclerView and the TextView of WithDrawDetailActivity to views found in the source
 * view. unbind clears both fields and the target. It must run at most once: a second call throws.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class WithDrawDetailActivity_ViewBinding<T extends WithDrawDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.nonOrders = Utils.findRequiredViewAsType(source, R.id.nonOrders, "field 'nonOrders'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.nonOrders = null;

    this.target = null;
  }
}
