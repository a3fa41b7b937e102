package com.lib.drcomws.dial.Obj;

/**
 * 登录输入参数, sent to the native as JSON.
 */
public class LoginParam {
    private LoginInfo loginInfo;

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
