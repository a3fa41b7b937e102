/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up the seven form
 * views by id, checks each against its expected widget type and stores it in the fragment's
 * fields. It then attaches click listeners that forward the back, scan and register buttons to
 * doBack, scanIDCard and doRegister. The three button views are kept in fields only so unbind can
 * detach their listeners, and unbind may succeed only once per binding.
 */
package com.sytevel.global.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RegisterFragment target;

  private View btnBackView;

  private View btnScanView;

  private View btnRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout missing any of these views fails here instead of leaving
    // a null field.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mEtIDNumber = Utils.findRequiredViewAsType(source, R.id.et_idnumber, "field 'mEtIDNumber'", AppCompatEditText.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", AppCompatEditText.class);
    target.mRgpUserType = Utils.findRequiredViewAsType(source, R.id.rgp_user_type, "field 'mRgpUserType'", RadioGroup.class);
    target.mRbCaptain = Utils.findRequiredViewAsType(source, R.id.rb_captain, "field 'mRbCaptain'", RadioButton.class);
    target.mEtShipName = Utils.findRequiredViewAsType(source, R.id.et_ship_name, "field 'mEtShipName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    btnBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run its posted
    // re-enable, so a quick double tap on back calls doBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'scanIDCard'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanIDCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'doRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws here rather than touching the button fields it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtIDNumber = null;
    target.mEtRealname = null;
    target.mRgpUserType = null;
    target.mRbCaptain = null;
    target.mEtShipName = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
