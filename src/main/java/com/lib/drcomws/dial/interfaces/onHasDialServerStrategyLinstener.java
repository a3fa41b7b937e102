/*
 * Reports whether a server strategy update exists; only the no-update case carries a code.
 */
package com.lib.drcomws.dial.interfaces;

/**
 * 认证服务器策略更新监听
 */
public interface onHasDialServerStrategyLinstener {
    void onHasUpdate();

    void onNoUpdate(int ret);
}
