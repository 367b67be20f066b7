/*
 * Binds the order detail screen's text fields, the extras block and the amount breakdown container
 * into the activity, and sends clicks on the action and call views to its doClick. References to
 * the two clickable views are kept so that unbind can detach their listeners. Unbind then nulls
 * every bound field and the target itself. The activity can rely on these fields only between
 * construction of this binding and unbind.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624118;

  private View view2131624112;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.driver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driver'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.departure, "field 'departure'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.passengerNum = Utils.findRequiredViewAsType(source, R.id.passengerNum, "field 'passengerNum'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    // action is both a bound field and a click source, so the view is looked up once and then
    // cast. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'doClick'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", TextView.class);
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.headerDeparture = Utils.findRequiredViewAsType(source, R.id.headerDeparture, "field 'headerDeparture'", TextView.class);
    target.headerDestination = Utils.findRequiredViewAsType(source, R.id.headerDestination, "field 'headerDestination'", TextView.class);
    // Typed as a plain View, so any view class at this id binds.
    target.extrasLayout = Utils.findRequiredView(source, R.id.extrasLayout, "field 'extrasLayout'");
    // Must be a LinearLayout in the layout, or binding throws.
    target.amountDetailContainer = Utils.findRequiredViewAsType(source, R.id.amountDetailContainer, "field 'amountDetailContainer'", LinearLayout.class);
    // call is not stored on the activity. Only its listener links it to doClick, which receives
    // the view to tell it apart from action.
    view = Utils.findRequiredView(source, R.id.call, "method 'doClick'");
    view2131624112 = view;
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

    target.driver = null;
    target.date = null;
    target.type = null;
    target.departure = null;
    target.destination = null;
    target.name = null;
    target.mobile = null;
    target.passengerNum = null;
    target.carType = null;
    target.price = null;
    target.amount = null;
    target.action = null;
    target.note = null;
    target.headerDeparture = null;
    target.headerDestination = null;
    target.extrasLayout = null;
    target.amountDetailContainer = null;

    // The anonymous listeners capture target, so removing them is what releases the activity from
    // these views after the fields are nulled.
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;

    // Nulling target last makes a second unbind throw instead of acting on an already cleared
    // activity.
    this.target = null;
  }
}
