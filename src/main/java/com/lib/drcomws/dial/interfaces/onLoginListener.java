/*
 * Gets the online info after a successful login, or a failure message.
 */
package com.lib.drcomws.dial.interfaces;

import com.lib.drcomws.dial.Obj.OnlineInfo;

/**
 * 登录监听
 */
public interface onLoginListener {
    void onSuccess(OnlineInfo info);

    void onFail(String msg);
}
