// Stand-in for XHttp2 (com.xuexiang.xhttp2): a loading indicator shown while a request runs.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {

    void showLoading();

    void dismissLoading();
}
