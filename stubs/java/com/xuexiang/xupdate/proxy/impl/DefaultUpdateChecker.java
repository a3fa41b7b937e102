// Stand-in for XUpdate (com.xuexiang.xupdate): hooks around an update check; subclasses override them.
package com.xuexiang.xupdate.proxy.impl;

public class DefaultUpdateChecker {

    /** Before the request is sent. */
    public void onBeforeCheck() {
    }

    /** The request has answered or failed. */
    public void onAfterCheck() {
    }

    /** The answer says there is no newer version. */
    public void noNewVersion(Throwable throwable) {
    }
}
