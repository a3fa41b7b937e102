/*
 * Gathers the current network's SSID, BSSID, Wi-Fi IP, gateway and two DNS servers, plus a verify
 * flag, for the protocol fetch. There are setters but no getters, and a setter left uncalled
 * leaves its field null, or 0 for needVerify.
 */
package com.lib.drcomws.dial.Obj;

/**
 * 取协议输入参数, sent to the native as JSON.
 */
public class AuthProtocolParam {
    private String strBSSID;
    private String strDNSIP;
    private String strSSID;
    private String strWiFiIP;
    private String strGateway;
    private int needVerify;
    private String strDNSIP2;

    public void setStrBSSID(String strBSSID) {
        this.strBSSID = strBSSID;
    }

    public void setStrDNSIP(String strDNSIP) {
        this.strDNSIP = strDNSIP;
    }

    public void setStrSSID(String strSSID) {
        this.strSSID = strSSID;
    }

    public void setStrWiFiIP(String strWiFiIP) {
        this.strWiFiIP = strWiFiIP;
    }

    public void setStrGateway(String strGateway) {
        this.strGateway = strGateway;
    }

    public void setNeedVerify(int needVerify) {
        this.needVerify = needVerify;
    }

    public void setStrDNSIP2(String strDNSIP2) {
        this.strDNSIP2 = strDNSIP2;
    }
}
