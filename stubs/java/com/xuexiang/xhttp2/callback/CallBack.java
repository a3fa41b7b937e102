// Stand-in for XHttp2 (com.xuexiang.xhttp2): what a request reports back, always on the main thread.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class CallBack<T> {

    /** Called when the request starts. */
    public void onStart() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t) throws Throwable;

    /** Called after onSuccess, also when onSuccess failed. */
    public void onCompleted() {
    }
}
