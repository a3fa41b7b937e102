/*
 * Chooses which base URL is stored under "ntf_base_url", the key ComParamContact.getBaseUrl reads
 * first. checkNetworkAndSwitch writes the public URL when there is no connection; otherwise it
 * pings the intranet host asynchronously and lets switchBaseUrl choose. refreshBaseUrl decides
 * from MyApp.onlineInfo.statusType instead. Both fall back to the "setting_*" keys and built-in
 * defaults.
 */
package com.sytevel.global.utils;

import com.blankj.utilcode.util.NetworkUtils;
import com.sytevel.global.MyApp;
import com.sytevel.global.adapter.entity.UserInfo;

public class NetworkMonitor {

    private static NetworkMonitor instance;
    /**
     * Ping target used only when "setting_intranet_ip" holds no value.
     */
    String intranetIp = "172.26.19.210";

    private NetworkMonitor() {}

    // 获取单例实例
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * 检测当前网络并根据用户信息切换到合适的域名
     */
    public void checkNetworkAndSwitch() {
        UserInfo user = UserManager.getUser();

        if (!NetworkUtils.isConnected()){
            XToastUtils.showInfoToast("当前处于外网环境");
            MMKVUtils.put("ntf_base_url", MMKVUtils.getString2("setting_public_url", "https://manage.portal.example"));
            return;
        }
        // Only platform 0 users are probed; other users, and a null user, keep the current URL.
        if (user != null && user.getPlatform() == 0) {
            NetworkUtils.isAvailableByPingAsync(MMKVUtils.getString2("setting_intranet_ip", intranetIp), NetworkMonitor::switchBaseUrl);
        }

    }

    /**
     * 根据连接状态和用户信息确定使用的域名
     */
    public void refreshBaseUrl() {
        int statusType = MyApp.onlineInfo.statusType;

        // Only these two status codes can select the intranet URL, and only for platform 0 users.
        // Any other code writes the public URL.
        if (statusType == 584 || statusType == 640) {
            UserInfo user = UserManager.getUser();
            if (user != null && user.getPlatform() == 0) {
                MMKVUtils.put("ntf_base_url", MMKVUtils.getString2("setting_intranet_url", "http://172.26.19.210:8080"));
            }
            // 如果不是内网平台，则不改变URL
        } else {
            // 否则默认认为处于外网环境
            MMKVUtils.put("ntf_base_url", MMKVUtils.getString2("setting_public_url", "https://manage.portal.example"));
        }
    }

    // 根据内网检测结果设置基础URL
    private static void switchBaseUrl(Boolean isIntranet) {
        // Both outcomes show a toast and overwrite ntf_base_url, so later requests built through
        // ComParamContact use the new value.
        if (isIntranet) {
            XToastUtils.showInfoToast("当前处于内网环境");
            MMKVUtils.put("ntf_base_url", MMKVUtils.getString2("setting_intranet_url", "http://172.26.19.210:8080"));
        } else {
            XToastUtils.showInfoToast("当前处于外网环境");
            MMKVUtils.put("ntf_base_url", MMKVUtils.getString2("setting_public_url", "https://manage.portal.example"));
        }
    }
}
