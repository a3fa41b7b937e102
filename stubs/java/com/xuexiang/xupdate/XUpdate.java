// Stand-in for XUpdate (com.xuexiang.xupdate), not served by any registry: global settings (HTTP
// service, parser, GET or POST, common params) and the entry point of an update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public final class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    private Application context;
    boolean isGet;
    IUpdateHttpService httpService;
    IUpdateParser parser;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    /** Whether the check is a GET; POST otherwise. */
    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser parser) {
        this.parser = parser;
        return this;
    }

    /** Starts building an update check for this screen. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
