// Stand-in for EasyPay (com.xgr): the WeChat Pay order fields.
package com.xgr.wechatpay.wxpay;

public class WXPayInfoImpli {

    private String appid;
    private String nonceStr;
    private String packageValue;
    private String partnerid;
    private String prepayId;
    private String sign;
    private String timestamp;

    /** setAppid */
    public void h(String appid) {
        this.appid = appid;
    }

    /** setNonceStr */
    public void i(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /** setPackageValue */
    public void j(String packageValue) {
        this.packageValue = packageValue;
    }

    /** setPartnerid */
    public void k(String partnerid) {
        this.partnerid = partnerid;
    }

    /** setPrepayId */
    public void l(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    /** setSign */
    public void m(String sign) {
        this.sign = sign;
    }

    /** setTimestamp */
    public void n(String timestamp) {
        this.timestamp = timestamp;
    }
}
