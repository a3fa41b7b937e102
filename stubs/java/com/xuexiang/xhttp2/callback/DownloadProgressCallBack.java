// Stand-in for XHttp2 (com.xuexiang.xhttp2): download callback with progress and the saved file's path.
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    /** The file is saved. */
    public abstract void onComplete(String path);

    /** Bytes received so far; total is -1 when the server gives no length. */
    public abstract void update(long current, long total, boolean done);

    @Override
    public void onSuccess(T t) {
    }
}
