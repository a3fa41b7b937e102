/*
 * Callback for protocol info, with one method for the cached result, one for the auth result and
 * one for an int error.
 */
package com.lib.drcomws.dial.interfaces;

import com.lib.drcomws.dial.Obj.AuthProtocolInfo;

/**
 * 取协议信息监听
 */
public interface IGetProtalinfoListener {
    void OnCacheResult(AuthProtocolInfo authInfo);

    void OnAuthResult(AuthProtocolInfo authInfo);

    void OnFail(int error);
}
