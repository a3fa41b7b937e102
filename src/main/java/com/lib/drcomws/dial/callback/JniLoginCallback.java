package com.lib.drcomws.dial.callback;

/**
 * Result of the native login; 5 is success.
 */
public interface JniLoginCallback {
    void onLoginCallBack(int ret);
}
