/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.sytevel.global.event;

/**
 * 支付成功事件
 */
public class PaymentSuccessEvent{
    public PaymentSuccessEvent() {
    }
}
