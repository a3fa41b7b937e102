/*
 * Holds the login token in a static field mirrored under one MMKV key. init loads it, and
 * saveToken validates and stores it. logout signs out of Umeng analytics, clears the token and
 * opens LoginActivity.
 */
package com.sytevel.global.utils;

import android.content.Context;

import com.sytevel.global.activity.LoginActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * 登录凭证管理
 */
public class TokenManager {


    private TokenManager() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static String token;

    public static void clearToken() {
        token = null;
        // Removing the key is what makes hasToken return false afterwards.
        MMKV.defaultMMKV().remove("com.sytevel.global.KEY_TOKEN");
    }

    public static String getToken() {
        return token;
    }


    public static boolean saveToken(String token) {
        // Tokens that isEmptyTrim reports as blank are not stored; a toast reports the failure and
        // false is returned.
        if (!StringUtils.isEmptyTrim(token)) {
            MobclickAgent.onProfileSignIn("dev", token);
            setToken(token);
            return true;
        } else {
            XToastUtils.showToast("登录失败！");
            return false;
        }
    }

    /**
     * 注销到登录页
     */
    public static void logout() {
        MobclickAgent.onProfileSignOff();
        clearToken();
        ActivityUtils.startActivity(LoginActivity.class);
    }


    /**
     * 本地是否有令牌
     *
     * @return 是否存在令牌
     */
    public static boolean hasToken() {
        // Checks storage rather than the field, so it can be true before init has loaded the
        // token.
        return MMKV.defaultMMKV().containsKey("com.sytevel.global.KEY_TOKEN");
    }

    public static void init(Context context) {
        MMKV.initialize(context);
        // Without a stored token, the field becomes an empty string rather than null.
        token = MMKV.defaultMMKV().decodeString("com.sytevel.global.KEY_TOKEN", "");
    }

    public static void setToken(String token) {
        TokenManager.token = token;
        MMKV.defaultMMKV().putString("com.sytevel.global.KEY_TOKEN", token);
    }
}
