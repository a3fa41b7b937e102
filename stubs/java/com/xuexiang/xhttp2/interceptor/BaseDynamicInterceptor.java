// Stand-in for XHttp2 (com.xuexiang.xhttp2): lets a subclass change the query (GET) or form fields
// (POST) of every request before it is sent.
package com.xuexiang.xhttp2.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    /** Whether the token is to be added; no call site turns it on. */
    protected boolean isAccessToken() {
        return false;
    }

    protected abstract TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamic);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            TreeMap<String, Object> params = new TreeMap<>();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            HttpUrl.Builder builder = url.newBuilder().query(null);
            for (Map.Entry<String, Object> e : updateDynamicParams(params).entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request = request.newBuilder().url(builder.build()).build();
        } else if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            TreeMap<String, Object> params = new TreeMap<>();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
            }
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : updateDynamicParams(params).entrySet()) {
                builder.add(e.getKey(), String.valueOf(e.getValue()));
            }
            request = request.newBuilder().method(request.method(), builder.build()).build();
        }
        return chain.proceed(request);
    }
}
