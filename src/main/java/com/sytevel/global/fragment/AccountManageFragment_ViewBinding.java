/*
 * Connects AccountManageFragment's three view fields and two click handlers to views in the source
 * view, and clears them again in unbind. The required lookups fail at construction if any of the
 * five ids is missing. Both buttons get debouncing listeners that forward to the same onClick,
 * which tells them apart by view id. unbind nulls target first, so a second unbind throws instead
 * of running again.
 */
package com.sytevel.global.fragment;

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

public class AccountManageFragment_ViewBinding implements Unbinder {
  private AccountManageFragment target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewAddAccount;

  @UiThread
  public AccountManageFragment_ViewBinding(final AccountManageFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_account, "method 'onClick'");
    viewAddAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mMultipleStatusView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddAccount.setOnClickListener(null);
    viewAddAccount = null;
  }
}
