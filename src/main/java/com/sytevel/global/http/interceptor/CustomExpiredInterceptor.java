/*
 * Checks responses for an expired login. When one is found, it logs the user out and swaps the
 * response for an error response asking them to log in again.
 */
package com.sytevel.global.http.interceptor;

import android.annotation.SuppressLint;

import com.sytevel.global.utils.TokenManager;
import com.xuexiang.xhttp2.interceptor.BaseExpiredInterceptor;
import com.xuexiang.xhttp2.model.ExpiredInfo;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xutil.net.JSONUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 自定义过期拦截器
 */
public class CustomExpiredInterceptor extends BaseExpiredInterceptor {

    @Override
    protected ExpiredInfo isResponseExpired(Response response, String result) {
        // The body is lower-cased before lookup, so a Code key matches too; a missing code reads
        // as 0.
        int code = JSONUtils.getInt(result.toLowerCase(), "code", 0);
        ExpiredInfo expiredInfo = new ExpiredInfo(code);
        // Expiry is decided by HTTP status 401 alone; the body code is only carried into the error
        // response.
        if (response.code() == 401) {
            expiredInfo.setExpired(true);//是否过期
        }
        return expiredInfo;
    }

    /**
     * 过期时的处理
     */
    @SuppressLint("CheckResult")
    @Override
    protected Response responseExpired(Response response, Interceptor.Chain chain, ExpiredInfo expiredInfo) {
        if (expiredInfo.isExpired()) {
            //清除用户登录信息
            TokenManager.logout();
            return HttpUtils.getErrorResponse(response, expiredInfo.getCode(), "请重新登录");
        }
        return null;
    }
}
