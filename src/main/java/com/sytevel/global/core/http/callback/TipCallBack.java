/*
 * Base for HTTP callbacks that, on failure, shows the error's display message as a toast and logs
 * its code with it. Subclasses supply only onSuccess.
 */
package com.sytevel.global.core.http.callback;

import com.sytevel.global.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 网络请求的回调，请求失败时提示错误信息
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void onError(ApiException e) {
        XToastUtils.showToast(e.getDisplayMessage());
        Logger.d("网络请求失败, code:" + e.getCode() + ", " + e.getDisplayMessage());
    }

    /**
     * Redeclared abstract so every subclass must implement it.
     */
    @Override
    public abstract void onSuccess(T t) throws Throwable;
}
