/*
 * Reads Wi-Fi facts through Android's WifiManager and ConnectivityManager: SSID, BSSID, IP,
 * gateway, DNS and the wlan0 MAC. It also runs a background connectivity check whose result goes
 * to queued NetstatusListener callbacks. checkNetStatus queues a listener and starts a thread
 * running IsWifiThread. That pass calls onStart, pauses, classifies the network as mobile, Wi-Fi
 * or none, polls for a usable IP when on Wi-Fi, reports, and clears the queue. The last IP and
 * SSID read are kept in static fields, so getIpAddress also updates the value the check tests.
 */
package com.lib.drcomws.dial.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.lib.drcomws.dial.Tool.LogfileTool;
import com.lib.drcomws.dial.net.DrNetWorkUtil;
import com.lib.drcomws.dial.net.NetstatusListener;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基于连接网络的公共类
 */
public class DrWifiToolManagement {

    // 设置信号强度的常量
    public static final int SIGNAL_STRENGTH = 0;

    /**
     * Lower RSSI bound, in dBm, inside which the check waits for an IP. The upper bound 0 is
     * written as a literal in the check.
     */
    public static final int SIGNAL_WEAK = -85;
    public static final int NO_SIGNAL = 200;
    /**
     * 存储WiFi的IP
     */
    private static String mIP = "";
    /**
     * 存储Ssid
     */
    private static String mSsid = "";

    /**
     * 上下文
     */
    private Context mContext;

    private static DrWifiToolManagement mInstance;

    /**
     * Listeners waiting for the next check result. Every access is synchronized on the list
     * itself, and each branch clears it after notifying, so a listener is normally called back
     * once per queueing.
     */
    private List<NetstatusListener> mWiFiInitListener = new ArrayList<NetstatusListener>();

    /**
     * Static lock that serialises check passes across threads and instances, so at most one pass
     * runs at a time in the process.
     */
    public static final Object object = new Object();

    private boolean isThreadStart = false;

