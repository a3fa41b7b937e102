/*
 * Shows the splash image for one second, then routes the user by stored state. Without the privacy
 * agreement flag it shows the privacy dialog, and agreeing stores the flag and opens login. With
 * the flag set and a saved token, it opens the fingerprint screen or the home screen depending on
 * the stored fingerprint setting, while a background login renews the token. With no token it
 * opens login. Analytics start only outside debug builds.
 */
package com.sytevel.global.activity;

import android.view.KeyEvent;

import com.sytevel.global.MyApp;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.adapter.entity.TokenInfo;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.sytevel.global.utils.Utils;
import com.sytevel.global.utils.XToastUtils;
import com.sytevel.global.utils.sdkinit.UMengInit;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @description: 加载页面
 */
public class SplashActivity extends BaseSplashActivity implements CancelAdapt {

    @Override
    protected long getSplashDurationMillis() {
        return 1000;
    }

    @Override
    protected void onCreateActivity() {
        initSplashView(R.drawable.xui_config_bg_splash);
        startSplash(false);
    }

    @Override
    protected void onSplashFinished() {
        // 根据判断用户是否是第一次使用应用跳转至不同的页面
        if (MMKVUtils.getBoolean2("key_agree_privacy", false)) {
            if(!MyApp.isDebug()){
                UMengInit.init(getApplication());
            }
            boolean isLogin = TokenManager.hasToken();
            if (isLogin) {
                // autoLogin is asynchronous, and the next screen opens without waiting for it; the
                // earlier token stays in place until a successful reply replaces it.
                autoLogin();
                boolean isFinger = MMKVUtils.getBoolean2("sp_local_fingerprint_info", false);
                if(isFinger){
                    ActivityUtils.startActivity(FingerprintActivity.class);
                }else{
                    ActivityUtils.startActivity(MainActivity.class);
                }
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        } else {
            // 同意协议后执行
            Utils.showPrivacyDialog(this, this::onAgreePrivacy);
        }
    }

    /**
     * 同意用户协议
     */
    private void onAgreePrivacy (MaterialDialog dialog, DialogAction which){
        if(!MyApp.isDebug()){
            UMengInit.init(getApplication());
        }
        dialog.dismiss();
        // The flag is stored only after the user agrees, so the dialog appears on each launch
        // until then.
        MMKVUtils.put("key_agree_privacy", true);
        // 跳转至登录页面
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    private void autoLogin() {
        UserInfo userInfo = UserManager.getUser();
        // The stored account and password are sent again as form params to get a fresh token.
        String account = userInfo.getAccount();
        String password = userInfo.getPassword();
        XHttp.post("v2/comm/login")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .params("account", account)
                .params("password", password)
                .execute(new CallBackProxy<NtfApiResult<TokenInfo>, TokenInfo>(new TipCallBack<TokenInfo>() {
                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        // Code 5009 gets a fixed hint to check the network instead of the
                        // exception's display message.
                        if (exception.getCode() == 5009) {
                            XToastUtils.showInfoToast("请检查网络连接");
                        } else {
                            XToastUtils.showInfoToast(exception.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TokenInfo tokenInfo) throws Throwable {
                        // Rebuilds the stored user from the same credentials plus the platform,
                        // identity and name in the reply, then saves the new token.
                        UserManager.setUser(new UserInfo(
                                account, password, tokenInfo.getPlatform(), tokenInfo.getIdentity(), tokenInfo.getName()));
                        TokenManager.saveToken(tokenInfo.getToken());
                    }
                }){});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the login screen, super.onKeyDown runs only when the keyboard helper returns true.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }
}
