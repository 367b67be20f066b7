/*
 * Binds UserFragment's name, phone and wallet views and sends clicks on the wallet, settings,
 * protocol and contact-us views to its doClick. The constructor throws if any of these views is
 * missing from source. unbind releases every field and listener, after which a second unbind
 * throws.
 */
package cn.seldarix.operator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.EntryLayout;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View itemWalletView;
  private View settingView;
  private View driverProtocolView;
  private View contactUsView;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driverPhone, "field 'driverPhone'", TextView.class);
    // The wallet view is looked up once and serves both as the itemWallet field and as a click
    // source.
    View view = Utils.findRequiredView(source, R.id.item_wallet, "field 'itemWallet' and method 'doClick'");
    target.itemWallet = Utils.castView(view, R.id.item_wallet, "field 'itemWallet'", EntryLayout.class);
    itemWalletView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession and
    // forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_setting, "method 'doClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_driver_protocol, "method 'doClick'");
    driverProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_contact_us, "method 'doClick'");
    contactUsView = view;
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
    // target is cleared last, so this check makes a second call fail instead of touching views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.driverName = null;
    target.driverPhone = null;
    target.itemWallet = null;

    // Detaching the listeners stops the views from holding the fragment through the captured
    // target.
    itemWalletView.setOnClickListener(null);
    itemWalletView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    driverProtocolView.setOnClickListener(null);
    driverProtocolView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;

    this.target = null;
  }
}
