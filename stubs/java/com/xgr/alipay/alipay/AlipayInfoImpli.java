// Stand-in for EasyPay (com.xgr): the Alipay order.
package com.xgr.alipay.alipay;

public class AlipayInfoImpli {

    private String orderInfo;

    /** setOrderInfo */
    public void b(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
