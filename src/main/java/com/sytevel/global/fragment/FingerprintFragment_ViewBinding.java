/*
 * Binds a FingerprintFragment's welcome text and fingerprint button to the views with matching
 * ids, and unbind clears both fields once. No click listener is attached here, because the
 * fragment sets its own in initListeners.
 */
package com.sytevel.global.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
  private FingerprintFragment target;

  @UiThread
  public FingerprintFragment_ViewBinding(FingerprintFragment target, View source) {
    this.target = target;

    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'mTvWelcome'", AppCompatTextView.class);
    target.mBtnFingerprint = Utils.findRequiredViewAsType(source, R.id.btn_fingerprint, "field 'mBtnFingerprint'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintFragment target = this.target;
    // target is nulled next, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWelcome = null;
    target.mBtnFingerprint = null;
  }
}
