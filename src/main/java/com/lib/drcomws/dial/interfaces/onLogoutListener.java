/*
 * Reports logout success, or failure with an int error code.
 */
package com.lib.drcomws.dial.interfaces;

/**
 * 注销监听
 */
public interface onLogoutListener {
    void onSuccess();

    void onFail(int error);
}
