/*
 * Binds FlowTransferFragment's views and click handlers from a given root view, and clears them
 * again on unbind. The constructor looks up each required view by id and stores it in the
 * fragment's fields, then wires the back and register buttons to doBack and doRegister. unbind
 * nulls those fields and detaches the listeners, and may be called only once per binding.
 */
package com.sytevel.global.fragment.network;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class FlowTransferFragment_ViewBinding implements Unbinder {
  private FlowTransferFragment target;

  private View backButton;

  private View registerButton;

  @UiThread
  public FlowTransferFragment_ViewBinding(final FlowTransferFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is missing or of another type, naming the field
    // in its message.
    target.mEtFlow = Utils.findRequiredViewAsType(source, R.id.et_flow, "field 'mEtFlow'", AppCompatEditText.class);
    target.mTvOutputName = Utils.findRequiredViewAsType(source, R.id.tv_output_name, "field 'mTvOutputName'", AppCompatTextView.class);
    target.mTvFlowTotal = Utils.findRequiredViewAsType(source, R.id.tv_flow_total, "field 'mTvFlowTotal'", AppCompatTextView.class);
    target.mTvInputName = Utils.findRequiredViewAsType(source, R.id.tv_input_name, "field 'mTvInputName'", AppCompatTextView.class);
    target.mTvInputAccount = Utils.findRequiredViewAsType(source, R.id.tv_input_account, "field 'mTvInputAccount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    backButton = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on register does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'doRegister'");
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTransferFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFlow = null;
    target.mTvOutputName = null;
    target.mTvFlowTotal = null;
    target.mTvInputName = null;
    target.mTvInputAccount = null;

    // Button references are kept only so their listeners can be removed here, releasing the
    // fragment.
    backButton.setOnClickListener(null);
    backButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
  }
}