    /**
     * Each started thread runs one full pass under the object lock. Threads started while a pass
     * is running wait on the lock, then run another pass with whatever listeners remain, which may
     * be none.
     */
    private Runnable IsWifiThread = new Runnable() {
        public void run() {
            synchronized (object) {
                if (isThreadStart) {
                    return;
                }
                isThreadStart = true;

                synchronized (mWiFiInitListener) {
                    for (int i = 0; i < mWiFiInitListener.size(); i++) {
                        Log.i("IsNetUsed", "mWiFiInitListener.onStart");
                        mWiFiInitListener.get(i).onStart();
                    }
                }


                try {
                    // The first 300 ms pause comes before the type is read. If that read finds no
                    // network, a second 300 ms pause allows one more chance before the branches
                    // below read the type again.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (DrNetWorkUtil.NetworkType.NotNet == DrNetWorkUtil.getCurrentNetworkType(mContext)) {
                    //usleep 0.3s
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // getCurrentNetworkType is called afresh for each branch test, so the state can
                // change between the mobile test and the Wi-Fi test. If it has moved away from
                // both, the no-network branch runs.
                if (DrNetWorkUtil.getCurrentNetworkType(mContext) == DrNetWorkUtil.NetworkType.Mobile) {
                    Log.i("IsNetUsed", "wifitoolmanager 当前是2G/3G/4G网络");

                    synchronized (mWiFiInitListener) {
                        for (int i = 0; i < mWiFiInitListener.size(); i++) {
                            mWiFiInitListener.get(i).onMobilenetStatusCallBack(true);
                        }
                        mWiFiInitListener.clear();
                    }
                } else if (DrNetWorkUtil.getCurrentNetworkType(mContext) == DrNetWorkUtil.NetworkType.WiFi) {
                    Log.i("IsNetUsed", "wifitoolmanager 当前是WIFI网络");

                    int rssi = NO_SIGNAL;
                    WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

                    WifiInfo wifiInfo = null;
                    try {
                        wifiInfo = wifiManager.getConnectionInfo();
                    } catch (Exception e) {
                        Log.i("drcom2.x", "wifiManager.getConnectionInfo:NullPointerException name == null,detail:" + e.toString());
                        // Without the connection info no valid IP can be confirmed; the listeners
                        // still get their result and the next check may run.
                        synchronized (mWiFiInitListener) {
                            for (int i = 0; i < mWiFiInitListener.size(); i++) {
                                mWiFiInitListener.get(i).onWifiStatusCallBack(false);
                            }
                            mWiFiInitListener.clear();
                        }
                        isThreadStart = false;
                        return;
                    }

                    // IP polling happens only for RSSI between -85 and 0. Outside that range the
                    // result reflects the address read here.
                    rssi = wifiInfo.getRssi();
                    // The return value is unused; the call refreshes the static mIP that the loop
                    // and hasIP then read.
                    DrWifiToolManagement.getIpAddress(mContext);
                    int cycles = 0;
                    if (rssi <= 0 && rssi >= SIGNAL_WEAK) {//信号强度取值范围（-85~0）
                        // mIP was just read afresh, so only a current address ends this loop at
                        // once. Otherwise it makes at most 11 more reads with 10 one-second
                        // sleeps: the 11th read breaks before sleeping.
                        while ("".equals(mIP) || "0.0.0.0".equals(mIP)) {
                            //usleep 1s
                            try {
                                Log.i("IsNetUsed", "取不到手机ip地址" + mIP + "#");
                                DrWifiToolManagement.getIpAddress(mContext);
                                cycles++;
                                if (cycles > 10) {
                                    break;
                                }
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //true表示已取到有效的ip
                    boolean hasIP = false;
                    if (!"".equals(mIP) && !mIP.equals("0.0.0.0")) {
                        hasIP = true;
                    }
                    // If a listener throws NullPointerException, the remaining listeners are
                    // skipped and the clear is not reached, so they stay queued for the next pass.
                    // The flag is still reset below.
                    try {
                        Log.i("IsNetUsed", "-mwifiinitlistener size --Len:---" + mWiFiInitListener.size());
                        synchronized (mWiFiInitListener) {
                            for (int i = 0; i < mWiFiInitListener.size(); i++) {
                                Log.i("IsNetUsed", "---WIFIcallback---");
                                mWiFiInitListener.get(i).onWifiStatusCallBack(hasIP);
                            }
                            mWiFiInitListener.clear();
                        }
                    } catch (NullPointerException ex) {
                        Log.i("IsNetUsed", "---网络状态异常ex:---" + ex.toString());
                    }

                } else {
                    Log.i("IsNetUsed", "---无网---");

                    synchronized (mWiFiInitListener) {
                        for (int i = 0; i < mWiFiInitListener.size(); i++) {
                            Log.i("IsNetUsed", "mWiFiInitListener.onNonet");
                            mWiFiInitListener.get(i).onNonet();
                        }
                        mWiFiInitListener.clear();
                    }
                }

                // Reached by every branch that ends normally, so the next waiting thread runs a
                // full pass instead of returning early.
                isThreadStart = false;
            }
        }
    };

    private DrWifiToolManagement(Context context) {
        mContext = context;
        mIP = "";//重置ip
    }

    /**
     * Lazily creates one instance holding the first context passed. The check thread uses that
     * stored context for all its system-service calls.
     */
    public static DrWifiToolManagement getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DrWifiToolManagement(context);
        }
        return mInstance;
    }


    /**
     * 获取当前连接的WiFi的Ssid
     * @param context
     * @return
     */
    public static String getCurrentSSID(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is off or the connection info cannot be read, the cached mSsid is returned
        // unchanged, so an earlier SSID can come back.
        boolean wifiEnabled = wm.isWifiEnabled();
        if (wifiEnabled) {
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wm.getConnectionInfo();
            } catch (Exception e) {
                return mSsid;
            }
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // SSIDs containing 0x and the unknown-SSID placeholder become empty. Otherwise the
                // quotes are stripped before caching; for example, a quoted "Lab-5" becomes Lab-5.
                if (ssid == null || "".equals(ssid) || ssid.contains("0x") || ssid.contains("<unknown ssid>")) {
                    ssid = "";
                }
                mSsid = ssid.replace("\"", "");
            }
        }
        return mSsid;
    }

