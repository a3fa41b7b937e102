// Stand-in for EasyPay (com.xgr): no pay SDK or wallet app is reachable here, so every payment
// answers "not paid" (failed) on the main thread; only a test's own call to setPaidForTest makes it
// answer paid.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

public final class EasyPay {

    public static final int CODE_NOT_PAID = -1;

    private static boolean sPaid;

    private EasyPay() {
    }

    /** For tests only: whether the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** pay with WeChat */
    public static void a(WXPay pay, Activity activity, WXPayInfoImpli info, IPayCallback callback) {
        answer(callback, "微信支付不可用，未支付");
    }

    /** pay with Alipay */
    public static void a(AliPay pay, Activity activity, AlipayInfoImpli info, IPayCallback callback) {
        answer(callback, "支付宝支付不可用，未支付");
    }

    private static void answer(IPayCallback callback, String message) {
        boolean paid = sPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.b();
            } else {
                callback.a(CODE_NOT_PAID, message);
            }
        });
    }
}
