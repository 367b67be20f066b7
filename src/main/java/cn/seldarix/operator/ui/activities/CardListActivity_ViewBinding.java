/*
 * Links CardListActivity's three view fields to the layout and sends taps on four views
 * (editAlipay, editCard and both row containers) to the activity's single doClick. That method
 * tells them apart by view id. unbind clears the fields and detaches every listener. It throws if
 * the bindings are already released.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class CardListActivity_ViewBinding<T extends CardListActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can detach each listener; the activity
   * itself holds just editAlipay among them.
   */
  private View view2131624067;

  private View view2131624071;

  private View view2131624069;

  private View view2131624065;

  @UiThread
  public CardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.aliAccountDesc = Utils.findRequiredViewAsType(source, R.id.aliAccountDesc, "field 'aliAccountDesc'", TextView.class);
    target.cardAccountDesc = Utils.findRequiredViewAsType(source, R.id.cardAccountDesc, "field 'cardAccountDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editAlipay, "field 'editAlipay' and method 'doClick'");
    target.editAlipay = Utils.castView(view, R.id.editAlipay, "field 'editAlipay'", ImageView.class);
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // editCard and the two containers have no field in the activity; only their clicks are wired,
    // under the same doClick.
    view = Utils.findRequiredView(source, R.id.editCard, "method 'doClick'");
    view2131624071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAccountLayoutContainer, "method 'doClick'");
    view2131624069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliAccountLayoutContainer, "method 'doClick'");
    view2131624065 = view;
    // Debouncing here keeps a quick double tap on a row from posting the selection event twice.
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aliAccountDesc = null;
    target.cardAccountDesc = null;
    target.editAlipay = null;

    // Each stored view loses its listener, which holds target, so no clickable view keeps the
    // activity reachable after unbinding.
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
    view2131624069.setOnClickListener(null);
    view2131624069 = null;
    view2131624065.setOnClickListener(null);
    view2131624065 = null;

    this.target = null;
  }
}
