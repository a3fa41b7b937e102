/*
 * Binds CrewUseRecordsFragment's views into its fields and routes clicks. Both date fields go to
 * the fragment's shared onClick with the tapped view, and the back button goes to doBack. It keeps
 * the three clickable views so unbind can detach them. The fragment's view fields stay null until
 * this constructor runs. Unbind clears everything and throws on a second call.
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

public class CrewUseRecordsFragment_ViewBinding implements Unbinder {
  private CrewUseRecordsFragment target;

  private View startTimeView;
  private View endTimeView;
  private View backView;

  @UiThread
  public CrewUseRecordsFragment_ViewBinding(final CrewUseRecordsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // One lookup serves both the field and the listener; the message names both uses so a missing
    // id points at each.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    // castView throws if the view with this id is not a TextView.
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so onClick can tell the start field from the end field by its
        // id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvTime'", TextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which is what makes a
    // repeat call throw.
    CrewUseRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvTime = null;
    target.mMultipleStatusView = null;

    // Removing the listeners drops their captured reference to the fragment.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
