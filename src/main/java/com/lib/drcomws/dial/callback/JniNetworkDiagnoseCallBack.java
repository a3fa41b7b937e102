package com.lib.drcomws.dial.callback;

/**
 * One step of the native network diagnose; step 100 is the last.
 */
public interface JniNetworkDiagnoseCallBack {
    void onNetworkDiagnoseCallBack(int ret, String detail);
}
