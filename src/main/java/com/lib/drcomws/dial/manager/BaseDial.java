/*
 * Wraps a native broadband-login library, reached through a Jni object, with the Android network
 * events and listeners around it. initDial sets up logging, registers a receiver, copies a
 * database, checks the app key and hands a signed JSON config to native code. After that, Wi-Fi
 * connect events fetch the portal protocol, and status queries fetch the protocol first when none
 * is held. Native callbacks are re-posted to one static Handler, which passes results to static
 * listener maps keyed by hash code. Error log paths are counted in shared preferences, so
 * uploadJniErrorLogs can post up to ten of them and delete them once the server reports success.
 */
package com.lib.drcomws.dial.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lib.drcomws.dial.Jni;
import com.lib.drcomws.dial.Obj.APInfo;
import com.lib.drcomws.dial.Obj.AuthProtocolInfo;
import com.lib.drcomws.dial.Obj.AuthProtocolParam;
import com.lib.drcomws.dial.Obj.DiagnoseResult;
import com.lib.drcomws.dial.Obj.DialServerStrategyInfo;
import com.lib.drcomws.dial.Obj.HttpResult;
import com.lib.drcomws.dial.Obj.LoginInfo;
import com.lib.drcomws.dial.Obj.LoginParam;
import com.lib.drcomws.dial.Obj.OnlineInfo;
import com.lib.drcomws.dial.Obj.ServiceKindInfo;
import com.lib.drcomws.dial.Obj.Verify.VerifyObj;
import com.lib.drcomws.dial.Tool.CopyFile;
import com.lib.drcomws.dial.Tool.DrAES128;
import com.lib.drcomws.dial.Tool.DrSettingManager;
import com.lib.drcomws.dial.Tool.LogfileTool;
import com.lib.drcomws.dial.Tool.SPUtils;
import com.lib.drcomws.dial.callback.JniGetAuthProtocolCallback;
import com.lib.drcomws.dial.callback.JniGetStatusCallback;
import com.lib.drcomws.dial.callback.JniIdentifyAPCallback;
import com.lib.drcomws.dial.callback.JniLoginCallback;
import com.lib.drcomws.dial.callback.JniLogoutCallback;
import com.lib.drcomws.dial.callback.JniNetworkDiagnoseCallBack;
import com.lib.drcomws.dial.callback.JniSaveConfigCallBack;
import com.lib.drcomws.dial.callback.JniSaveSDKVerifyConfigCallBack;
import com.lib.drcomws.dial.callback.JniStopGetStatusCallback;
import com.lib.drcomws.dial.callback.JnihasDialServerStrategyCallBack;
import com.lib.drcomws.dial.interfaces.IGetProtalinfoListener;
import com.lib.drcomws.dial.interfaces.IStateChangeListener;
import com.lib.drcomws.dial.interfaces.IUploadDialLogListener;
import com.lib.drcomws.dial.interfaces.networkCheckCallback;
import com.lib.drcomws.dial.interfaces.onGetAuthProtocalListener;
import com.lib.drcomws.dial.interfaces.onHasDialServerStrategyLinstener;
import com.lib.drcomws.dial.interfaces.onLoginListener;
import com.lib.drcomws.dial.interfaces.onLogoutListener;
import com.lib.drcomws.dial.interfaces.onNerworkDiagnoseListener;
import com.lib.drcomws.dial.net.DrNetWorkUtil;
import com.lib.drcomws.dial.net.NetstatusListener;
import com.lib.drcomws.dial.wifi.DrWifiToolManagement;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽带认证核心类
 */
public class BaseDial {
    private static final String TAG = "sdkdemo_drcom.2x";
    /**
     * Prefixed to the native library version in getVersion; for a native version "x" the result is
     * "2.5.2_x".
     */
    private final String sdkVersion = "2.5.2";
    /**
     * Name of the bundled database file that setDB copies into app storage when the local copy is
     * empty.
     */
    private static final String mDbName = "thirdprot.db";//数据库文件
    /**
     * Static, so every instance shares the context last passed to a constructor; the static
     * callbacks and the receiver all read it from here.
     */
    protected static Context mContext;
    private GroupReceiver mGroupReceiver;
    private boolean mReceiverTag = false;
    /**
     * Created once when the class loads, so it posts to the looper of the thread that loaded the
     * class. Every listener notification in this class goes through it, so listeners run on that
     * thread and not on native callback threads.
     */
    private static Handler mHandler = new Handler();
    /**
     * Keyed by the listener's hashCode, so a second listener with an equal hash replaces the
     * first. unRegistListener removes entries by the hash of the context it is given.
     */
    private static Map<Integer, IStateChangeListener> mStateChangeListenerMap = new HashMap<Integer, IStateChangeListener>();
    /**
     * Receives protocol success, cached result and failure codes; it follows the same hashCode
     * keying and static lifetime as the state listener map.
     */
    private static Map<Integer, IGetProtalinfoListener> mProtalinfoListenerMap = new HashMap<>();
    /**
     * Holds the synchronous return of the native protocol request until a successful callback
     * replaces it with the parsed protocol type. mixStatusType switches on this value, so the
     * initial 0x0E00 matches no case and yields the default code.
     */
    private int mProtocolType = 0x0E00;
    private static final String[] SIGNLIST = {"-1232312801", "-1340291574", "-780365600", "414728444", "-2062455696",
            "1499371792"};
    private Jni mJni;
    /**
     * Set true only in the protocol callback when the native result is 5; getStatus reads it to
     * choose between a direct status query and fetching the protocol first.
     */
    private boolean isGetAuthProtocol = false;// 是否取过协议
    /**
     * Sent as the gateway in each protocol request; setStrGateway keeps it non-null by turning
     * null into an empty string.
     */
    private String strGateway = "";
    /**
     * Listeners waiting for the next protocol result. The list is emptied under its lock, then
     * each taken listener is called once.
     */
    private List<onGetAuthProtocalListener> mListOnGetAuthProtocalListener = new ArrayList<>();
    /**
     * Set on the first CONNECTING broadcast and cleared on CONNECTED or DISCONNECTED. While set,
     * repeated CONNECTING broadcasts send no further start callbacks and connectivity broadcasts
     * are ignored.
     */
    private boolean tag_connecting = false;
    /**
     * Loop flag for the background refresh thread; true keeps it polling. Volatile, as the stop
     * comes from other threads.
     */
    private volatile boolean mReflashStatusLoop = true;// 后台刷新状态线程锁
    /**
     * Marks that a polling thread has been started and not yet left its loop;
     * reflashStatusInBackground returns early while it is true.
     */
    private volatile boolean isReflashThreadStart = false;// 后台刷新线程已启动
    /**
     * Static, so polling threads of different instances serialize on it and only one loop body
     * runs at a time.
     */
    private static Object mReflashStatusThreadLock = new Object();
    /**
     * When true, every protocol failure and every real protocol success (re)starts background
     * polling.
     */
    private boolean mIsReflashStatusInBackground = false;//后台获取web信息，以供刷新web信息
    /**
     * Replaced by each status callback and read when protocol results arrive. Its statusType
     * decides whether the current native log path is recorded as an error log.
     */
    public static OnlineInfo mOnlineInfo = new OnlineInfo();// 最近一次取到的在线状态


    final private String uploadDialLogUrl = "https://logs.example/client/mobile/mobileapi/debugfile";
    /**
     * Static path of the current native dial log, set by writeDialLog; the error-recording code
     * stores it in preferences so the upload can find it later.
     */
    private static String jniLogPath;

    /**
     * Upload guard: set when an upload starts and cleared by uploadError or after a reported
     * success. While it is true, uploadJniErrorLogs returns without calling its listener.
     */
    private boolean isUploading;
    /**
     * Count of files in the current upload, passed back to the listener on success together with
     * the number of log records left.
     */
    private long uploadNum;

    /**
     * Polling interval in milliseconds, 30 000 by default. It is static and read before each
     * sleep, so setRefreshStatusTime changes the next wait of a running loop in any instance.
     */
    private static long REFLASH_STATUS_TIMER = 30 * 1000;

    /**
     * Stores the application context in the static field, not the context passed in. Each instance
     * gets its own Jni object, but listener maps and the Handler are shared.
     */
    public BaseDial(Context context) {
        mContext = context.getApplicationContext();
        mJni = new Jni();
    }

