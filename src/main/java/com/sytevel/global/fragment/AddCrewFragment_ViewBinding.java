/*
 * Wires an AddCrewFragment to its inflated layout. The constructor looks up four edit-text fields
 * and three buttons by id and stores the edit texts in the fragment. It attaches click listeners
 * that call the fragment's doBack, scanIDCard and doRegister. unbind reverses this once, clearing
 * the fragment fields and the listeners so the views no longer reference the fragment.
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

public class AddCrewFragment_ViewBinding implements Unbinder {
  private AddCrewFragment target;

  /**
   * The buttons are kept here only so that unbind can detach their listeners, because the fragment
   * has no field for them.
   */
  private View viewScan;

  private View viewBack;

  private View viewRegister;

  @UiThread
  public AddCrewFragment_ViewBinding(final AddCrewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing from source or the view has another type, so a layout that lacks one of these ids
    // fails at bind time.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mEtIDNumber = Utils.findRequiredViewAsType(source, R.id.et_idnumber, "field 'mEtIDNumber'", AppCompatEditText.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    viewBack = view;
    // The debouncing listener drops a click that arrives while another is still being dispatched,
    // so a quick double tap calls doBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'scanIDCard'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanIDCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'doRegister'");
    viewRegister = view;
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
    AddCrewFragment target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtIDNumber = null;
    target.mEtRealname = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
