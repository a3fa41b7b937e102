// Stand-in for XHttp2 (com.xuexiang.xhttp2): GETs a file and saves it under savePath/saveName,
// reporting progress on the main thread.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private String savePath;
    private String saveName;
    private boolean useBaseUrl;

    public DownloadRequest(String url) {
        super(url);
    }

    /** Folder to save in; the app's temp (cache) folder when not set. */
    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** File name; the last segment of the URL when not set. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /** Whether the URL is put after the base URL; by default it is used as given. */
    public DownloadRequest isUseBaseUrl(boolean useBaseUrl) {
        this.useBaseUrl = useBaseUrl;
        return this;
    }

    @Override
    protected Request generateRequest(HttpUrl httpUrl, Request.Builder builder) {
        return builder.url(httpUrl).get().build();
    }

    /**
     * Returns the OkHttp call, or null when the request cannot be built; XHttp2's own execute
     * returns an RxJava Disposable instead.
     */
    public <T> Call execute(DownloadProgressCallBack<T> callBack) {
        callBack.onStart();
        Request request;
        try {
            request = buildRequest(useBaseUrl);
        } catch (ApiException e) {
            deliverError(callBack, e);
            return null;
        }
        File dir = new File(savePath != null ? savePath : System.getProperty("java.io.tmpdir"));
        String name = saveName;
        if (name == null || name.isEmpty()) {
            List<String> segments = request.url().pathSegments();
            name = segments.isEmpty() || segments.get(segments.size() - 1).isEmpty()
                    ? "download_" + System.currentTimeMillis() : segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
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
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        deliverError(callBack, new ApiException(r.code() + " " + r.message(), r.code()));
                        return;
                    }
                    save(body, file, callBack);
                    runOnMain(() -> {
                        callBack.onComplete(file.getAbsolutePath());
                        callBack.onCompleted();
                    });
                } catch (Throwable t) {
                    if (!c.isCanceled()) {
                        deliverError(callBack, t);
                    }
                }
            }
        });
        return call;
    }

    private static void save(ResponseBody body, File file, DownloadProgressCallBack<?> callBack) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        long total = body.contentLength();
        long current = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long percent = total > 0 ? current * 100 / total : current / 8192;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    long now = current;
                    runOnMain(() -> callBack.update(now, total, false));
                }
            }
        }
        long done = current;
        runOnMain(() -> callBack.update(done, total > 0 ? total : done, true));
    }
}
