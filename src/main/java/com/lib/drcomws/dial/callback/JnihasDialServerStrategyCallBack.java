package com.lib.drcomws.dial.callback;

/**
 * Result of the native server strategy check.
 */
public interface JnihasDialServerStrategyCallBack {
    void onHasServerStrategyCallback(int ret, String strategyInfo);
}
