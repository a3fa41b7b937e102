/*
 * Connects BuyFlowFragment to its inflated layout. The constructor looks up the three required
 * views and the back button, failing if any is missing, and wires the back button to doBack.
 * unbind reverses this and may run only once.
 */
package com.sytevel.global.fragment.network;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class BuyFlowFragment_ViewBinding implements Unbinder {
  private BuyFlowFragment target;

  private View backButtonView;

  @UiThread
  public BuyFlowFragment_ViewBinding(final BuyFlowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so doBack is not triggered twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyFlowFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so any repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mMultipleStatusView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
