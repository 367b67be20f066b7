/*
 * Binds four views of RegisterFillInformationFragment by id when constructed. Each lookup is
 * required and cast to the stated type. unbind nulls those fields and drops the target.
 */
package cn.seldarix.operator.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.seldarix.operator.R;

public class RegisterFillInformationFragment_ViewBinding<T extends RegisterFillInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterFillInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtRCI = Utils.findRequiredViewAsType(source, R.id.txt_register_car_information, "field 'txtRCI'", TextView.class);
    target.txtPI = Utils.findRequiredViewAsType(source, R.id.txt_register_information, "field 'txtPI'", TextView.class);
    target.txtCI = Utils.findRequiredViewAsType(source, R.id.txt_certificates_information, "field 'txtCI'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtRCI = null;
    target.txtPI = null;
    target.txtCI = null;
    target.viewPager = null;

    this.target = null;
  }
}
