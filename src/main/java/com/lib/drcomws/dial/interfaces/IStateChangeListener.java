/*
 * Told when a network switch starts and when it ends, with the new network type, and whenever the
 * online state changes.
 */
package com.lib.drcomws.dial.interfaces;

import com.lib.drcomws.dial.Obj.OnlineInfo;
import com.lib.drcomws.dial.net.DrNetWorkUtil;

/**
 * 网络切换与在线状态监听
 */
public interface IStateChangeListener {
    void OnNetworkChangeStart();

    void OnNetworkChangeEnd(DrNetWorkUtil.NetworkType networkType);

    void OnStateChange(OnlineInfo info);
}
