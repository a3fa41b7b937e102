// Stand-in for XHttp2 (com.xuexiang.xhttp2): global settings (base URL, interceptors), the shared
// OkHttp client, and running requests kept by tag so they can be cancelled.
package com.xuexiang.xhttp2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();
    private static final Map<String, Call> REQUESTS = new ConcurrentHashMap<>();
    private static OkHttpClient sClient;

    private XHttpSDK() {
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
        sClient = null;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            for (Interceptor interceptor : INTERCEPTORS) {
                builder.addInterceptor(interceptor);
            }
            sClient = builder.build();
        }
        return sClient;
    }

    /** Keeps a running request under a tag. */
    public static void addRequest(String tag, Call call) {
        if (tag != null && call != null) {
            REQUESTS.put(tag, call);
        }
    }

    /** Cancels the request kept under the tag. */
    public static void cancelRequest(String tag) {
        Call call = tag == null ? null : REQUESTS.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }
}
