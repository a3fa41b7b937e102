/*
 * Connects MessageFragment's three view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType,
 * which throws when an id is missing or the view is of another type.
 */
package com.sytevel.global.fragment.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment fragment;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    fragment.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment fragment = this.fragment;
    // The fragment reference also works as the bound flag, so a second unbind throws instead of
    // clearing the fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mRefreshLayout = null;
    fragment.mMultipleStatusView = null;
  }
}
