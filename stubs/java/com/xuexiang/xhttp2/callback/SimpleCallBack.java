// Stand-in for XHttp2 (com.xuexiang.xhttp2): a plain callback.
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
