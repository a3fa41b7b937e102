/*
 * Fingerprint login screen. onCreate builds a fingerprint verifier with this fragment as its
 * callback. initListeners shows the prompt at once and again on each button tap, and the callback
 * methods decide the outcome. On success the page closes and MainActivity starts, and on failure a
 * toast appears. Cancel, missing hardware and no enrolled fingerprints are ignored, and initViews
 * greets any stored user with the account masked by Utils.maskMiddle.
 */
package com.sytevel.global.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.yf.verify.callback.FingerprintAuthenticatedCallback;
import com.yf.verify.fingerprint.FingerprintCharacter;
import com.yf.verify.fingerprint.FingerprintCharacterStepBuilder;

@Page(name = "指纹登录")
public class FingerprintFragment extends BaseFragment implements FingerprintAuthenticatedCallback {

    @BindView(R.id.tv_welcome)
    AppCompatTextView mTvWelcome;

    @BindView(R.id.btn_fingerprint)
    AppCompatImageButton mBtnFingerprint;

    /**
     * Built in onCreate, and startAuth dereferences it, so it must be set before the prompt is
     * shown.
     */
    private FingerprintCharacter fingerprintAuth;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startAuth(){
        // Shows the verifier's prompt over the host activity, and results come back through the
        // FingerprintAuthenticatedCallback methods below.
        fingerprintAuth.show(getActivity());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initListeners() {
        super.initListeners();
        // Calling startAuth here prompts as soon as listeners are set up, without waiting for a
        // tap, so the button only serves to retry.
        startAuth();
        mBtnFingerprint.setOnClickListener(this::onAuthButtonClick);
    }

    private void onAuthButtonClick(View v){
        startAuth();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fingerprint;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        UserInfo user = UserManager.getUser();
        // With no stored user, the welcome text keeps whatever the layout gives it.
        if(user != null) mTvWelcome.setText("您好，" + Utils.maskMiddle(user.getAccount()));
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintAuth = FingerprintCharacterStepBuilder.newBuilder()
                .setKeystoreAlias("ntf-global")
                .setFingerprintCallback(this)
                .build();
    }

    @Override
    public void onFingerprintSucceed() {
        // The success icon is set before popToBack removes this page, and MainActivity is started
        // afterwards.
        mBtnFingerprint.setImageDrawable(ResUtils.getDrawable(R.drawable.sicon_success));
        popToBack();
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    public void onFingerprintFailed() {
        XToastUtils.showInfoToast("指纹无法识别");
    }

    /**
     * Cancel, unsupported hardware and no enrolled fingerprints all leave the user on this screen
     * with no message, and the button can still retry.
     */
    @Override
    public void onFingerprintCancel() {
    }

    @Override
    public void onNonsupportFingerprint() {
    }

    @Override
    public void onNoEnrolledFingerprints() {
    }
}
