/*
 * Login screen. It checks that username and password are filled and the protocol box is ticked,
 * then posts the account, password and a device description to the login endpoint. On success it
 * saves the returned token, stores the account and password with the returned platform, identity
 * and name as the current user, and opens MainActivity. From initListeners until onDestroy it
 * listens for network changes and asks NetworkMonitor to recheck on each reconnect. It also
 * prefills both fields from any stored user.
 */
package com.sytevel.global.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.TokenInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.NetworkMonitor;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Objects;

@Page(anim = CoreAnim.none)
public class LoginFragment extends BaseFragment implements NetworkUtils.OnNetworkStatusChangedListener {

    @BindView(R.id.et_username)
    AppCompatEditText mEtUsername;

    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.tv_user_protocol)
    XUIAlphaTextView mTvProtocol;

    @BindView(R.id.tv_user_service)
    XUIAlphaTextView mTvService;

    @BindView(R.id.ckb_protocol)
    CheckBox mCkbProtocol;

    /**
     * Created in initViews and passed to each login request, so a loading dialog shows while the
     * call runs.
     */
    private IProgressLoader progressLoader;

    private void onProtocolClick(View v){
        Utils.openWebPage(getContext(), Utils.privacyUrl());
    }

    private void onServiceClick(View v){
        Utils.openWebPage(getContext(), Utils.agreementUrl());
    }

    private void performLogin() {
        final String username = Objects.requireNonNull(mEtUsername.getText()).toString();
        final String password = Objects.requireNonNull(mEtPassword.getText()).toString();
        // Manufacturer, model and SDK version name are joined by commas, followed by a bar and the
        // app version name, for example "maker,model,10|1.0".
        final String loginInfo = DeviceUtils.getManufacturer()+","+DeviceUtils.getModel()+","+DeviceUtils.getSDKVersionName()+"|"+AppUtils.getAppVersionName();
        // Base URL and sub-path are read from ComParamContact on every call. The proxy unwraps
        // NtfApiResult<TokenInfo> so onSuccess receives the TokenInfo, and the empty braces make
        // an anonymous subclass that keeps the generic type arguments readable at runtime.
        XHttp.post("v2/comm/login").baseUrl(ComParamContact.getBaseUrl()).subUrl(ComParamContact.getAppApiPath()).params("account", username).params("password", password).params("loginInfo", loginInfo).execute(new CallBackProxy<NtfApiResult<TokenInfo>, TokenInfo>(new ProgressLoadingCallBack<TokenInfo>(progressLoader) {

            @Override
            public void onError(ApiException e) {
                // super.onError runs the progress callback's own error handling first. Code 5009
                // gets the fixed network message, and any other code shows the exception's display
                // message.
                super.onError(e);
                if(e.getCode() == 5009){
                    XToastUtils.showInfoToast("请检查网络连接");
                } else {
                    XToastUtils.showInfoToast(e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(TokenInfo tokenInfo) throws Throwable {
                // 用户方面
                UserInfo user = new UserInfo(username, password, tokenInfo.getPlatform(), tokenInfo.getIdentity(), tokenInfo.getName());
                UserManager.setUser(user);
                // The token is saved before the page is closed and MainActivity is started.
                TokenManager.saveToken(tokenInfo.getToken());
                popToBack();
                ActivityUtils.startActivity(MainActivity.class);
            }

        }) {
        });
    }

    @Override
    public void onDisconnected() {
        XToastUtils.showInfoToast("请检查网络连接");
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Each reconnect repeats the check that initListeners makes on entry.
        NetworkMonitor.getInstance().checkNetworkAndSwitch();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        NetworkMonitor.getInstance().checkNetworkAndSwitch();
        // This registration is matched by the unregister in onDestroy, without which the utility
        // would keep a reference to this fragment.
        NetworkUtils.registerNetworkStatusChangedListener(this);
        mTvProtocol.setOnClickListener(this::onProtocolClick);
        mTvService.setOnClickListener(this::onServiceClick);
    }

    @OnClick(R.id.btn_login)
    public void doLogin() {
        // Fields are validated before the checkbox, so an empty field is reported even when the
        // protocol box is unticked.
        if(validateLoginInput()) {
            if(mCkbProtocol.isChecked()) {
                performLogin();
            } else {
                XToastUtils.showInfoToast(getString(R.string.tab_please_agree_procotol));
            }
        }
    }
    // 验证填写的内容合法性
    private boolean validateLoginInput() {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so whitespace-only
        // input passes.
        if (TextUtils.isEmpty(mEtUsername.getText())) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_input_phone));
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            XToastUtils.showInfoToast(getString(R.string.hint_please_input_password));
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_signUp)
    public void signUp() {
        // Sign-up is gated on the same protocol checkbox as login, but no fields are checked
        // first.
        if(mCkbProtocol.isChecked()) {
            openPage(RegisterFragment.class);
        }else {
            XToastUtils.showInfoToast(getString(R.string.tab_please_agree_procotol));
        }
    }

    /**
     * 状态栏
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_new;
    }

    @Override
    protected void initViews() {
        progressLoader = new ProgressDialogLoader(getContext(), "登录中...");
        // Only the account and password are prefilled, and the protocol checkbox keeps its layout
        // state.
        if(UserManager.getUser() != null) {
            UserInfo user = UserManager.getUser();
            mEtUsername.setText(user.getAccount());
            mEtPassword.setText(user.getPassword());
        }
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initListeners.
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

}
