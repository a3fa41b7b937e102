// Stand-in for XHttp2 (com.xuexiang.xhttp2): whether a response says the login has expired.
package com.xuexiang.xhttp2.model;

public class ExpiredInfo {

    private final int code;
    private boolean expired;

    public ExpiredInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isExpired() {
        return expired;
    }

    public ExpiredInfo setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }
}
