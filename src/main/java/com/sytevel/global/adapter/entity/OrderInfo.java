/*
 * Holds one top-up record from the API. Amount, fee type, payment type and time all stay strings,
 * so any number or date parsing is left to whoever shows them.
 */
package com.sytevel.global.adapter.entity;

/**
 * 充值记录
 */
public class OrderInfo {

    /**
     * remark : string
     * pay_money : string
     * fee_type : string
     * pay_type : string
     * pay_time : string
     */

    private String remark;
    private String pay_money;
    private String fee_type;
    private String pay_type;
    private String pay_time;

    public String getRemark() {
        return remark;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getFee_type() {
        return fee_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }
}
