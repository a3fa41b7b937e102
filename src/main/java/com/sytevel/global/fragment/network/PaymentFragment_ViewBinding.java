/*
 * Binds PaymentFragment's two radio buttons and three text views from a layout root. It routes
 * btn_confirm and btn_back clicks to onConfirm and onBack through debouncing listeners, so taps
 * that arrive before a listener re-enables are dropped instead of starting a second order. Both
 * button views are kept for unbind, which works once: it nulls target first, so a repeat call
 * throws IllegalStateException, and then clears the five fields and removes both listeners. The
 * radio buttons get their click listeners in PaymentFragment.initListeners, not here.
 */
package com.sytevel.global.fragment.network;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind nulls it, and that null is the cleared-state marker.
   */
  private PaymentFragment target;

  private View confirmButtonView;

  private View backButtonView;

  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment fragment, View source) {
    target = fragment;

    fragment.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    fragment.mRbWxpay = Utils.findRequiredViewAsType(source, R.id.rb_wxpay, "field 'mRbWxpay'", RadioButton.class);
    fragment.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    fragment.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    fragment.mTvFlowValue = Utils.findRequiredViewAsType(source, R.id.tv_flow_value, "field 'mTvFlowValue'", TextView.class);
    View view;
    // The confirm and back buttons have no fields in the fragment; they are looked up only to
    // attach their clicks.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbAlipay = null;
    target.mRbWxpay = null;
    target.mTvAmount = null;
    target.mTvAccount = null;
    target.mTvFlowValue = null;

    // Removing the listeners stops the buttons from calling onConfirm or onBack on a fragment
    // whose views are gone.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
