/*
 * Binds the activity's @BindView fields and @OnClick method to views taken from a source view, and
 * undoes that binding later. The constructor finds each required view, casts it to the field's
 * type and stores it on the target. For the three clickable views it also attaches a
 * DebouncingOnClickListener that forwards to target.doClick. unbind nulls those fields, detaches
 * the listeners and drops the target, so a binding can be released only once.
 */
package cn.seldarix.operator.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;
import cn.seldarix.operator.ui.widget.NoScrollViewPager;

public class DriverPhoneVerificationActivity_ViewBinding<T extends DriverPhoneVerificationActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131624073;

  private View view2131624074;

  private View view2131624075;

  @UiThread
  public DriverPhoneVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The Utils lookups fail with the quoted description when a required view is missing or has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.chooseCountries, "field 'chooseCountries' and method 'doClick'");
    target.chooseCountries = Utils.castView(view, R.id.chooseCountries, "field 'chooseCountries'", TextView.class);
    view2131624073 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_register_by_phone, "field 'mTxtRegistrationByMobile' and method 'doClick'");
    target.mTxtRegistrationByMobile = Utils.castView(view, R.id.txt_register_by_phone, "field 'mTxtRegistrationByMobile'", TextView.class);
    view2131624074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register_by_mail, "field 'mTxtRegistrationByMail' and method 'doClick'");
    target.mTxtRegistrationByMail = Utils.castView(view, R.id.txt_register_by_mail, "field 'mTxtRegistrationByMail'", TextView.class);
    view2131624075 = view;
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.chooseCountries = null;
    target.mViewPager = null;
    target.mTxtRegistrationByMobile = null;
    target.mTxtRegistrationByMail = null;

    view2131624073.setOnClickListener(null);
    view2131624073 = null;
    view2131624074.setOnClickListener(null);
    view2131624074 = null;
    view2131624075.setOnClickListener(null);
    view2131624075 = null;

    this.target = null;
  }
}
