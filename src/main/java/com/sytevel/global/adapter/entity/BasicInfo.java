/*
 * Holds three contact values as strings: a fixed phone, a mobile number and a QR code URL. It has
 * only getters and setters, with no checks, and fields that are never set stay null.
 */
package com.sytevel.global.adapter.entity;

public class BasicInfo {

    /**
     * fixedPhone : string
     * mobileNumber : string
     * qrCodeUrl : string
     */

    private String fixedPhone;
    private String mobileNumber;
    private String qrCodeUrl;

    public String getFixedPhone() {
        return fixedPhone;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
