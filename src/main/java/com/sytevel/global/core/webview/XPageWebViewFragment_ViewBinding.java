/*
 * Binds the web view fragment's toolbar views to the fragment and sends clicks on the back, finish
 * and more icons to its single onViewClicked handler. The constructor finds each view in the
 * source layout, stores the back icon, divider line and title on the fragment, and keeps the three
 * clickable views so their listeners can be removed later. unbind must run at most once: it nulls
 * the target before clearing anything, so a second call throws.
 */
package com.sytevel.global.core.webview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

/**
 * Binds the fragment's toolbar views and click handlers; unbind() reverses every assignment made here.
 */
public class XPageWebViewFragment_ViewBinding implements Unbinder {
  private XPageWebViewFragment target;

  /**
   * The three clickable views are held here so unbind can detach the listeners set in the
   * constructor.
   */
  private View backView;

  private View finishView;

  private View moreView;

  @UiThread
  public XPageWebViewFragment_ViewBinding(final XPageWebViewFragment target, View source) {
    this.target = target;

    View backView;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    backView = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(backView, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    this.backView = backView;
    // Clicks are debounced, so rapid repeat taps do not reach onViewClicked twice; the handler
    // tells the icons apart by the view passed in.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.view_line, "field 'mLineView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    View finishView;
    // Kept only so unbind() can detach the listener; the fragment has no field for this view.
    finishView = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    this.finishView = finishView;
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View moreView;
    moreView = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    this.moreView = moreView;
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XPageWebViewFragment target = this.target;
    // A second call reaches this branch, because the first call has already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mLineView = null;
    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
