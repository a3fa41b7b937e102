/*
 * Binds BuyApstarFlowFragment's status view, list and refresh layout by id and wires the back
 * button to doBack, then undoes all of it on unbind. The lookups use ButterKnife's required-view
 * helpers, which throw when an id is absent or a view has the wrong type.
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

public class BuyApstarFlowFragment_ViewBinding implements Unbinder {
  private BuyApstarFlowFragment fragment;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backButton;

  @UiThread
  public BuyApstarFlowFragment_ViewBinding(BuyApstarFlowFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    backButton = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls doBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.doBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyApstarFlowFragment fragment = this.fragment;
    // A cleared fragment reference means unbind has already run, so a second call throws instead
    // of touching released views.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mMultipleStatusView = null;
    fragment.mRecyclerView = null;
    fragment.refreshLayout = null;

    // Removing the listener releases the button's hold on this listener and, through it, on the
    // fragment.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
