package com.lib.drcomws.dial.callback;

/**
 * Result of stopping the native status query.
 */
public interface JniStopGetStatusCallback {
    void onStopGetHttpStatusCallBack(int retCode);
}
