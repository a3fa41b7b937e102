/*
 * Drives one shared horizontal progress dialog for downloads. showProgressDialog creates it,
 * updateProgress turns byte counts into whole megabytes and closes it when done, and
 * dismissProgressDialog clears it early. All three read and reset the same static field, so only
 * one dialog exists at a time.
 */
package com.sytevel.global.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class HProgressDialogUtils {
    
    private HProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static ProgressDialog progressDialog;

    /**
     * 显示进度对话框
     *
     * @param context        上下文
     * @param msg            提示内容
     * @param isNeedShowSize 是否需要显示进度
     */
    @SuppressLint("NewApi")
    public static void showProgressDialog(Context context, String msg, boolean isNeedShowSize) {
        //避免重复创建
        dismissProgressDialog();

        // Always true after the dismiss above, so each call builds a new dialog tied to the
        // context passed in.
        if (progressDialog == null) {
            //实例化
            progressDialog = new ProgressDialog(context);
            //设置进度条样式
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            //不可取消
            progressDialog.setCancelable(false);

            //文本格式化
            if (isNeedShowSize) {
                progressDialog.setProgressNumberFormat("%2dMB/%1dMB");
            }
        }

        if (!TextUtils.isEmpty(msg)) {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 更新进度
     *
     * @param contentLength 总长度
     * @param bytesRead     当前读取
     */
    public static void updateProgress(long contentLength, long bytesRead) {
        if (progressDialog == null) {
            return;
        }
        // The maximum is set only on the update whose bytesRead is 0. Example: 5242880 bytes gives
        // a max of 5, and 3145728 bytes read gives a progress of 3.
        if (bytesRead == 0) {
            //设置进度条的总长度，1M等于1048576字节
            progressDialog.setMax((int) contentLength / 1048576);
        }
        //设置以及读取的长度
        progressDialog.setProgress((int) bytesRead / 1048576);
        //读完关闭显示
        if (progressDialog.getProgress() >= progressDialog.getMax()) {
            // Progress at or past the maximum closes the dialog and nulls the field, so later
            // updates return at the null check. A total under 1 MB gives a max of 0 and closes on
            // the first update.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
