// Stand-in for XHttp2 (com.xuexiang.xhttp2): download callback with progress and the saved file's path.
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    /** The file is saved (onComplete). */
    public abstract void h(String path);

    /** Bytes received so far (update); total is -1 when the server gives no length. */
    public abstract void i(long current, long total, boolean done);

    @Override
    public void onSuccess(T t) {
    }
}
