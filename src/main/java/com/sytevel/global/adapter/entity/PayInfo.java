/*
 * Carries a payment order id and a business response payload as plain strings, with no checks on
 * either value.
 */
package com.sytevel.global.adapter.entity;

/**
 * 支付
 */
public class PayInfo {
    private String busiRspData;
    private String payOrderId;

    public String getBusiRspData() {
        return busiRspData;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setBusiRspData(String busiRspData) {
        this.busiRspData = busiRspData;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}
