/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up the two edit texts,
 * the protocol and service links and the protocol checkbox. It wires the sign-up and login buttons
 * to signUp and doLogin through debouncing listeners. unbind undoes this once, nulling the
 * fragment fields and detaching the button listeners, while the two link listeners are set by the
 * fragment itself in initListeners.
 */
package com.sytevel.global.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept only so that unbind can remove the listener, because the fragment has no field for this
   * button.
   */
  private View viewSignUp;

  private View viewLogin;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvProtocol'", XUIAlphaTextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'mTvService'", XUIAlphaTextView.class);
    target.mCkbProtocol = Utils.findRequiredViewAsType(source, R.id.ckb_protocol, "field 'mCkbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_signUp, "method 'signUp'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    viewLogin = view;
    // Debouncing drops a click that arrives while another is still being dispatched, so a double
    // tap calls doLogin once instead of sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTvProtocol = null;
    target.mTvService = null;
    target.mCkbProtocol = null;

    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
