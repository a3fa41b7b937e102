/*
 * Carries out the HTTP work of the XUpdate library through XHttp. Update checks go out as GET or
 * POST requests against the stored base URL, and their response strings are handed to the update
 * callback. APK downloads report start, progress and the finished file. Each download is
 * registered with XHttpSDK under its own URL, which is the key cancelDownload uses to stop it.
 */
package com.sytevel.global.http;

import androidx.annotation.NonNull;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.DownloadRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xutil.file.FileUtils;

import java.util.Map;

public class XHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Set once in the constructor and applied to all three request builders below.
     */
    private String baseUrl;

    public XHttpUpdateHttpService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        XHttp.get(url)
                .baseUrl(baseUrl)
                .params(params)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        XHttp.post(url)
                .baseUrl(baseUrl)
                .params(params)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        // The disposable returned by execute is stored under the download URL, so cancelDownload
        // must be called with that same URL to reach it.
        XHttpSDK.addRequest(url, ((DownloadRequest) XHttp.downLoad(url)
                .savePath(path)
                .saveName(fileName)
                .isUseBaseUrl(false)
                .baseUrl(baseUrl))
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onStart() {
                        // 下载开始调用的方法
                        callback.onStart();
                    }

                    @Override
                    public void onComplete(String path) {
                        // 下载成功之后的文件apk
                        callback.onSuccess(FileUtils.getFileByPath(path));
                    }

                    // Turns byte counts into a fraction: 512 of 2048 bytes gives 0.25. Because the
                    // division is in float, a total of 0 yields NaN or Infinity rather than
                    // throwing.
                    @Override
                    public void update(long current, long total, boolean done) {
                        // 下载过程
                        callback.onProgress(current / (float) total, total);
                    }
                }));
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // 取消下载
        XHttpSDK.cancelRequest(url);
    }

}
