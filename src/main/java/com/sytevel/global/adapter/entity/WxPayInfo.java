/*
 * Holds the WeChat Pay request fields taken from a payment reply, with getters only.
 */
package com.sytevel.global.adapter.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数，由 PayInfo.busiRspData 解析
 */
public class WxPayInfo {

    /**
     * These names must match the JSON keys exactly, camel case included, because only packageBody
     * has an explicit mapping.
     */
    private String timeStamp;
    private String paySign;
    private String prepayId;
    private String partnerId;
    private String appId;
    private String nonceStr;
    /**
     * "package" is a Java keyword, so the field carries another name.
     */
    @SerializedName("package")
    private String packageBody;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageBody() {
        return packageBody;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a field absent from the reply prints as 'null' inside quotes,
        // and an empty string prints as ''.
        return "WxPayInfo{" +
                "timeStamp='" + timeStamp + '\'' +
                ", paySign='" + paySign + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", appId='" + appId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", packageBody='" + packageBody + '\'' +
                '}';
    }
}
