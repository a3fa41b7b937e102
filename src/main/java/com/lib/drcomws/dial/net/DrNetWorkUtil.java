/*
 * Queries the system services for three things: whether any network is connected, which kind is in
 * use, and whether airplane mode is on. Each call asks afresh and keeps no state. A missing
 * ConnectivityManager counts as no network. getCurrentNetworkType returns only NotNet, Mobile or
 * WiFi, never AirplaneMode.
 */
package com.lib.drcomws.dial.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络类型工具
 */
public class DrNetWorkUtil {

    public enum NetworkType {
        NotNet, Mobile, WiFi, AirplaneMode
    }

    /**
     * 是否有可用网络
     */
    public static boolean IsNetWorkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型. A connected Wi-Fi wins even when mobile data is the default network, since the
     * portal sits behind the Wi-Fi.
     */
    public static NetworkType getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkType.NotNet;
        }
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return NetworkType.WiFi;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only mobile counts here, so a connected default network of any other type, such as
        // Ethernet, falls through to NotNet.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.Mobile;
        }
        return NetworkType.NotNet;
    }

    /**
     * 是否飞行模式
     */
    public static boolean getAirplaneMode(Context context) {
        // The global setting is nonzero while airplane mode is on. A missing setting defaults to
        // 0, which reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
