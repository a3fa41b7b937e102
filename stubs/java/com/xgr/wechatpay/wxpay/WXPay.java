// Stand-in for EasyPay (com.xgr): the WeChat Pay strategy, handed to EasyPay.a.
package com.xgr.wechatpay.wxpay;

public class WXPay {

    private static final WXPay INSTANCE = new WXPay();

    /** getInstance */
    public static WXPay c() {
        return INSTANCE;
    }
}
