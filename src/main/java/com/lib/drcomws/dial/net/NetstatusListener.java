package com.lib.drcomws.dial.net;

/**
 * Result of one network check; called on the check thread.
 */
public interface NetstatusListener {
    void onStart();

    void onNonet();

    void onMobilenetStatusCallBack(boolean hasIP);

    void onWifiStatusCallBack(boolean hasIP);
}
