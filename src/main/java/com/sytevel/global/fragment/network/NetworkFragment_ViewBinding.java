/*
 * Connects NetworkFragment's view fields and click handlers to the views under a layout root, and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type and stores fourteen views into the fragment. Four clickable views get a debouncing listener
 * that forwards to a fragment method, and those four views are also kept here so unbind can detach
 * them. unbind works only once after construction: it clears the target reference first, so a
 * second call throws IllegalStateException, and then nulls every bound field and removes the four
 * listeners.
 */
package com.sytevel.global.fragment.network;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.sytevel.global.widget.CircleProgress;
import com.sytevel.global.widget.CounterView;
import com.sytevel.global.widget.RadiusImageBanner;
import com.stx.xmarqueeview.XMarqueeView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class NetworkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private NetworkFragment target;

  /**
   * Views that carry click listeners are kept so unbind can remove the listeners. For btn_refresh
   * and btn_upload_log, which have no fragment field, these are the only references held.
   */
  private View accountManageView;

  private View buyFlowView;

  private View refreshView;

  private View uploadLogView;

  @UiThread
  public NetworkFragment_ViewBinding(final NetworkFragment fragment, View source) {
    target = fragment;

    // The quoted text names the field in the error that is reported when the id is absent from the
    // layout or the view has another type.
    fragment.mRiBanner = Utils.findRequiredViewAsType(source, R.id.ri_banner, "field 'mRiBanner'", RadiusImageBanner.class);
    fragment.surplusCounterView = Utils.findRequiredViewAsType(source, R.id.surplus_counter_view, "field 'surplusCounterView'", CounterView.class);
    fragment.usedCounterView = Utils.findRequiredViewAsType(source, R.id.used_counter_view, "field 'usedCounterView'", CounterView.class);
    fragment.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circleProgress'", CircleProgress.class);
    fragment.mProtocalText = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'mProtocalText'", AppCompatTextView.class);
    fragment.mBtnNetworkOn = Utils.findRequiredViewAsType(source, R.id.btn_network_on, "field 'mBtnNetworkOn'", AppCompatImageButton.class);
    fragment.mBtnNetworkOff = Utils.findRequiredViewAsType(source, R.id.btn_network_off, "field 'mBtnNetworkOff'", AppCompatImageButton.class);
    fragment.mTvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'mTvSsid'", TextView.class);
    fragment.mRivImage = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'mRivImage'", RadiusImageView.class);
    View view;
    // For a view that is both a field and a click target, the view is found once as a plain View
    // and cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_account_manage, "field 'mRlAccountManage' and method 'accountManage'");
    fragment.mRlAccountManage = Utils.castView(view, R.id.rl_account_manage, "field 'mRlAccountManage'", RelativeLayout.class);
    accountManageView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap calls accountManage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.accountManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy_flow, "field 'mRlBuyFlow' and method 'buyFlow'");
    fragment.mRlBuyFlow = Utils.castView(view, R.id.rl_buy_flow, "field 'mRlBuyFlow'", RelativeLayout.class);
    buyFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.buyFlow();
      }
    });
    fragment.mVersionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionText'", TextView.class);
    fragment.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mNotifyLayout'", LinearLayout.class);
    fragment.mXMarqueeView = Utils.findRequiredViewAsType(source, R.id.xmv_notify, "field 'mXMarqueeView'", XMarqueeView.class);
    // btn_refresh has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refreshFlow'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.refreshFlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_log, "method 'uploadLog'");
    uploadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.uploadLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared, so
    // any later call fails the guard instead of clearing twice.
    NetworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiBanner = null;
    target.surplusCounterView = null;
    target.usedCounterView = null;
    target.circleProgress = null;
    target.mProtocalText = null;
    target.mBtnNetworkOn = null;
    target.mBtnNetworkOff = null;
    target.mTvSsid = null;
    target.mRivImage = null;
    target.mRlAccountManage = null;
    target.mRlBuyFlow = null;
    target.mVersionText = null;
    target.mNotifyLayout = null;
    target.mXMarqueeView = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    // These four fields are non-null here because the constructor either set all of them or threw.
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    buyFlowView.setOnClickListener(null);
    buyFlowView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
  }
}
