// Stand-in for XHttp2 (com.xuexiang.xhttp2): a callback that shows its loader while the request runs.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public abstract class ProgressLoadingCallBack<T> extends CallBack<T> {

    private final IProgressLoader progressLoader;

    public ProgressLoadingCallBack(IProgressLoader progressLoader) {
        this.progressLoader = progressLoader;
    }

    @Override
    public void onStart() {
        if (progressLoader != null) {
            progressLoader.showLoading();
        }
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    private void dismiss() {
        if (progressLoader != null) {
            progressLoader.dismissLoading();
        }
    }
}