    /**
     * Treats Wi-Fi as unusable when it is disabled, its state is unknown, or the SSID is null,
     * empty, or contains "null" or "0x". Only then does it report NotNet or Mobile to state
     * listeners; usable Wi-Fi produces no callback. It runs one second after a Wi-Fi-disabled
     * broadcast.
     */
    private static void CheckNowifiNetWork() {
        WifiManager wifiManage = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        String currentSSID = DrWifiToolManagement.getInstance(mContext).getCurrentSSID(mContext);
        if (!wifiManage.isWifiEnabled() || wifiManage.getWifiState() == WifiManager.WIFI_STATE_UNKNOWN || currentSSID == null || currentSSID.contains("null") || currentSSID.contains("0x") || "".equals(currentSSID)) {
            Log.i(TAG, "WifiUnabled");
            //wifi关闭，对移动网络，给出提示。
            if (!DrNetWorkUtil.IsNetWorkEnable(mContext)) {
                Log.i(TAG, "未连接任何网络");
                onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.NotNet);
            } else {
                Log.i(TAG, "2G/3G/4G网络");
                onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.Mobile);
            }

        }

    }

    /**
     * 获取AP状态
     *
     * @param checkcallback
     */
    private void getAuthAPInfo(networkCheckCallback checkcallback) {

        if (null != mJni) {

            String apinfo = mJni.DSgetAPInfo();
            if (null != apinfo) {
                Log.i(TAG, "-------apinfo:" + apinfo);

                Gson gson = new Gson();
                APInfo status = gson.fromJson(apinfo, APInfo.class);
                checkcallback.onResult(status);

            }
        }

    }

    /**
     * 取当前宽带场景的协议信息.
     */
    protected void getAuthProtocol() {
        JniGetAuthProtocolCallback authProtocolCallback = new JniGetAuthProtocolCallback() {
            @Override
            public void onGetAuthProtocolCallBack(final int ret) {
                Log.d(TAG, "authProtocolCallback --->ret:" + ret);
                LogfileTool.save2File(mContext, "sdk-getAuthProtocol callback ret= " + ret);
                // On success the flag is set first and the protocol info is parsed, which notifies
                // protocol listeners and may start polling. Only then are the queued one-shot
                // listeners run, so a queued getStatus sees isGetAuthProtocol already true.
                if (ret == 5) {
                    isGetAuthProtocol = true;
                    LogfileTool.save2File(mContext, "sdk-getAuthProtocol success ->getAuthProtocolInfo");
                    getAuthProtocolInfo();//取协议后再取协议信息
                    if (mListOnGetAuthProtocalListener != null) {
                        List<onGetAuthProtocalListener> listeners = takeAuthProtocalListeners();
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onSuccess();
                        }
                    }

                } else {
                    // Any failure result maps to 0x0E00 except 2, which maps to 0x0C00; for
                    // example a result of 3 reports 0x0E00. Protocol listeners receive the code
                    // before the queued one-shot listeners get onFail.
                    int errorCode = 0x0E00;

                    if (ret == 2) {
                        errorCode = 0x0C00;
                    }

                    Log.i(TAG, "取协议失败:" + errorCode);
                    isGetAuthProtocol = false;
                    doGetAuthProtocolFaild(errorCode);

                    if (mListOnGetAuthProtocalListener != null) {
                        List<onGetAuthProtocalListener> listeners = takeAuthProtocalListeners();
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onFail();
                        }
                    }
                }
            }
        };

        DrWifiToolManagement.getInstance(mContext).checkNetStatus(new NetstatusListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNonet() {
                Log.i(TAG, "取协议 无网络");

                doGetAuthProtocolFaild(0x0E80);

            }

            @Override
            public void onMobilenetStatusCallBack(boolean hasIP) {
                Log.i(TAG, "3G信号 getAuthProtocol() 返回DrCOM_FAIL");
                doGetAuthProtocolFaild(0x0A48);
            }

            @Override
            public void onWifiStatusCallBack(boolean hasIP) {

                Log.i(TAG, "-checkNetStatus-onWifiStatusCallBack-hasIp：" + hasIP);
                if (hasIP) {
                    Log.i(TAG, "wifi信号好且有IP 再去取Protocol");

                    // hasIP can be true while the address helper still returns an empty string or
                    // 0.0.0.0. Such a case is handled like Wi-Fi without an IP instead of sending
                    // an unusable address to native code.
                    if ("".equals(DrWifiToolManagement.getIpAddress(mContext))
                            || "0.0.0.0".equals(DrWifiToolManagement.getIpAddress(mContext))) {
                        setGetAuthProtocolNoIP();
                        return;
                    }

                    // The request carries BSSID, both DNS servers, SSID, the Wi-Fi address and the
                    // configured gateway, serialized with Gson, with needVerify set to 0.
                    AuthProtocolParam param = new AuthProtocolParam();
                    param.setStrBSSID(DrWifiToolManagement.getCurrentBSSID(mContext));
                    param.setStrDNSIP(DrWifiToolManagement.getDNS(mContext));
                    param.setStrSSID(DrWifiToolManagement.getCurrentSSID(mContext));
                    param.setStrWiFiIP(DrWifiToolManagement.getIpAddress(mContext));
                    param.setStrGateway(strGateway);
                    param.setNeedVerify(0);
                    param.setStrDNSIP2(DrWifiToolManagement.getDNS2(mContext));
                    Gson gson = new Gson();
                    try {
                        Log.i(TAG, "取协议输入参数json：" + gson.toJson(param));
                        LogfileTool.save2File(mContext, "sdk-getAuthProtocol input json= " + gson.toJson(param));
                        // The native return value is kept as the protocol type for now. A
                        // successful callback later overwrites it with the parsed type from the
                        // protocol info. Any exception here is swallowed, so no callback or
                        // listener reports it.
                        mProtocolType = mJni.getAuthProtocol(gson.toJson(param), authProtocolCallback);
                        LogfileTool.save2File(mContext, "sdk-getAuthProtocol result= " + mProtocolType);
                    } catch (Exception e) {

                    }

                } else {
                    Log.i(TAG, "wifi信号不好且没有IP");

                    setGetAuthProtocolNoIP();
                }

            }

        });
    }

    /**
     * Takes the queued listeners and empties the queue under its lock, so each fires once and one
     * queued meanwhile waits for the next result.
     */
    private List<onGetAuthProtocalListener> takeAuthProtocalListeners() {
        synchronized (mListOnGetAuthProtocalListener) {
            List<onGetAuthProtocalListener> listeners = new ArrayList<>(mListOnGetAuthProtocalListener);
            mListOnGetAuthProtocalListener.clear();
            return listeners;
        }
    }

    /**
     * Handles Wi-Fi without a usable address. Queued one-shot listeners get onFail first, then
     * protocol listeners get 0x0E00 through doGetAuthProtocolFaild; that is the reverse of the
     * order in the native callback.
     */
    private void setGetAuthProtocolNoIP() {
        isGetAuthProtocol = false;

        if (mListOnGetAuthProtocalListener != null) {
            List<onGetAuthProtocalListener> listeners = takeAuthProtocalListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFail();
            }
        }
        Log.i(TAG, "WIFI信号不好，getAuthProtocol() 返回DrCOM_FAIL:9");
        doGetAuthProtocolFaild(0x0E00);
    }

    /**
     * 取协议输出信息
     */
    private void getAuthProtocolInfo() {
        if (null != mJni) {
            String authProtocolInfo = mJni.getAuthProtocolInfo();
            if (null != authProtocolInfo) {
                LogfileTool.save2File(mContext, "sdk-getAuthProtocolInfo success result= " + authProtocolInfo);
                Gson gson = new Gson();
                try {
                    AuthProtocolInfo authInfo = gson.fromJson(authProtocolInfo, AuthProtocolInfo.class);
                    mProtocolType = Integer.parseInt(authInfo.type);
                    doGetAuthProtocolSucceed(authInfo, 1);
                } catch (Exception e) {
                    Log.i(TAG, "取协议信息错误:" + e.toString());
                    LogfileTool.save2File(mContext, "sdk-getAuthProtocolInfo error result= " + e.toString());
                    isGetAuthProtocol = false;
                    doGetAuthProtocolFaild(0x0E00);
                    return;
                }

                Log.i(TAG,
                        "SSID:" + DrWifiToolManagement.getCurrentSSID(mContext) + ",authProtocolInfo:" + authProtocolInfo + ",mProtocolType:" + mProtocolType);

            }

        }
    }

    /**
     * Parses the diagnosis summary from native code; networkDiagnose calls it only after the
     * native step code 100.
     */
    private DiagnoseResult getNetworkDiagnoseResult() {
        String ret = mJni.getNetworkDiagnoseResult();
        Gson gson = new Gson();
        return gson.fromJson(ret, DiagnoseResult.class);
    }

    /**
     * Any parse failure, or a null parse result that makes the logging line throw, falls back to a
     * fresh OnlineInfo, so callers always get a non-null object.
     */
    private OnlineInfo getOnlineInfo() {
        String onlineinfo = mJni.getOnlineInfo();
        Log.i(TAG, "getOnlineInfo:" + onlineinfo);
        Gson gson = new Gson();
        OnlineInfo oniInfo = null;

        try {
            oniInfo = gson.fromJson(onlineinfo, OnlineInfo.class);
            Log.d(TAG, "checkresult:" + oniInfo.checkresult + "time" +
                    ":" + oniInfo.time + " flow:" + oniInfo.flow);
        } catch (Exception e) {
            oniInfo = new OnlineInfo();
        }

        return oniInfo;
    }

    /**
     * 获取证书签名hashcode值
     *
     * @return
     */
    private int getSign() {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm
                    .getPackageInfo(mContext.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * 取宽带状态，如果已取协议则直接取登录状态，如果未取协议则先取协议在取状态
     */
    private void getStatus() {
        if (isGetAuthProtocol) {
            Log.d(TAG, "直接去取状态");
            LogfileTool.save2File(mContext, "sdk-getStatus -> getAuthStatus now");
            getAuthStatus();
        } else {
            onGetAuthProtocalListener listener = new onGetAuthProtocalListener() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, "取状态-->取协议-->回调 再去取状态");
                    LogfileTool.save2File(mContext, "sdk-getStatus -> getAuthProtocol success getAuthStatus");
                    getAuthStatus();
                }

                @Override
                public void onFail() {
                    // A failed protocol fetch is reported to state listeners as an otherwise empty
                    // OnlineInfo with status 0x0E00.
                    OnlineInfo olinfo = new OnlineInfo();
                    olinfo.statusType = 0x0E00;
                    stateChangeListenerOnCallbacks(olinfo);
                    Log.d(TAG, "取状态-->取协议-->回调 失败");
                }
            };
            synchronized (mListOnGetAuthProtocalListener) {
                mListOnGetAuthProtocalListener.add(listener);
            }
            Log.d(TAG, "先取协议 再去取状态");
            LogfileTool.save2File(mContext, "sdk-getStatus -> getAuthProtocol first");
            getAuthProtocol();
        }

    }

    /**
     * 读取清单中配置的应用key
     *
     * @return
     */
    private String getVerifyUserKey() {
        String result = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            result = appInfo.metaData.getString("drcomws_sdk_key");
            Log.d(TAG, "user app key : " + result);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JNI 初始化
     * 参数格式如下：
     * {"verify":{"timestamp":"","encodestr":""},"appver":{"cver1":"","cver2":"","installPath":"","LogLevel":0,"runningEnv":0},"strparam":""}
     */
    private boolean initParm(int logLevel, boolean isRunningEnvTest) {
        boolean retBol = false;
        long timestamp = System.currentTimeMillis() / 1000;
        String timestampStr = String.valueOf(timestamp);
        String encode = String.valueOf(getSign()) + timestampStr;

        String md5 = DrAES128.toMd5(encode);

        try {
            JSONObject verifyobj = new JSONObject();
            verifyobj.put("timestamp", timestampStr);
            verifyobj.put("encodestr", md5);

            JSONObject paObj = new JSONObject();
            paObj.put("cver1", "1");
            paObj.put("cver2", "2.2");
            paObj.put("installPath", "");
            paObj.put("LogLevel", logLevel);

            if (isRunningEnvTest) {
                paObj.put("runningEnv", 0);
            } else {
                paObj.put("runningEnv", 1);//运行环境正式环境
            }

            JSONObject ipObj = new JSONObject();
            ipObj.put("verify", verifyobj);
            ipObj.put("appver", paObj);
            ipObj.put("strparam", DrSettingManager.getInstance()
                    .getConfigJsonobj(mContext));
            String inParamString = ipObj.toString();
            Log.d(TAG, "NativeInit json:" + inParamString);
            LogfileTool.save2File(mContext, "sdk-initParm input json= " + inParamString);
            retBol = mJni.NativeInit(inParamString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retBol;
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            mGroupReceiver = new GroupReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mGroupReceiver, filter);
        }
    }

    /**
     * Combines the native status with the current protocol type into the reported status code. -37
     * always gives 0x0E00; protocol 99 gives 0xA08 for any other status. For protocol 1, status 1
     * or -50 gives 0x248 and anything else 0x280. For protocols 2 to 5, only 1 and -1 are mapped,
     * so for example protocol 2 with status 0 keeps 0x0E00, as does any unknown protocol type.
     */
    private int mixStatusType(int netstatus) {
        Log.d(TAG, "JniGetStatusCallback --->ret:" + netstatus);
        Log.i(TAG, "状态码:" + netstatus);
        int statusType = 0x0E00;

        if (netstatus == -37) {
            return statusType;

        }
        switch (mProtocolType) {
            case 1:
                if (netstatus == 1 || netstatus == -50) {
                    statusType = 0x248;
                } else {
                    statusType = 0x280;
                }

                break;
            case 2:
                if (netstatus == 1) {
                    statusType = 0x408;
                } else if (netstatus == -1) {
                    statusType = 0x400;
                }

                break;
            case 3:
                if (netstatus == 1) {
                    statusType = 0x248;
                } else if (netstatus == -1) {
                    statusType = 0x280;
                }

                break;
            case 5:
                if (netstatus == 1) {
                    statusType = 0x408;
                } else if (netstatus == -1) {
                    statusType = 0x400;
                }
                break;
            case 4:
                if (netstatus == 1) {
                    statusType = 0x408;
                } else if (netstatus == -1) {
                    statusType = 0x400;
                }
                break;
            case 99:
                statusType = 0xA08;
                break;

            default:
                break;
        }

        return statusType;

    }

    /**
     * Posted to the shared Handler, so the map is walked and listeners are called on the Handler's
     * thread, not the caller's.
     */
    private static void onNetworkChangeStartCallbacks() {
        Log.d(TAG, "切换网络类型开始 回调");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IStateChangeListener>> iter = mStateChangeListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IStateChangeListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    IStateChangeListener listener = entry
                            .getValue();
                    listener.OnNetworkChangeStart();
                }

            }
        });

    }

    /**
     * Delivers the final network type, such as WiFi, Mobile, NotNet or AirplaneMode, to every
     * state listener through the shared Handler.
     */
    private static void onNetworkChangeEndCallbacks(final DrNetWorkUtil.NetworkType type) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IStateChangeListener>> iter = mStateChangeListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IStateChangeListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    IStateChangeListener listener = entry
                            .getValue();
                    listener.OnNetworkChangeEnd(type);
                }

            }
        });

    }

    /**
     * Used for protocol results passed with type 0, meaning cached info; each protocol listener
     * gets OnCacheResult on the Handler thread.
     */
    private static void onProtalinfoCacheResultCallbacks(final AuthProtocolInfo protocolinfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IGetProtalinfoListener>> iter = mProtalinfoListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IGetProtalinfoListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    IGetProtalinfoListener listener = entry
                            .getValue();
                    listener.OnCacheResult(protocolinfo);
                }

            }
        });
    }

    /**
     * After each listener gets OnAuthResult, the last status type decides whether the current
     * native log path is recorded as an error log. Recording happens only for 0x0C00, 0xA08 and
     * 0x0E00, and only if the path is not already stored as some preference value. Then a
     * background thread deletes old dial log files.
     */
    private static void onProtalinfoAuthResultCallbacks(final AuthProtocolInfo protocolinfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IGetProtalinfoListener>> iter = mProtalinfoListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IGetProtalinfoListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    IGetProtalinfoListener listener = entry.getValue();

                    LogfileTool.save2File(mContext, "sdk-OnAuthResult");

                    listener.OnAuthResult(protocolinfo);
                }

                try {
                    int statusType = mOnlineInfo.statusType;

                    if (statusType == 0x0C00
                            || statusType == 0xA08
                            || statusType == 0x0E00) {// 记录本次错误日志路径

                        boolean isExist = SPUtils.getAll(mContext).containsValue(jniLogPath);
                        if (!isExist) {
                            // The counter N names the next key: with N = 2, the path goes under
                            // "JNI_ERROR_LOG_PATH2" and N becomes 3. Keys therefore run from index
                            // 0 to N-1, the layout getJniErrorLogs and the upload cleanup rely on.
                            long num = (long) SPUtils.get(mContext, "JNI_ERROR_LOG_NUM", 0l);
                            num++;
                            SPUtils.put(mContext, "JNI_ERROR_LOG_NUM", num);
                            SPUtils.put(mContext, "JNI_ERROR_LOG_PATH" + (num - 1), jniLogPath);
                            Log.i(TAG, "OnAuthResult: num=" + num);
                        }

                    }
                } catch (Exception e) {
                }

                // Cleanup runs only once a log path has been set by writeDialLog; it lists the
                // same directory that getAllJniLogs reads.
                if (jniLogPath != null && !"".equals(jniLogPath)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<File> allJniLogList = new ArrayList();
                                allJniLogList.addAll(LogfileTool.getFilesByPath(mContext.getExternalFilesDir("").getAbsolutePath() + "/Drcom/DialJniLog/" + mContext.getPackageName() + "/", null));
                                if (allJniLogList.size() > 0) {
                                    for (int i = 0; i < allJniLogList.size(); i++) {
                                        File file = allJniLogList.get(i);
                                        long createTime = file.lastModified();
                                        long currentTime = System.currentTimeMillis();
                                        // 7*24*60*60*1000 is 604 800 000 ms, which fits in an int
                                        // before being widened to long. Files whose last-modified
                                        // time is older than that are deleted.
                                        long oneWeek = 7 * 24 * 60 * 60 * 1000;
                                        if (file.exists() && currentTime - createTime > oneWeek) {//超过一周的文件删除
                                            file.delete();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(TAG, "OnAuthResult Exception= " + e.toString());
                            }

                        }
                    }).start();

                }
            }
        });
    }

    /**
     * Reports the failure code to each protocol listener, then records the current log path under
     * the same counter scheme. It records only for 0x0C00, 0xA08 and 0x0E00, so the no-network
     * (0x0E80) and mobile (0x0A48) failures leave no record.
     */
    private static void onProtalinfoFailCallbacks(final int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IGetProtalinfoListener>> iter = mProtalinfoListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IGetProtalinfoListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    IGetProtalinfoListener listener = entry
                            .getValue();
                    LogfileTool.save2File(mContext, "sdk-OnFail");
                    listener.OnFail(errorCode);
                }

                try {
                    if (errorCode == 0x0C00
                            || errorCode == 0xA08
                            || errorCode == 0x0E00) {// 记录本次错误日志路径
                        boolean isExist = SPUtils.getAll(mContext).containsValue(jniLogPath);
                        if (!isExist) {
                            long num = (long) SPUtils.get(mContext, "JNI_ERROR_LOG_NUM", 0l);
                            num++;
                            SPUtils.put(mContext, "JNI_ERROR_LOG_NUM", num);
                            SPUtils.put(mContext, "JNI_ERROR_LOG_PATH" + (num - 1), jniLogPath);
                            Log.i(TAG, "OnAuthResult: num=" + num);
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 取协议 执行 回调
     *
     * @param errorcode
     */
    private void doGetAuthProtocolFaild(int errorcode) {
        Log.i(TAG, "取协议失败" + "errorCode:" + errorcode);
        isGetAuthProtocol = false;

        if (mIsReflashStatusInBackground) {
            reflashStatusInBackground();/** 取协议失败后，允许后台刷新获取远程信息 */
        }
        onProtalinfoFailCallbacks(errorcode);

    }

    /**
     * 取协议 结果 回调
     *
     * @param protocolinfo
     * @param type         0：缓存信息 1：真实信息
     */
    private void doGetAuthProtocolSucceed(AuthProtocolInfo protocolinfo, int type) {
        Log.i(TAG, "-----------------取协议成功--------------");
        if (null == mOnlineInfo) {
            return;
        }
        // The shared status type is recomputed from the last native status with the protocol type
        // just parsed, before any listener runs. onProtalinfoAuthResultCallbacks reads it to
        // decide whether to record the error log path.
        mOnlineInfo.statusType = mixStatusType(mOnlineInfo.netstatus);
        if (type == 0) {
            onProtalinfoCacheResultCallbacks(protocolinfo);
        } else if (type == 1) {


            onProtalinfoAuthResultCallbacks(protocolinfo);
            if (mIsReflashStatusInBackground) {
                reflashStatusInBackground();/** 获取远程信息成功后，允许后台刷新获取远程信息 */
            }
        }

    }

    /**
     * 取宽带状态信息
     */
    private void getAuthStatus() {
        JniGetStatusCallback mGetStatusCallback = new JniGetStatusCallback() {
            @Override
            public void onGetHttpStatusCallBack(int ret) {
                int type = mixStatusType(ret);
                OnlineInfo olinfo = getOnlineInfo();
                olinfo.statusType = type;
                olinfo.netstatus = ret;
                olinfo.isOnline = (ret == 1);
                mOnlineInfo = olinfo;
                stateChangeListenerOnCallbacks(olinfo);
                Log.d(TAG, "JniGetStatusCallback-->:" + "ret:" + ret + ",ProtocolType:"
                        + mProtocolType + ",statusType:" + type);

            }

        };

        DrWifiToolManagement.getInstance(mContext).checkNetStatus(new NetstatusListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNonet() {

            }

            @Override
            public void onMobilenetStatusCallBack(boolean hasIP) {

            }

            @Override
            public void onWifiStatusCallBack(boolean hasIP) {
                if (hasIP) {
                    if (null != mJni) {
                        mJni.getHttpStatus("待定参数", mGetStatusCallback);
                    }
                } else {
                    OnlineInfo olinfo = new OnlineInfo();
                    olinfo.statusType = 0x0E00;
                    stateChangeListenerOnCallbacks(olinfo);
                    Log.d(TAG, "WIFI信号不好，getAuthStatus()返回未知网络");
                }
            }

        });
    }

    /**
     * The same OnlineInfo object is passed to every state listener, so a listener that changes it
     * changes what the later ones see.
     */
    private void stateChangeListenerOnCallbacks(final OnlineInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, IStateChangeListener>> iter = mStateChangeListenerMap
                        .entrySet().iterator();
                Map.Entry<Integer, IStateChangeListener> entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    entry.getValue().OnStateChange(info);
                }
            }
        });
    }

    /**
     * 停止获取状态
     */
    private void stopGetStatus() {
        mJni.stopHttpStatus(new JniStopGetStatusCallback() {
            @Override
            public void onStopGetHttpStatusCallBack(int retCode) {
                Log.i(TAG, "停止取状态结果:" + retCode);
            }
        });
    }

    /**
     * 创建数据库文件
     */
    private void setDB() {
        String copyFilePath = new LogfileTool().newFile(mContext, "DuodianDB", mDbName);

        try {
            File file = new File(copyFilePath);
            if (file.length() == 0) {// 文件大小为0，重新拷贝
                CopyFile.getSingleCopyFile(mContext).copyBigDataToSD(copyFilePath, mDbName);
                Log.i(TAG, "NativeInit copy new DB to:" + copyFilePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "copyFilePath:" + copyFilePath);

    }

    /**
     * 校验APKey值
     *
     * @return
     */
    private boolean verify() {
        Gson gson = new Gson();
        String json = "";
        String verifyConfig = DrSettingManager.getInstance().getVerifyConfig(mContext);
        boolean ret = false;
        if (verifyConfig.equals("")) {
            VerifyObj.InitcheckBean initcheck = new VerifyObj.InitcheckBean();
            initcheck.setAppkey(getVerifyUserKey());
            initcheck.setEnablecheck(1);
            if (mContext.getPackageName().equals("com.mdchina.haitong_gs")) {
                initcheck.setPackagename("com.mdchina.haitong");
            } else {
                initcheck.setPackagename(mContext.getPackageName());
            }
            VerifyObj verify = new VerifyObj();
            verify.setInitcheck(initcheck);

            json = gson.toJson(verify);
            ret = mJni.checkAppkey(json);
            Log.i(TAG, "初始化应用的AppKey:" + json + ",结果：" + ret);
        } else {
            gson = new Gson();
            VerifyObj.ConfigBean config = gson.fromJson(verifyConfig, VerifyObj.ConfigBean.class);
            VerifyObj.InitcheckBean initcheck = new VerifyObj.InitcheckBean();
            initcheck.setAppkey(getVerifyUserKey());
            initcheck.setEnablecheck(1);
            if (mContext.getPackageName().equals("com.mdchina.haitong_gs")) {
                initcheck.setPackagename("com.mdchina.haitong");
            } else {
                initcheck.setPackagename(mContext.getPackageName());
            }
            VerifyObj verify = new VerifyObj();
            verify.setConfig(config);
            verify.setInitcheck(initcheck);

            json = gson.toJson(verify);
            ret = mJni.checkAppkey(json);
            Log.i(TAG, "初始化应用的AppKey:" + json + ",结果：" + ret);
        }

        return ret;
    }

    /**
     * 初始化拨号
     *
     * @param logLevel         日志级别
     * @param isRunningEnvTest 是否测试运行环境
     */
    protected void initDial(int logLevel, boolean isRunningEnvTest) {
        LogfileTool.save2File(mContext, "sdk-initDial= " + logLevel + "/" + isRunningEnvTest);
        writeDialLog();
        Log.i(TAG, "initDial");
        initReceiver();
        Log.i(TAG, "setdb");
        setDB();
        boolean verifyResult = verify();
        LogfileTool.save2File(mContext, "sdk-verify key result= " + verifyResult);
        Log.i(TAG, "检验KEY result:" + verifyResult);
        boolean initResult = initParm(logLevel, isRunningEnvTest);
        LogfileTool.save2File(mContext, "sdk-initParm result= " + initResult);
        Log.i(TAG, ":" + initResult);
        // Native code pushes updated config and verify config through these callbacks. They are
        // stored through DrSettingManager, which is where initParm and verify read them on the
        // next initDial.
        mJni.setSaveConfigCallback(new JniSaveConfigCallBack() {
            @Override
            public void onSaveConfigCallBack(byte[] config) {
                Log.v(TAG, "onSaveConfigCallBack:" + new String(config));
                DrSettingManager.getInstance().saveConfig2(mContext, new String(config));
            }
        });
        mJni.setSaveSDKVerifyConfigCallback(new JniSaveSDKVerifyConfigCallBack() {
            @Override
            public void onSaveSDKVerifyConfigCallBack(byte[] config) {
                Log.v(TAG, "onSaveSDKVerifyConfigCallBack:" + new String(config));
                DrSettingManager.getInstance().saveVerifyConfig(mContext, new String(config));
            }
        });
        // Without any network at start, state listeners hear NotNet once here; with a network,
        // nothing is reported until a broadcast arrives.
        DrNetWorkUtil.NetworkType currentNetworkType = DrNetWorkUtil.getCurrentNetworkType(mContext);
        if (currentNetworkType == DrNetWorkUtil.NetworkType.NotNet) {
            onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.NotNet);
        }
    }

    /**
     * 宽带注销
     *
     * @param listener
     */
    protected void logout(final onLogoutListener listener) {
        JniLogoutCallback logoutCallback = new JniLogoutCallback() {
            @Override
            public void onLogoutCallBack(final int ret) {
                Log.d(TAG, "JniLogoutCallback --->ret:" + ret);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ret == 5) {
                            listener.onSuccess();
                        } else {
                            listener.onFail(ret);
                        }
                    }
                });
                LogfileTool.save2File(mContext, "sdk-logout getStatus ");
                getStatus();
            }

        };
        String params = "保留参数";
        mJni.DrLogout(params, logoutCallback);
    }

    /**
     * 网络诊断
     *
     * @param listener
     */
    protected void networkDiagnose(final onNerworkDiagnoseListener listener) {
        Log.i(TAG, "networkDiagnose--ret:--");
        AuthProtocolParam param = new AuthProtocolParam();
        param.setStrBSSID(DrWifiToolManagement.getCurrentBSSID(mContext));
        param.setStrDNSIP(DrWifiToolManagement.getDNS(mContext));
        param.setStrDNSIP2(DrWifiToolManagement.getDNS2(mContext));
        param.setStrSSID(DrWifiToolManagement.getCurrentSSID(mContext));
        param.setStrWiFiIP(DrWifiToolManagement.getIpAddress(mContext));
        Log.i(TAG, "networkDiagnose ip:" + DrWifiToolManagement.getIpAddress(mContext));
        Gson gson = new Gson();
        Log.i(TAG, "networkDiagnose--json:" + gson.toJson(param));
        if (null != mJni) {
            mJni.NetworkDiagnose(gson.toJson(param), new JniNetworkDiagnoseCallBack() {
                @Override
                public void onNetworkDiagnoseCallBack(int ret, String detail) {
                    Log.i(TAG, "NetworkDiagnose ret:" + ret + ",detail:" + detail);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStep(ret, detail);
                            }
                            if (ret == 100) {
                                if (listener != null) {
                                    listener.onResult(getNetworkDiagnoseResult());
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 停止诊断
     */
    protected void stopNetworkDiagnose() {
        mJni.stopNetworkDiagnose();
    }

    /**
     * 取AP状态信息
     *
     * @param checkcallback
     */
    protected void networkCheck(final networkCheckCallback checkcallback) {

        JniIdentifyAPCallback callback = new JniIdentifyAPCallback() {
            @Override
            public void onIdentifyAPCallBack(int ret) {
                Log.d(TAG, "getAPInfo CallBack --->ret:" + ret);
                if (ret == 5) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getAuthAPInfo(checkcallback);
                        }
                    });
                } else {
                    Log.i(TAG, "取AP失败:" + ret);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkcallback.onFail(9);
                        }
                    });
                }
            }

        };

        String params = "";
        mJni.DSidentifyAP(params, callback);
    }

    /**
     * SDK注销
     */
    protected void Destory() {
        mIsReflashStatusInBackground = false;
        stopReflashStatusInBackground();

        if (mReceiverTag) {
            mReceiverTag = false;
            if (mGroupReceiver != null) {
                mContext.unregisterReceiver(mGroupReceiver);
            }
        }
        mStateChangeListenerMap.clear();
        mProtalinfoListenerMap.clear();

    }

    /**
     * Gathers up to ten recorded error logs and posts them with device, account and package
     * fields. The account is the login name saved by the last successful login, and the URL comes
     * from the "dial_log_url" preference or the built-in default. With no files, onFail runs at
     * once and the guard is cleared.
     */
    protected void uploadJniErrorLogs(final IUploadDialLogListener listener) {
        if (isUploading){//防止重复提交
            return;
        }
        isUploading = true;
        List<File> allJniErrorLogList = new ArrayList<>();
        allJniErrorLogList.addAll(getJniErrorLogs());
        if (allJniErrorLogList.size() == 0) {
            listener.onFail("没有可以上传的文件");
            isUploading = false;
            return;
        }
        uploadNum = allJniErrorLogList.size();
        String device = Build.MANUFACTURER + "/" + Build.BOARD + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
        String account = (String) SPUtils.get(mContext, "SP_KEY_LOGIN_NAME", "");
        Map<String, String> map = new HashMap<>();
        map.put("device", device);
        map.put("account", account);
        map.put("pkgname", mContext.getPackageName());
        uploadFile((String) SPUtils.get(mContext, "dial_log_url", uploadDialLogUrl), allJniErrorLogList, map, listener);

    }

    private void uploadFile2(final String httpUrl, final List<File> files, final Map<String, String> params, final IUploadDialLogListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
                try {
                    URL url = new URL(httpUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    connection.setDoInput(true);//允许输入流
                    connection.setDoOutput(true);//允许输出流
                    connection.setUseCaches(false);  //不允许使用缓存
                    connection.setRequestMethod("POST");  //请求方式
                    connection.setRequestProperty("Charset", "UTF-8");  //设置编码
                    connection.setRequestProperty("connection", "keep-alive");
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

                    OutputStream output = connection.getOutputStream();
                    DataOutputStream dos = new DataOutputStream(output);

                    for (int i = 0; i < files.size(); i++) {

                        StringBuilder sb = new StringBuilder();
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"file" + i + "\"; filename=\"" + files.get(i).getName() + "\"\r\n");
                        sb.append("\r\n");
                        dos.write(sb.toString().getBytes());

                        InputStream is = new FileInputStream(files.get(i));
                        try {
                            byte[] bytes = new byte[1024];
                            int len;
                            while ((len = is.read(bytes)) != -1) {
                                dos.write(bytes, 0, len);
                            }
                            dos.write("\r\n".getBytes());
                        } finally {
                            is.close();
                        }
                    }


                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                        sb.append("Content-Type: " + "text/plain" + "; charset=" + "UTF-8" + "\r\n");
                        sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                        sb.append("\r\n");
                        sb.append(entry.getValue());
                        sb.append("\r\n");
                    }
                    dos.write(sb.toString().getBytes());
                    dos.write(("--" + BOUNDARY + "--\r\n").getBytes());
                    dos.flush();

                    int res = connection.getResponseCode();  //读取反馈的结果
                    if (res == 200) {
                        Log.i(TAG, "upload: getContent= " + connection.getContent().toString());
                        Log.i(TAG, "upload: getResponseMessage= " + connection.getResponseMessage());

                    } else {
                        Log.i(TAG, "upload: res= " + res);
                        listener.onSuccess(0, 0);

                    }
                } catch (MalformedURLException e) {
                    Log.i(TAG, "upload: e= " + e.toString());
                    listener.onFail(e.toString());

                } catch (IOException e) {
                    Log.i(TAG, "upload: e= " + e.toString());
                    listener.onFail(e.toString());

                } catch (Exception e) {
                    Log.i(TAG, "upload: e= " + e.toString());
                    listener.onFail(e.toString());

                }
            }

        }).start();

    }

    /**
     * Runs on a new thread, so the listener is called on that thread, not on the Handler. The
     * multipart body holds one part per file named file0, file1 and so on, then one text part per
     * parameter, then the closing boundary. Success needs HTTP 200, a body containing "opflag" and
     * a parsed opflag of "1"; every other outcome goes through uploadError.
     */
    private void uploadFile(final String httpUrl, final List<File> files, final Map<String, String> params, final IUploadDialLogListener listener) {
        Log.d(TAG, "uploadFile files= " + files.size());

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String BOUNDARY = "*****";  //边界标识
                String PREFIX = "--";  //前缀
                String LINEND = "\r\n"; //换行
                String MULTIPART_FROM_DATA = "multipart/form-data";
                String CHARSET = "UTF-8";

                HttpURLConnection conn = null;  //网络连接
                DataOutputStream dos = null;//处理多种基本数据的输出
                InputStream is = null;//输入流
                InputStreamReader isr = null;//把 字节流  转换成 字符流 的桥梁
                BufferedReader br = null;//带有缓冲的字符输入流
                StringBuffer resultBuffer = new StringBuffer();//最终的结果会放在这里
                String tempLine = null;//用于缓存
                try {
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setInstanceFollowRedirects(false);  //是否允许网络继续重定向
                    conn.setReadTimeout(6 * 1000);
                    conn.setConnectTimeout(6 * 1000);
                    conn.setDoInput(true);//允许输入流
                    conn.setDoOutput(true);//允许输出流
                    conn.setUseCaches(false);  //不允许使用缓存
                    conn.setRequestMethod("POST");  //请求方式
                    conn.setRequestProperty("Connection", "Keep-Alive");  //设置关联
                    conn.setRequestProperty("Charset", CHARSET);  //设置连接 服务器支持的编码格式
                    conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";" + "boundary=" + BOUNDARY);

                    dos = new DataOutputStream(conn.getOutputStream());

                    // Each file part ends with a line break after its bytes so that the next
                    // boundary starts on its own line.
                    for (int i = 0; i < files.size(); i++) {

                        StringBuilder sb = new StringBuilder();
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINEND);
                        sb.append("Content-Disposition: form-data; name=\"file" + i + "\";filename=\"" + files.get(i).getName() + "\"" + LINEND);
                        sb.append(LINEND);
                        dos.writeBytes(sb.toString());

                        FileInputStream fis = new FileInputStream(files.get(i));

                        try {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = fis.read(buffer)) != -1) {
                                //--边读边写--
                                dos.write(buffer, 0, len);
                            }
                            dos.writeBytes(LINEND);
                        } finally {
                            fis.close();
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINEND);
                        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
                        sb.append("Content-Type: " + "text/plain" + "; charset=" + CHARSET + LINEND);
                        sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                        sb.append(LINEND);
                        sb.append(entry.getValue());
                        sb.append(LINEND);
                    }
                    //-- 最后写结尾
                    dos.write(sb.toString().getBytes());

                    //数据写完了，加上结尾标识
                    dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
                    //-- 并且flush
                    dos.flush();

                    int res = conn.getResponseCode();  //读取反馈的结果
                    if (res != 200) {
                        uploadError(" 响应码：" + conn.getResponseCode(), listener);
                        Log.i(TAG, "uploadFile:o= " + conn.getResponseCode());
                    } else {
                        Log.i(TAG, "uploadFile:200 " + conn.getResponseMessage());

                        //取返回结果
                        is = conn.getInputStream();
                        isr = new InputStreamReader(is);
                        br = new BufferedReader(isr);

                        while ((tempLine = br.readLine()) != null) {
                            resultBuffer.append(tempLine);
                            resultBuffer.append("\n");
                        }

                        //请求事件截至间隔时间
                        conn.getExpiration();

                        if (TextUtils.isEmpty(resultBuffer.toString()) || !resultBuffer.toString().contains("opflag")) {
                            uploadError("resultBuffer error", listener);
                        } else {
                            HttpResult httpResult = new Gson().fromJson(resultBuffer.toString(), HttpResult.class);
                            if (httpResult != null && httpResult.getOpret() != null && httpResult.getOpret().getOpflag() != null && httpResult.getOpret().getOpflag().equals("1")) {

                                // Deletes exactly the records that getJniErrorLogs selected. With
                                // a counter of 1 to 10, every index from N-1 to 0 is removed and
                                // the counter reset to 0. Otherwise the newest ten are removed and
                                // the counter lowered by ten: with 13, indexes 12 to 3 go and the
                                // counter becomes 3, leaving 0 to 2 for a later upload.
                                long num = (long) SPUtils.get(mContext, "JNI_ERROR_LOG_NUM", 0l);

                                try {
                                    if (num > 0 && num <= 10) {
                                        for (long i = num - 1; i >= 0; i--) {
                                            String path = (String) SPUtils.get(mContext, "JNI_ERROR_LOG_PATH" + i, "");
                                            if (!"".equals(path)) {
                                                SPUtils.remove(mContext, "JNI_ERROR_LOG_PATH" + i);
                                                File file = new File(path);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                        SPUtils.put(mContext, "JNI_ERROR_LOG_NUM", 0l);
                                    } else {
                                        for (long i = num - 1; i >= num - 10; i--) {
                                            String path = (String) SPUtils.get(mContext, "JNI_ERROR_LOG_PATH" + i, "");
                                            if (!"".equals(path)) {
                                                SPUtils.remove(mContext, "JNI_ERROR_LOG_PATH" + i);
                                                File file = new File(path);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                        SPUtils.put(mContext, "JNI_ERROR_LOG_NUM", num - 10);
                                    }
                                } catch (Exception e) {
                                    // Here the upload succeeded but the local cleanup threw; the
                                    // failure is reported instead of success and the guard is
                                    // cleared.
                                    uploadError("上传文件成功但删除本地记录失败:" + e.toString(), listener);
                                    return;
                                }
                                long num1 = (long) SPUtils.get(mContext, "JNI_ERROR_LOG_NUM", 0l);

                                // The listener gets the number of files sent and the number of
                                // records still counted in preferences; the guard is cleared only
                                // after that call.
                                listener.onSuccess(uploadNum, num1);
                                isUploading=false;
                            }else {
                                uploadError("getOpflag is not 1", listener);
                            }
                        }
                    }

                } catch (MalformedURLException e) {
                    uploadError(e.toString(), listener);

                    Log.i(TAG, "uploadFile:e= " + e.toString());
                    e.printStackTrace();

                } catch (IOException e) {
                    uploadError(e.toString(), listener);
                    Log.i(TAG, "uploadFile:e= " + e.toString());
                    e.printStackTrace();
                } catch (Exception e) {
                    uploadError(e.toString(), listener);
                    Log.i(TAG, "uploadFile:e= " + e.toString());
                    e.printStackTrace();

                } finally {
                    try {
                        if (dos != null) {
                            dos.close();
                        }
                    } catch (IOException e) {
                        uploadError(e.toString(), listener);
                        e.printStackTrace();
                    }
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                        uploadError(e.toString(), listener);
                        e.printStackTrace();
                    }
                    try {
                        if (isr != null) {
                            isr.close();
                        }
                    } catch (IOException e) {
                        uploadError(e.toString(), listener);
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        uploadError(e.toString(), listener);
                        e.printStackTrace();
                    }
                }

                Log.i(TAG, "uploadFile:result= " + resultBuffer.toString());

            }
        }).start();


    }

    /**
     * Reports the failure and clears the upload guard so that a later uploadJniErrorLogs can start
     * again.
     */
    private void uploadError(String errorMsg, IUploadDialLogListener listener) {
        listener.onFail(errorMsg);
        isUploading=false;
    }

    /**
     * Lists the dial log directory under the app's external files dir and sorts by file name as
     * plain strings, so "log10" comes before "log9".
     */
    protected List<File> getAllJniLogs() {
        List<File> allJniLogList = new ArrayList();
        allJniLogList.addAll(LogfileTool.getFilesByPath(mContext.getExternalFilesDir("").getAbsolutePath() + "/Drcom/DialJniLog/" + mContext.getPackageName() + "/", null));
        Collections.sort(allJniLogList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        return allJniLogList;
    }

    /**
     * Gets a new log file path, keeps it in the static jniLogPath for the error-recording
     * callbacks, and tells native code to write its dial log there.
     */
    protected void writeDialLog() {
        LogfileTool logTool = new LogfileTool();
        String filePath = logTool.getFilePath(mContext);
        jniLogPath = filePath;
        mJni.writeDialLog(filePath);
        LogfileTool.save2File(mContext, "sdk-writeDialLog= " + filePath);
    }

    protected void writeNetworkDiagnoseLog(String filePath) {
        mJni.writeNetworkDiagnoseLog(filePath);
    }

    protected void writeProtocolCollectLog(String filePath) {
        mJni.writeProtocolCollectLog(filePath);
    }

    /**
     * 取协议登录操作
     *
     * @param login    登录信息
     * @param listener
     */
    protected void login(final LoginInfo login, final onLoginListener listener) {
        JniLoginCallback callback = new JniLoginCallback() {
            @Override
            public void onLoginCallBack(final int ret) {
                Log.d(TAG, "JniLoginCallback --->ret:" + ret);
                Log.i(TAG, "登录结果回调t:" + ret);
                // On 5, the online info read on the Handler is forced to online with status 0x248,
                // whatever native code reported. Its login account is saved for the upload's
                // account field. getStatus then runs on the callback thread to refresh state
                // listeners.
                if (ret == 5) {
                    try {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "取在线信息");
                                OnlineInfo onlineInfo = getOnlineInfo();

                                onlineInfo.isOnline = true;
                                onlineInfo.statusType = 0x248;

                                SPUtils.put(mContext, "SP_KEY_LOGIN_NAME", onlineInfo.loginAccount);

                                listener.onSuccess(onlineInfo);

                                Log.i(TAG, "登录认证成功");
                            }
                        });
                    } catch (Exception e) {
                        Log.i(TAG, "取error信息cash:" + e.toString());
                    }

                    LogfileTool.save2File(mContext, "sdk-login getStatus ");
                    getStatus();
                } else {

                    try {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The error text from native code is fetched twice, once for the
                                // log and once for the listener.
                                Log.i(TAG, "登录认证失败,错误信息:" + mJni.getLoginErr(1));
                                listener.onFail(mJni.getLoginErr(1));

                            }
                        });
                    } catch (Exception e) {
                        Log.i(TAG, "取error信息cash:" + e.toString());
                    }

                }

            }
        };

        stopGetStatus();

        new Handler().postDelayed(new Runnable() {//延时发送登录请求
            @Override
            public void run() {

                LoginParam param = new LoginParam();
                param.setLoginInfo(login);
                Gson gson = new Gson();
                Log.d(TAG, "LoginParam:" + gson.toJson(param));
                long loginThreadId = mJni.DrLogin(gson.toJson(param), callback);
                Log.d(TAG, "loginThreadId:" + loginThreadId);
                if (loginThreadId == 3) {
                    listener.onFail("登录失败，请返回刷新网络或重新登录");
                } else if (loginThreadId == 0) {
                    listener.onFail("登录失败，无效的请求");
                }
            }
        }, 300);

    }

    /**
     * 设置状态监听广播
     *
     * @param listener 监听
     */
    protected void setStateChangeListener(IStateChangeListener listener) {
        if (listener != null) {
            try {
                mStateChangeListenerMap.put(listener.hashCode(), listener);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 设置取宽带信息监听
     *
     * @param listener
     */
    protected void setProtalinfoListener(IGetProtalinfoListener listener) {
        if (listener != null) {
            try {
                mProtalinfoListenerMap.put(listener.hashCode(), listener);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 取消广播监听
     *
     * @param context 監聽对象
     */
    protected void unRegistListener(Context context) {
        if (mStateChangeListenerMap.containsKey(context.hashCode())) {
            mStateChangeListenerMap.remove(context.hashCode());
        }
        if (mProtalinfoListenerMap.containsKey(context.hashCode())) {
            mProtalinfoListenerMap.remove(context.hashCode());
        }

    }

    /**
     * 获取版本信息
     *
     * @return
     */
    protected String getVersion() {
        String version = mJni.getAuthVersion();
        Log.d(TAG, "getAuthVersion:" + version);

        return sdkVersion + "_" + version;
    }

    /**
     * 获得剩余流量
     *
     * @return
     */
    protected double getRemainingSum() {
        return mJni.getRemainingSum();
    }

    /**
     * 设置是否后台定时从Web取信息
     *
     * @param isReflashStatusInBackground
     */
    protected void setReflashStatusInBackground(boolean isReflashStatusInBackground) {
        mIsReflashStatusInBackground = isReflashStatusInBackground;
    }

    /**
     * 设置刷新时间
     *
     * @param time
     */
    protected void setRefreshStatusTime(long time) {
        REFLASH_STATUS_TIMER = time;
    }

    /**
     * 后台定时刷新网络信息
     */
    private void reflashStatusInBackground() {
        mReflashStatusLoop = true;
        if (isReflashThreadStart) {
            return;
        }
        isReflashThreadStart = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // A call while this instance's thread runs or waits starts no other one, and this
                // static lock makes the thread of a later instance wait until the running loop
                // exits. The loop sleeps before each poll, so the first getStatus comes one
                // interval after the start. A stop issued during a sleep still lets one more
                // getStatus run.
                synchronized (mReflashStatusThreadLock) {
                    while (mReflashStatusLoop) {
                        try {
                            Thread.sleep(REFLASH_STATUS_TIMER);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.i(TAG, "-------------每隔 ？秒 刷新一次状态----------");
                        LogfileTool.save2File(mContext, "sdk-interval getStatus "+REFLASH_STATUS_TIMER);
                        getStatus();
                    }
                    // Cleared while still holding the lock so that a later call can start a fresh
                    // thread.
                    isReflashThreadStart = false;
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * 停止后台刷新信息
     */
    private void stopReflashStatusInBackground() {
        mReflashStatusLoop = false;
    }

    /**
     * 广播接收
     */
    private class GroupReceiver extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra reads as 0, which is WIFI_STATE_DISABLING and falls to the
                // default case.
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        0);
                Log.d(TAG, "wifiState" + wifistate);
                switch (wifistate) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i(TAG, "WiFi关闭-----");
                        // Start callbacks fire at once; the no-Wi-Fi check and the native status
                        // stop run 1000 ms later through a Handler bound to the receiver's thread.
                        onNetworkChangeStartCallbacks();
                        //无Wifi时延迟检查当前网络
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        CheckNowifiNetWork();

                                        stopGetStatus();
                                    }
                                },
                                1000);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i(TAG, "WiFi打开-----");
                        // Wi-Fi turning on while airplane mode is set reports AirplaneMode;
                        // otherwise this broadcast reports nothing, and the network-state
                        // broadcast handles the rest.
                        if (DrNetWorkUtil.getAirplaneMode(mContext)) {
                            onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.AirplaneMode);
                        }
                        break;
                    default:
                        break;

                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {

                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        Log.v(TAG, "CONNECTED");
                        LogfileTool.save2File(mContext, "sdk-wifi connected ssid= " + DrWifiToolManagement.getCurrentSSID(mContext));
                        tag_connecting = false;
                        // CONNECTED without a usable address is ignored; a later CONNECTED
                        // broadcast that has an address reports WiFi and fetches the protocol.
                        if (DrWifiToolManagement.getIpAddress(mContext).equals("") || DrWifiToolManagement.getIpAddress(mContext).equals("0.0.0.0")) {
                            return;
                        }
                        onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.WiFi);
                        LogfileTool.save2File(mContext, "sdk-wifi connected -> getAuthProtocol");
                        // Every CONNECTED broadcast with an address starts a new protocol fetch,
                        // which can start polling when background refresh is on.
                        getAuthProtocol();
                    } else if (state == NetworkInfo.State.CONNECTING) {
                        Log.v(TAG, "CONNECTING");
                        if (!tag_connecting) {
                            tag_connecting = true;
                            onNetworkChangeStartCallbacks();
                        }
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        Log.v(TAG, "DISCONNECTED");
                        tag_connecting = false;
                        // A disconnect stops both the polling loop and the native status query;
                        // polling resumes only after a later protocol result with background
                        // refresh on.
                        stopReflashStatusInBackground();//断开了网络，取状态的线程全部停止
                        stopGetStatus();
                    } else if (state == NetworkInfo.State.DISCONNECTING) {
                        Log.v(TAG, "DISCONNECTING");
                        onNetworkChangeStartCallbacks();
                    } else if (state == NetworkInfo.State.SUSPENDED) {
                        Log.v(TAG, "SUSPENDED");
                    } else if (state == NetworkInfo.State.UNKNOWN) {
                        Log.v(TAG, "UNKNOWN");
                    }
                }

            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.v(TAG, "--------CONNECTIVITY_ACTION---------");

                // Skipped while a Wi-Fi connection is in progress, so that transition is reported
                // only by the CONNECTED branch.
                if (tag_connecting) {
                    return;
                }
                // 判断当前网络类型
                DrNetWorkUtil.NetworkType type = DrNetWorkUtil
                        .getCurrentNetworkType(mContext);
                // Only Mobile and NotNet are reported here; the WiFi end callback comes from the
                // CONNECTED branch.
                if (type == DrNetWorkUtil.NetworkType.Mobile) {
                    onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.Mobile);
                } else if (type == DrNetWorkUtil.NetworkType.NotNet) {
                    onNetworkChangeEndCallbacks(DrNetWorkUtil.NetworkType.NotNet);
                }
            }

        }
    }

    /**
     * 设置是否开启认证服务器策略
     *
     * @param enable true 开启 false 禁用
     * @return
     */
    public boolean setServerStrategy(boolean enable) {
        if (null != mJni) {
            return mJni.setServerStrategy(enable);

        } else {
            return false;
        }

    }


    /**
     * 设置网关信息
     *
     * @param gateway
     */
    public void setStrGateway(String gateway) {
        if (null == gateway) {
            strGateway = "";
        } else {
            strGateway = gateway;
        }

    }

    /**
     * 根据ID获取服务类型信息
     *
     * @param id
     */
    protected ServiceKindInfo getSKIById(String id) {

        String authProtocolInfo = mJni.getAuthProtocolInfo();
        if (authProtocolInfo != null) {
            AuthProtocolInfo authInfo = null;
            Gson gson = new Gson();
            try {
                authInfo = gson.fromJson(authProtocolInfo, AuthProtocolInfo.class);
            } catch (Exception e) {
            }

            if (null != authInfo && null != authInfo.carrier) {
                for (int i = 0; i < authInfo.carrier.data.size(); i++) {
                    if (authInfo.carrier.data.get(i).id.equals(id)) {
                        ServiceKindInfo info = new ServiceKindInfo();
                        info.setId(authInfo.carrier.data.get(i).id);
                        info.setName(authInfo.carrier.data.get(i).name);
                        info.setSuffix(authInfo.carrier.data.get(i).suffix);
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据后缀获取服务类型信息
     *
     * @param suffix
     */
    protected ServiceKindInfo getSKIBySuffix(String suffix) {
        ServiceKindInfo info;
        String authProtocolInfo = mJni.getAuthProtocolInfo();
        if (authProtocolInfo != null) {
            AuthProtocolInfo authInfo = null;
            Gson gson = new Gson();
            try {
                authInfo = gson.fromJson(authProtocolInfo, AuthProtocolInfo.class);
            } catch (Exception e) {
            }

            if (null != authInfo && null != authInfo.carrier) {
                for (int i = 0; i < authInfo.carrier.data.size(); i++) {
                    if (authInfo.carrier.data.get(i).suffix.equals(suffix)) {
                        info = new ServiceKindInfo();
                        info.setId(authInfo.carrier.data.get(i).id);
                        info.setName(authInfo.carrier.data.get(i).name);
                        info.setSuffix(authInfo.carrier.data.get(i).suffix);
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 手动触发，将网络状态回调给UI
     */
    protected void getAllNetworkStatus() {
        isGetAuthProtocol = false;
        LogfileTool.save2File(mContext, "sdk-manual getStatus ");
        getStatus();
    }


    /**
     * 取授权策略信息
     *
     * @param listener
     * @return 0：未发送请求
     */
    public int hasUpdateServerStrategy(String portalID
            , final onHasDialServerStrategyLinstener listener) {

        int result = 0;

        if (mJni != null) {
            String params = "{\"portalID\":\"" + portalID + "\"" +
                    ",\"strDNSIP\":\"" + DrWifiToolManagement.getDNS(mContext) + "\"" +
                    ",\"strDNSIP2\":\"" + DrWifiToolManagement.getDNS2(mContext) + "\"" +
                    " }";
            result = mJni.hasUpdateServerStrategy(params,
                    new JnihasDialServerStrategyCallBack() {
                        @Override
                        public void onHasServerStrategyCallback(int ret, final String strategyInfo) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    DialServerStrategyInfo strategy = gson
                                            .fromJson(strategyInfo, DialServerStrategyInfo.class);


                                    if (strategy.getUpdateflag() == 1) {
                                        listener.onHasUpdate();
                                    } else {
                                        listener.onNoUpdate(ret);
                                    }

                                    Log.i(TAG, "hasUpdateServerStrategy,"
                                            + "ret:" + ret + ",strategyInfo:"
                                            + strategyInfo);

                                }
                            });
                        }
                    });

        }

        return result;

    }

    /**
     * 获取认证服务器当前服务策略信息
     */
    public String getCurrentStrategyVersion() {
        // Returns the native strategy info, or an empty string when there is no Jni object.
        if (null != mJni) {
            return mJni.getStrategyInfo();
        } else {
            return "";
        }
    }

    /**
     * 本地最新认证服务器策略更新代信息
     */
    public String getLastStrategyVersion() {
        // Returns the native latest strategy version, or an empty string when there is no Jni
        // object.
        if (null != mJni) {
            return mJni.getLastStrategyVersion();
        } else {
            return "";
        }
    }

    /**
     * 获取拨号过程中生成的错误日志
     */
    protected List<File> getJniErrorLogs() {
        List<File> list=new ArrayList<>();
        try {
            long num = (long) SPUtils.get(mContext, "JNI_ERROR_LOG_NUM", 0l);
            if (num > 0 && num <= 10) {
                for (long i = num - 1; i >= 0; i--) {
                    String path = (String) SPUtils.get(mContext, "JNI_ERROR_LOG_PATH" + i, "");
                    if (!"".equals(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            list.add(file);
                            Log.d(TAG, "getJniErrorLogs path= " + path);

                        }
                    }
                }
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                return list;
            } else {
                for (long i = num - 1; i >= num - 10; i--) {
                    String path = (String) SPUtils.get(mContext, "JNI_ERROR_LOG_PATH" + i, "");
                    if (!"".equals(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            list.add(file);
                            Log.d(TAG, "getJniErrorLogs path= " + path);

                        }
                    }
                }
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
            }

        } catch (Exception e) {
        }
        return list;
    }

    private void save2File(String s, String s1, String s2) {}

}
