package com.lib.drcomws.dial.callback;

/**
 * Result of the native logout; 5 is success.
 */
public interface JniLogoutCallback {
    void onLogoutCallBack(int ret);
}
