package com.lib.drcomws.dial.callback;

/**
 * Result of the native status query: 1 online, -1 offline, -37 unknown.
 */
public interface JniGetStatusCallback {
    void onGetHttpStatusCallBack(int ret);
}
