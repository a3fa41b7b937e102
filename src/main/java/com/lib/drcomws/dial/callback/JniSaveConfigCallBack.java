package com.lib.drcomws.dial.callback;

/**
 * Config bytes the native asks the Java side to save.
 */
public interface JniSaveConfigCallBack {
    void onSaveConfigCallBack(byte[] config);
}
