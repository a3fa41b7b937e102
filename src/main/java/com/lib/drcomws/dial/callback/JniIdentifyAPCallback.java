package com.lib.drcomws.dial.callback;

/**
 * Result of the native AP identification; 5 is success.
 */
public interface JniIdentifyAPCallback {
    void onIdentifyAPCallBack(int ret);
}
