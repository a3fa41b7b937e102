package com.lib.drcomws.dial.callback;

/**
 * Verify config bytes the native asks the Java side to save.
 */
public interface JniSaveSDKVerifyConfigCallBack {
    void onSaveSDKVerifyConfigCallBack(byte[] config);
}
