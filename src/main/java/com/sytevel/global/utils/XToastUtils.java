package com.sytevel.global.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

public final class XToastUtils {

    static {
        //初始化Toast
        XToast.Config.k()
                .l(200)
                .j(false);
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
        XToast.d(XUI.b(), msg).show();
    }


    /**
     * 显示吐司
     *
     * @param t 异常
     */
    @MainThread
    public static void showThrowable(@NonNull Throwable t) {
        // The text comes from t.getMessage(), which is null for exceptions built without a
        // message.
        XToast.d(XUI.b(), t.getMessage()).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showSuccessToast(@NonNull CharSequence msg) {
        XToast.f(XUI.b(), msg).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showWarningToast(@NonNull CharSequence msg) {
        XToast.j(XUI.b(), msg).show();
    }



    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showInfoToast(@NonNull CharSequence msg) {
        XToast.h(XUI.b(), msg).show();
    }

    /**
     * 显示吐司
     *
     * @param msg 提示消息内容
     */
    @MainThread
    public static void showErrorToast(@NonNull CharSequence msg) {
        XToast.l(XUI.b(), msg).show();
    }


}
