// Stand-in for XHttp2 (com.xuexiang.xhttp2): builds the URL (base URL + sub-URL + path), headers and
// params, runs the call on OkHttp and reports on the main thread; the body is read by Gson into the
// ApiResult type the CallBackProxy names (or handed over raw with keepJson).
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected String baseUrl;
    protected String subUrl;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected boolean keepJson;
    private int timeOut;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R subUrl(String subUrl) {
        this.subUrl = subUrl;
        return (R) this;
    }

    /** A null value is left out. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** A null value is left out; others are sent as their string form. */
    public R params(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                params(e.getKey(), e.getValue());
            }
        }
        return (R) this;
    }

    /** Hands the body to the callback as the raw String. */
    public R keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return (R) this;
    }

    /** Timeout in milliseconds for this request. */
    public R timeOut(int timeOut) {
        this.timeOut = timeOut;
        return (R) this;
    }

    /** Parses the body into ApiResult of the callback's own type argument. */
    public <T> Call execute(CallBack<T> callBack) {
        Type data = typeArgument(callBack.getClass());
        return call(TypeToken.getParameterized(ApiResult.class, data).getType(), callBack);
    }

    /**
     * Both execute methods return the OkHttp Call, or null when the URL cannot be parsed, unlike
     * XHttp2, which returns an RxJava Disposable.
     */
    public <T> Call execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        return call(proxy.getResultType(), proxy.getCallBack());
    }

    protected abstract Request generateRequest(HttpUrl httpUrl, Request.Builder builder);

    protected String getUrl(boolean useBaseUrl) {
        if (!useBaseUrl || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return join(join(baseUrl == null ? "" : baseUrl, subUrl), url);
    }

    private static String join(String left, String right) {
        if (right == null || right.isEmpty()) {
            return left;
        }
        if (left.isEmpty()) {
            return right;
        }
        if (left.endsWith("/") && right.startsWith("/")) {
            return left + right.substring(1);
        }
        if (!left.endsWith("/") && !right.startsWith("/")) {
            return left + "/" + right;
        }
        return left + right;
    }

    protected Request buildRequest(boolean useBaseUrl) throws ApiException {
        String full = getUrl(useBaseUrl);
        HttpUrl httpUrl = HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new ApiException("无效的请求地址: " + full, ApiException.UNKNOWN);
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return generateRequest(httpUrl, builder);
    }

    protected OkHttpClient client() {
        OkHttpClient client = XHttpSDK.getOkHttpClient();
        if (timeOut > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    protected static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    protected static <T> void deliverError(CallBack<T> callBack, Throwable t) {
        runOnMain(() -> callBack.onError(ApiException.handle(t)));
    }

    private <T> Call call(Type resultType, CallBack<T> callBack) {
        callBack.onStart();
        Request request;
        try {
            request = buildRequest(true);
        } catch (ApiException e) {
            deliverError(callBack, e);
            return null;
        }
        Call call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    deliverError(callBack, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        deliverError(callBack, new ApiException(r.code() + " " + r.message(), r.code()));
                        return;
                    }
                    String body = r.body() != null ? r.body().string() : "";
                    if (keepJson) {
                        deliver(callBack, (T) body);
                        return;
                    }
                    ApiResult<T> result = new Gson().fromJson(body, resultType);
                    if (result == null) {
                        deliverError(callBack, new ApiException("数据解析错误", ApiException.PARSE_ERROR));
                    } else if (result.isSuccess()) {
                        deliver(callBack, result.getData());
                    } else {
                        deliverError(callBack, new ApiException(result.getMsg(), result.getCode()));
                    }
                } catch (Throwable t) {
                    deliverError(callBack, t);
                }
            }
        });
        return call;
    }

    private static <T> void deliver(CallBack<T> callBack, T data) {
        runOnMain(() -> {
            try {
                callBack.onSuccess(data);
            } catch (Throwable t) {
                callBack.onError(ApiException.handle(t));
            }
            callBack.onCompleted();
        });
    }

    private static Type typeArgument(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
