// Stand-in for XHttp2 (com.xuexiang.xhttp2): names, through its type arguments, the ApiResult type the
// body is parsed into, and hands the result's data to the wrapped callback.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallBackProxy<R extends ApiResult<T>, T> {

    private final CallBack<T> callBack;

    public CallBackProxy(CallBack<T> callBack) {
        this.callBack = callBack;
    }

    public CallBack<T> getCallBack() {
        return callBack;
    }

    /** The first type argument of the subclass, e.g. NtfApiResult<List<FlowInfo>>. */
    public Type getResultType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return ApiResult.class;
    }
}
