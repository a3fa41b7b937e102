package com.sytevel.global;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sytevel.standin.StandInServers;

import java.io.IOException;

/**
 * The app as the tests start it: the stand-in servers come up first (in their first state for each
 * test) and the settings that name outside addresses point at them; then MyApp starts as usual.
 */
public class TestApp extends MyApp {
    public static StandInServers servers;

    @Override
    public void onCreate() {
        try {
            if (servers == null) {
                servers = StandInServers.start();
            }
            servers.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String base = servers.baseUrl();
        getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).edit()
                .putString("ntf_base_url", base)
                .putString("setting_public_url", base)
                .putString("setting_intranet_url", base)
                .putString("setting_intranet_ip", "127.0.0.1")
                .putString("setting_download_code_url", base + "/api/images/download-code.png")
                .putString("setting_gateway", base.substring("http://".length()))
                .putString("setting_gateway_apstar", base.substring("http://".length()))
                .putString("setting_mqtt_uri", servers.mqttUri())
                .commit();
        getSharedPreferences("drcomws_dial", Context.MODE_PRIVATE).edit()
                .putString("dial_log_url", base + "/client/mobile/mobileapi/debugfile")
                .commit();
        signInstalledPackage();
        enableClicks();
        freshProcess();
        super.onCreate();
    }

    /**
     * ButterKnife takes clicks again once a task it posts has run; Robolectric drops that task
     * between tests, which would leave the next test's clicks ignored.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test gets a new Application, which on a device comes with a new process: the statics the
     * app and its libraries keep (the dial SDK's singletons, XHttp's interceptors, the online status)
     * start afresh as they would there.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field dial = com.lib.drcomws.dial.manager.DialManager.class.getDeclaredField("singleDial");
            dial.setAccessible(true);
            dial.set(null, null);
            java.lang.reflect.Field wifi = com.lib.drcomws.dial.wifi.DrWifiToolManagement.class.getDeclaredField("mInstance");
            wifi.setAccessible(true);
            wifi.set(null, null);
            java.lang.reflect.Field interceptors = com.xuexiang.xhttp2.XHttpSDK.class.getDeclaredField("INTERCEPTORS");
            interceptors.setAccessible(true);
            ((java.util.List<?>) interceptors.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        onlineInfo = new com.lib.drcomws.dial.Obj.OnlineInfo();
    }

    /** An installed app has a signing certificate (the dial SDK hashes it); Robolectric's has none. */
    private void signInstalledPackage() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            info.signatures = new Signature[]{new Signature("3082")};
            shadowOf(getPackageManager()).installPackage(info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
