// Stand-in for XHttp2 (com.xuexiang.xhttp2): lets a subclass look at each response's body and replace
// the response when it says the login has expired.
package com.xuexiang.xhttp2.interceptor;

import com.xuexiang.xhttp2.model.ExpiredInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class BaseExpiredInterceptor implements Interceptor {

    /** Reads the response. */
    protected abstract ExpiredInfo isResponseExpired(Response response, String result);

    /** The response to use instead, or null to keep it. */
    protected abstract Response responseExpired(Response response, Interceptor.Chain chain, ExpiredInfo expiredInfo);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String result = response.peekBody(1024 * 1024).string();
        ExpiredInfo info = isResponseExpired(response, result);
        if (info != null && info.isExpired()) {
            Response replaced = responseExpired(response, chain, info);
            if (replaced != null) {
                response.close();
                return replaced;
            }
        }
        return response;
    }
}
