/*
 * Static wrappers around XToast that show a toast of a given style using the context held by XUI,
 * so callers need no Context of their own.
 */
package com.sytevel.global.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * The static block runs once when the class is first used. This sets the shared XToast
 * configuration, alpha 200 with queueing off, before any toast appears.
 */
public final class XToastUtils {

    static {
        //初始化Toast
        XToast.Config.get()
                .setAlpha(200)
                .allowQueue(false);
    }

    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showToast(@NonNull CharSequence msg) {
        // @MainThread is only an annotation, and nothing here switches threads, so callers must
        // already be on the main thread.
        XToast.normal(XUI.getContext(), msg).show();
    }


    /**
     * 显示吐司
     *
     * @param t 异常
     */
    @MainThread
    public static void showThrowable(@NonNull Throwable t) {
        // The text is the throwable's message, which may be null; no fallback text is supplied.
        XToast.normal(XUI.getContext(), t.getMessage()).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showSuccessToast(@NonNull CharSequence msg) {
        XToast.success(XUI.getContext(), msg).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showWarningToast(@NonNull CharSequence msg) {
        XToast.warning(XUI.getContext(), msg).show();
    }



    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showInfoToast(@NonNull CharSequence msg) {
        XToast.info(XUI.getContext(), msg).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showErrorToast(@NonNull CharSequence msg) {
        XToast.error(XUI.getContext(), msg).show();
    }


}
