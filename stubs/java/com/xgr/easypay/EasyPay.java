// Stand-in for EasyPay (com.xgr): no pay SDK or wallet app is reachable here, so no payment is
// made: Alipay answers failed, WeChat (no app to switch to) cancelled, on the main thread; only a
// test's own call to setPaidForTest makes them answer paid, after the pay provider that the test
// plays (setProviderForTest) has been handed the pay data, as a real provider learns of a payment.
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
    private static java.util.function.Consumer<String> sProvider;

    private EasyPay() {
    }

    /** For tests only: whether the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** For tests only: who is told of a payment made while paid (the order string or prepay id). */
    public static void setProviderForTest(java.util.function.Consumer<String> provider) {
        sProvider = provider;
    }

    /** pay with WeChat */
    public static void a(WXPay pay, Activity activity, WXPayInfoImpli info, IPayCallback callback) {
        answer(callback, null, info.getPrepayId());
    }

    /** pay with Alipay */
    public static void a(AliPay pay, Activity activity, AlipayInfoImpli info, IPayCallback callback) {
        answer(callback, "支付宝支付不可用，未支付", info.getOrderInfo());
    }

    private static void answer(IPayCallback callback, String message, String payData) {
        boolean paid = sPaid;
        if (paid && sProvider != null) {
            sProvider.accept(payData);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.b();
            } else if (message == null) {
                callback.cancel();
            } else {
                callback.a(CODE_NOT_PAID, message);
            }
        });
    }
}
