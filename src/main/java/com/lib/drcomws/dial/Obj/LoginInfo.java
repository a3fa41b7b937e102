package com.lib.drcomws.dial.Obj;

/**
 * 登录信息 (account, password and carrier choice).
 */
public class LoginInfo {
    public String carrier;
    public int simCarrier;
    public String param;
    public String loginID;
    public String loginPass;
}
