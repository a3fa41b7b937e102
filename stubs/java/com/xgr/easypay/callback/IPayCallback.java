// Stand-in for EasyPay (com.xgr): the outcome of a payment.
package com.xgr.easypay.callback;

public interface IPayCallback {

    /** failed */
    void a(int code, String message);

    /** success */
    void b();

    void cancel();
}
