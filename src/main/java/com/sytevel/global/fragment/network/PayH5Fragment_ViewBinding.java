/*
 * Binds PayH5Fragment's web container and title view from a layout root, and routes btn_back
 * clicks to onBack through a debouncing listener. The back view is kept so unbind can remove that
 * listener. unbind works once: it nulls target first, so a repeat call throws
 * IllegalStateException, and then clears both fields and the listener.
 */
package com.sytevel.global.fragment.network;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class PayH5Fragment_ViewBinding implements Unbinder {
  private PayH5Fragment target;

  private View backButtonView;

  @UiThread
  public PayH5Fragment_ViewBinding(final PayH5Fragment fragment, View source) {
    target = fragment;

    fragment.mLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLayout'", LinearLayout.class);
    fragment.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // btn_back has no field in the fragment; it is looked up only to attach the click.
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
    PayH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTvTitle = null;

    // The listener is removed so the button no longer calls into the fragment after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
