/*
 * Reports only whether the protocol fetch succeeded; neither method carries data.
 */
package com.lib.drcomws.dial.interfaces;

/**
 * 取协议结果监听
 */
public interface onGetAuthProtocalListener {
    void onSuccess();

    void onFail();
}
