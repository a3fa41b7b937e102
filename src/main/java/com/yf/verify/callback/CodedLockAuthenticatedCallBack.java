package com.yf.verify.callback;

/**
 * 用于响应密码验证结果。
 */
public interface CodedLockAuthenticatedCallBack {
    /**
     * 密码认证成功。
     */
    void onCodedLockAuthenticationSucceed();

    /**
     * 密码认证失败。
     */
    void onCodedLockAuthenticationFailed();

    /**
     * 取消身份验证。
     */
    void onCodedLockAuthenticationCancel();
}
