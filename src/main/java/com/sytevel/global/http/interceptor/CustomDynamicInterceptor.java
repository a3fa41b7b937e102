/*
 * Adds the stored login token as a token parameter to each request that the XHttp base interceptor
 * flags as needing an access token.
 */
package com.sytevel.global.http.interceptor;

import com.sytevel.global.utils.TokenManager;
import com.xuexiang.xhttp2.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

public class CustomDynamicInterceptor extends BaseDynamicInterceptor<CustomDynamicInterceptor> {

    @Override
    protected TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamic) {
        if (isAccessToken()) {
            dynamic.put("token", TokenManager.getToken());
        }
        return dynamic;
    }
}
