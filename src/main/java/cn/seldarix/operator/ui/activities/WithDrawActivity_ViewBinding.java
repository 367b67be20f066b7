/*
 * Wires the views of WithDrawActivity. credit, accountInfo, accountName and iv_alipay are plain
 * field lookups. withdraw, txtSelectAccountType and accountContainer are each assigned to a field
 * and also given a click listener that forwards to doClick. Each clickable view is kept in a
 * private field so unbind can remove its listener after nulling the seven activity fields. A
 * second unbind throws IllegalStateException.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  private View view2131624086;

  private View view2131624160;

  private View view2131624158;

  @UiThread
  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'txtCredit'", TextView.class);
    // A view that is both a field and a click target is found once, then castView checks that it
    // is a TextView before the listener is set. A missing or mistyped view fails here with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'txtWithDraw' and method 'doClick'");
    target.txtWithDraw = Utils.castView(view, R.id.withdraw, "field 'txtWithDraw'", TextView.class);
    view2131624086 = view;
    // The debouncing listener drops a rapid second tap, so a fast double tap on withdraw reaches
    // doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSelectAccountType, "field 'txtSelectAccountType' and method 'doClick'");
    target.txtSelectAccountType = Utils.castView(view, R.id.txtSelectAccountType, "field 'txtSelectAccountType'", TextView.class);
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountContainer, "field 'accountContainer' and method 'doClick'");
    target.accountContainer = Utils.castView(view, R.id.accountContainer, "field 'accountContainer'", RelativeLayout.class);
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.accountInfo = Utils.findRequiredViewAsType(source, R.id.accountInfo, "field 'accountInfo'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCredit = null;
    target.txtWithDraw = null;
    target.txtSelectAccountType = null;
    target.accountContainer = null;
    target.accountInfo = null;
    target.accountName = null;
    target.iv_alipay = null;

    // The private view fields still hold the views after the activity fields are nulled, so the
    // listeners can be removed after that step.
    view2131624086.setOnClickListener(null);
    view2131624086 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;

    this.target = null;
  }
}
