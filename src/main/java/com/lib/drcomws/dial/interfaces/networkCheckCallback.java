/*
 * Delivers the AP check result as an APInfo, or an int error code.
 */
package com.lib.drcomws.dial.interfaces;

import com.lib.drcomws.dial.Obj.APInfo;

/**
 * AP检测监听
 */
public interface networkCheckCallback {
    void onResult(APInfo info);

    void onFail(int error);
}
