// Stand-in for XUpdate (com.xuexiang.xupdate): asks the registered IUpdateHttpService, parses with the
// registered IUpdateParser, prompts in a dialog, downloads with a progress dialog and hands the apk
// to Android's installer.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateManager {

    private static final String TAG = "XUpdate";

    private final Builder builder;
    private final XUpdate config = XUpdate.get();

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private final Context context;
        private String updateUrl;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private float promptWidthRatio;
        private DefaultUpdateChecker checker = new DefaultUpdateChecker();

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Width of the prompt as a share of the screen width. */
        public Builder promptWidthRatio(float ratio) {
            this.promptWidthRatio = ratio;
            return this;
        }

        public Builder updateChecker(DefaultUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        /** Runs the check. */
        public void update() {
            new UpdateManager(this).check();
        }
    }

    private void check() {
        Map<String, Object> params = builder.params;
        builder.checker.onBeforeCheck();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                builder.checker.onAfterCheck();
                try {
                    if (config.parser.isAsyncParser()) {
                        config.parser.parseJson(result, UpdateManager.this::onResult);
                    } else {
                        onResult(config.parser.parseJson(result));
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                builder.checker.onAfterCheck();
                Log.e(TAG, "update check failed", throwable);
                Toast.makeText(builder.context, "检查更新失败: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        if (config.isGet) {
            config.httpService.asyncGet(builder.updateUrl, params, callback);
        } else {
            config.httpService.asyncPost(builder.updateUrl, params, callback);
        }
    }

    private void onResult(UpdateEntity entity) {
        if (entity != null && entity.isHasUpdate()) {
            showPrompt(entity);
        } else {
            builder.checker.noNewVersion(new Throwable("已是最新版本"));
        }
    }

    private void showPrompt(UpdateEntity entity) {
        // A plain AlertDialog replaces XUpdate's own themed update prompt, and promptWidthRatio is
        // applied only after the dialog is shown.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", (dialog, which) -> download(entity));
        if (!entity.isForce()) {
            dialogBuilder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = dialogBuilder.show();
        Window window = dialog.getWindow();
        if (window != null && builder.promptWidthRatio > 0) {
            int width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * builder.promptWidthRatio);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void download(UpdateEntity entity) {
        Context context = builder.context;
        // Progress appears in a blocking ProgressDialog here, where XUpdate downloads through its
        // own service with a notification.
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setMessage("正在下载新版本" + entity.getVersionName());
        progress.setCancelable(false);
        String url = entity.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "update.apk";
        }
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, "xupdate");
        config.httpService.download(url, dir.getPath(), name, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                progress.show();
            }

            @Override
            public void onProgress(float value, long total) {
                progress.setProgress(Math.round(value * 100));
            }

            @Override
            public void onSuccess(File file) {
                progress.dismiss();
                install(context, file);
            }

            @Override
            public void onError(Throwable throwable) {
                progress.dismiss();
                Log.e(TAG, "download failed", throwable);
                Toast.makeText(context, "下载失败: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Opens the apk in the system installer, through a FileProvider "<package>.fileprovider" if declared. */
    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException noProvider) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
