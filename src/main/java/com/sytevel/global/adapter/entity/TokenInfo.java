/*
 * Holds the login reply: the token, the platform and identity codes, and the name, exposed through
 * getters only.
 */
package com.sytevel.global.adapter.entity;

/**
 * 登录结果
 */
public class TokenInfo {

    /**
     * token : string
     * platform : 0
     * identity : 0
     * name : string
     */

    private String token;
    private int platform;
    private int identity;
    private String name;

    public String getToken() {
        return token;
    }

    public int getPlatform() {
        return platform;
    }

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }
}
