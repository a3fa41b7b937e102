/*
 * Runs once per process to set up local storage, the token, user and message managers, the UI and
 * utility libraries, the HTTP interceptors, the update checker, page routing, view inflation and
 * dialogs. It also holds process-wide static state: the latest online info, which starts as an
 * empty object rather than null, and the latest gateway protocol info, which stays null until
 * something assigns it.
 */
package com.sytevel.global;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.lib.drcomws.dial.Obj.AuthProtocolInfo;
import com.lib.drcomws.dial.Obj.OnlineInfo;
import com.kongzue.dialogx.DialogX;
import com.sytevel.global.core.BaseActivity;
import com.sytevel.global.http.CustomUpdateParser;
import com.sytevel.global.http.XHttpUpdateHttpService;
import com.sytevel.global.http.interceptor.CustomDynamicInterceptor;
import com.sytevel.global.http.interceptor.CustomExpiredInterceptor;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.MessageManager;
import com.sytevel.global.utils.TokenManager;
import com.sytevel.global.utils.UserManager;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.AppPageConfig;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xui.XUI;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xutil.XUtil;

import io.github.inflationx.viewpump.ViewPump;

/**
 * 应用入口：初始化存储、网络、更新、页面框架，并保存卫星网络的在线状态
 */
public class MyApp extends Application {

    /**
     * 最近一次的在线状态（584 在线 / 640 离线），从不为空
     */
    public static OnlineInfo onlineInfo = new OnlineInfo();

    /**
     * 最近一次取得的网关协议信息
     */
    public static AuthProtocolInfo authProtocolInfo;

    private static boolean debug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read from the manifest's debuggable flag, so isDebug returns false until onCreate has
        // run and true only for debuggable builds.
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        MMKVUtils.init(this);
        TokenManager.init(this);
        UserManager.init(this);
        MessageManager.init(this);
        XUI.init(this);
        XUtil.init(this);
        // Both interceptors are registered once at start-up, so they apply to XHttpSDK requests
        // made from here on.
        XHttpSDK.addInterceptor(new CustomDynamicInterceptor());
        XHttpSDK.addInterceptor(new CustomExpiredInterceptor());
        // The update check sends a GET to the app API path under the base URL and hands the reply
        // to the custom parser.
        XUpdate.get()
                .isGet(true)
                .setIUpdateHttpService(new XHttpUpdateHttpService(ComParamContact.getBaseUrl() + ComParamContact.getAppApiPath()))
                .setIUpdateParser(new CustomUpdateParser())
                .init(this);
        // Registers the page list with BaseActivity as the activity that hosts pages.
        PageConfig.init(AppPageConfig.getInstance().getPages(), BaseActivity.class);
        ViewPump.init(ViewPump.builder().build());
        DialogX.init(this);
    }

    /**
     * @return 是否是调试版本
     */
    public static boolean isDebug() {
        return debug;
    }
}
