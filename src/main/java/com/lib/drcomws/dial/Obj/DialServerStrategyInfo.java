package com.lib.drcomws.dial.Obj;

/**
 * 认证服务器策略信息; updateflag 1 means an update is available.
 */
public class DialServerStrategyInfo {
    private int updateflag;

    public int getUpdateflag() {
        return updateflag;
    }
}
