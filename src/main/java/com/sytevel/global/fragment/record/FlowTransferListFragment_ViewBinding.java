/*
 * Wires a FlowTransferListFragment to its layout with ButterKnife. The constructor looks up each
 * required view under the given root, stores it in the fragment's fields, and attaches debounced
 * click listeners that pass start-time and end-time taps to the fragment's onClick. unbind undoes
 * all of this and may run only once after construction.
 */
package com.sytevel.global.fragment.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class FlowTransferListFragment_ViewBinding implements Unbinder {
  private FlowTransferListFragment target;

  /**
   * Kept only so unbind can still reach this view and remove its listener after the fragment's
   * field has been nulled.
   */
  private View startTimeView;

  private View endTimeView;

  @UiThread
  public FlowTransferListFragment_ViewBinding(final FlowTransferListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, and the message names the field from
    // this description string.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This view fills a field and also takes a click listener, so it is fetched untyped once and
    // then cast instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The month label is bound from the tv_month id under the field name mTvTime.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvTime'", TextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTransferListFragment target = this.target;
    // A second unbind fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvTime = null;
    target.mMultipleStatusView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
