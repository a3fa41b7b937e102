/*
 * Wires a ProfileFragment to its inflated layout. The constructor looks up nine views by id and
 * stores them in the fragment's fields. It then attaches a click listener to seven row layouts,
 * each forwarding to one fragment method. The binder keeps its own references to those seven rows
 * so unbind can detach their listeners. Unbind may run only once; a second call throws because
 * target is already null.
 */
package com.sytevel.global.fragment.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment holds no field for these rows.
   */
  private View customerServiceView;
  private View shareQRCodeView;
  private View changePasswordView;
  private View versionUpgradeView;
  private View logoutView;
  private View deleteAccountView;
  private View weatherQueryView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, so a layout change that drops or retypes a view fails here rather than later as a
    // null field.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", AppCompatTextView.class);
    target.mSbFingerprint = Utils.findRequiredViewAsType(source, R.id.sb_fingerprint, "field 'mSbFingerprint'", SwitchButton.class);
    target.mFingerprintLayout = Utils.findRequiredViewAsType(source, R.id.layout_fingerprint, "field 'mFingerprintLayout'", LinearLayout.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvProtocol'", XUIAlphaTextView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvAgreement'", XUIAlphaTextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", AppCompatTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    // The string names the bound member in the exception message when the view is missing.
    customerServiceView = Utils.findRequiredView(source, R.id.layout_customer_service, "method 'customerService'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls the method once.
    customerServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.customerService();
      }
    });
    shareQRCodeView = Utils.findRequiredView(source, R.id.layout_share_qrcode, "method 'shareQRCode'");
    shareQRCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareQRCode();
      }
    });
    changePasswordView = Utils.findRequiredView(source, R.id.layout_change_password, "method 'changePassword'");
    changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePassword();
      }
    });
    versionUpgradeView = Utils.findRequiredView(source, R.id.layout_version_upgrade, "method 'versionUpgrade'");
    versionUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.versionUpgrade();
      }
    });
    logoutView = Utils.findRequiredView(source, R.id.layout_logout, "method 'logout'");
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logout();
      }
    });
    deleteAccountView = Utils.findRequiredView(source, R.id.layout_delete, "method 'deleteAccount'");
    deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteAccount();
      }
    });
    weatherQueryView = Utils.findRequiredView(source, R.id.layout_weather, "method 'weatherQuery'");
    weatherQueryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.weatherQuery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later unbind call fail the check above.
    this.target = null;

    target.mTvAccount = null;
    target.mTvVersion = null;
    target.mSbFingerprint = null;
    target.mFingerprintLayout = null;
    target.mTvProtocol = null;
    target.mTvAgreement = null;
    target.mTvUserType = null;
    target.mTvVersionName = null;
    target.mTvUserName = null;

    // Detaching each listener drops the anonymous class's captured reference to the fragment, so
    // the views no longer keep it alive.
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    shareQRCodeView.setOnClickListener(null);
    shareQRCodeView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    versionUpgradeView.setOnClickListener(null);
    versionUpgradeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    weatherQueryView.setOnClickListener(null);
    weatherQueryView = null;
  }
}
