// Stand-in for XUpdate (com.xuexiang.xupdate): hooks around an update check; subclasses override them.
package com.xuexiang.xupdate.proxy.impl;

public class DefaultUpdateChecker {

    /** Before the request is sent (onBeforeCheck). */
    public void i() {
    }

    /** The request has answered or failed (onAfterCheck). */
    public void e() {
    }

    /** The answer says there is no newer version (noNewVersion). */
    public void h(Throwable throwable) {
    }
}
