package com.lib.drcomws.dial.Obj;

/**
 * 在线信息. Read from the native online info JSON; statusType, netstatus and isOnline are filled in
 * by BaseDial afterwards.
 */
public class OnlineInfo {
    public int statusType;
    public int netstatus;
    public boolean isOnline;
    public String loginAccount;
    public String checkresult;
    public String time;
    public String flow;
}
