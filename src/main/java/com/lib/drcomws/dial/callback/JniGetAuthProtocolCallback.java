package com.lib.drcomws.dial.callback;

/**
 * Result of the native protocol fetch; 5 is success.
 */
public interface JniGetAuthProtocolCallback {
    void onGetAuthProtocolCallBack(int ret);
}