    /**
     * 获取当前连接的WiFi的BSSID
     * @param context
     * @return
     */
    public static String getCurrentBSSID(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns 00:00:00:00:00:00 when Wi-Fi is off and 00:00:00:00:00:01 when reading the
        // connection info throws, so callers can tell the two apart. Otherwise getBSSID's value is
        // returned as it is.
        String bssid = "00:00:00:00:00:00";
        boolean wifiEnabled = wm.isWifiEnabled();
        if (wifiEnabled) {
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wm.getConnectionInfo();
            } catch (Exception e) {
                return "00:00:00:00:00:01";
            }
            if (wifiInfo != null) {
                bssid = wifiInfo.getBSSID();
            }
        }
        return bssid;
    }

    /**
     * 获取网关地址
     * @param context 上下文
     * @return 网关地址
     */
    public static String getGateway(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // DhcpInfo stores addresses as ints with the first octet in the low byte. HexaToDecimal
        // turns them into dotted form, and a zero field comes out as 0.0.0.0.
        return HexaToDecimal(dhcpInfo.gateway);
    }

    /**
     * 获取DNS地址
     * @param context
     * @return
     */
    public static String getDNS(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return HexaToDecimal(dhcpInfo.dns1);
    }

    public static String getDNS2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return HexaToDecimal(dhcpInfo.dns2);
    }

    /**
     * 获取WiFi网卡的Ip
     * @param context
     * @return
     */
    public static String getIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        String ip = "";
        // mIP is overwritten only when DHCP info exists. If it is null, the method returns an
        // empty string while mIP keeps its previous value, which the check still sees.
        if (dhcpInfo != null) {
            ip = HexaToDecimal(dhcpInfo.ipAddress);
            mIP = ip;
        }
        Log.i("IsNetUsed", "getIpAddress = " + ip);
        // An all-zero address is not empty, so it is logged as 0.0.0.0. Each call appends one line
        // through LogfileTool, which comes to up to twelve lines per Wi-Fi check pass.
        if (TextUtils.isEmpty(ip)) {
            LogfileTool.save2File(context, "sdk-getIpAddress empty");
        } else {
            LogfileTool.save2File(context, "sdk-getIpAddress = " + ip);
        }
        return ip;
    }

    /**
     * 获取mac地址
     * @return
     */
    @SuppressLint("NewApi")
    public static String getMacAddr() {
        try {
            String macSerial = null;
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts. If there is none, or listing the
                // interfaces throws SocketException, the fixed 02:00:00:00:00:00 is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is masked with 0xFF so that negative bytes print as at most two
                    // hex digits. toHexString drops leading zeros, and the padding below restores
                    // them.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String wlanMac = res1.toString();
                // Worked case: bytes 0A 1B 2C 03 4D 5E first give a:1b:2c:3:4d:5e, and padding
                // turns that into 0a:1b:2c:03:4d:5e, in lower case. An empty byte array ends up as
                // an empty string.
                String[] sMAC = wlanMac.split(":");
                for (int i = 0; i < sMAC.length; i++) {
                    if (sMAC[i].length() == 1) {
                        sMAC[i] = '0' + sMAC[i];
                    }
                }
                macSerial = "";
                for (int i = 0; i < sMAC.length; i++) {
                    macSerial += sMAC[i] + ":";
                }
                macSerial = macSerial.substring(0, macSerial.length() - 1);
                return macSerial;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }


    // 整型ip转换成点分十进制字符串
    private static String HexaToDecimal(int hex) {
        // Takes the low byte as the first octet, so 0x0101A8C0 gives 192.168.1.1. The top byte is
        // masked after shifting, so a negative int still gives a value from 0 to 255.
        String one, two, three, four;
        one = Integer.toString((hex & 0x000000ff), 10) + ".";
        two = Integer.toString((hex & 0x0000ff00) >> 8, 10) + ".";
        three = Integer.toString((hex & 0x00ff0000) >> 16, 10) + ".";
        four = Integer.toString((hex >> 24) & 0xff, 10);
        return one + two + three + four;
    }

    /**
     * 判断是否有Wifi
     *
     * @param context
     * @return true,有wifi；false，没有wifi
     */
    public static boolean isHasWifi(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
            return true;
        }
        return false;
    }

    /*
     * 在子线程中检测网络状态
     */
    public void checkNetStatus(NetstatusListener listener) {
        // The listener is queued before the thread starts. If a pass is already running and has
        // not yet notified, that pass may call the listener back without an onStart and clear it.
        // The new thread then runs its pass with an empty queue.
        synchronized (mWiFiInitListener) {
            mWiFiInitListener.add(listener);
        }
        (new Thread(IsWifiThread)).start();

    }


}
