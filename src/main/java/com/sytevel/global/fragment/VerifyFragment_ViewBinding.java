/*
 * Connects a VerifyFragment to its layout by storing the ship number field in mEtShipNumber. It
 * routes btn_back and btn_verify clicks through debouncing listeners to doBack and doVerify.
 * unbind reverses this once, nulling the field and detaching both listeners; a second call throws
 * IllegalStateException.
 */
package com.sytevel.global.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private VerifyFragment target;

  private View btnBackView;

  private View btnVerifyView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    target.mEtShipNumber = Utils.findRequiredViewAsType(source, R.id.et_ship_number, "field 'mEtShipNumber'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'doVerify'");
    btnVerifyView = view;
    // Debouncing drops a repeated tap before the main thread re-enables clicks, so a quick double
    // tap on verify sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doVerify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtShipNumber = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
