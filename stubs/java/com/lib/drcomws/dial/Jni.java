/*
 * Stand-in for the dial SDK's native bridge (the JNI library behind com.lib.drcomws.dial.Jni,
 * which cannot be had). It does the portal work over HTTP (OkHttp + Gson) against a portal
 * stand-in server. Like a native library, its state is per process (static), so a new Jni after
 * DialManager.Destory still knows the portal and the client.
 *
 * HTTP contract. Base = "http://" + strGateway from the getAuthProtocol JSON; strGateway may be
 * "host" (port 80), "host:port", or a full "http://host:port" URL. The client is named by "ip"
 * (= strWiFiIP of the getAuthProtocol JSON). All replies are JSON with HTTP 200.
 *   GET  /portal/protocol?ip=&ssid=&bssid=
 *        -> {"ret":5,"info":{"type":"1","schoolinfo":{"portalid":"..."},
 *                            "carrier":{"data":[{"id":"1","name":"...","suffix":""}]}}}
 *           ret 5 = found (info required), 2 = IP abnormal, anything else = failure.
 *   GET  /portal/status?ip=
 *        -> {"netstatus":1,"online":{"loginAccount":"...","time":..,"flow":..,"checkresult":..}}
 *           netstatus 1 = online, -1 = offline, -37 = unknown; "online" may be omitted.
 *   POST /portal/login   body {"ip":"...","carrier":"","simCarrier":1,"param":"","loginID":"...","loginPass":"..."}
 *        -> {"ret":5,"online":{...}} or {"ret":<n>,"msg":"..."}; after ret 5 status of ip is 1.
 *   POST /portal/logout  body {"ip":"..."}
 *        -> {"ret":5} or {"ret":<n>,"msg":"..."}; after ret 5 status of ip is -1.
 * On an I/O error: protocol -> callback -1, status -> -37, login/logout -> -1.
 */
package com.lib.drcomws.dial;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Jni {
    private static final int SUCCESS = 5;
    private static final int FAIL = -1;
    private static final int STATUS_UNKNOWN = -37;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();
    private static final AtomicLong sRequestId = new AtomicLong(100);

    private static volatile String sBaseUrl;
    private static volatile String sIp = "";
    private static volatile int sType = 0x0E00;
    private static volatile String sProtocolInfo;
    private static volatile String sOnlineInfo;
    private static volatile String sLoginErr = "";
    private static volatile Call sStatusCall;
    private static volatile String sLogPath;

    /** Called with a JSON reply object, or null on an I/O error or a bad reply. */
    private interface Reply {
        void on(JsonObject json);
    }

    public int getAuthProtocol(String json, final JniGetAuthProtocolCallback cb) {
        JsonObject param = parse(json);
        if (param != null) {
            sBaseUrl = baseUrl(str(param, "strGateway"));
            sIp = str(param, "strWiFiIP");
        }
        String ssid = param == null ? "" : str(param, "strSSID");
        String bssid = param == null ? "" : str(param, "strBSSID");
        HttpUrl url = url("/portal/protocol");
        if (url != null) {
            url = url.newBuilder().addQueryParameter("ip", sIp).addQueryParameter("ssid", ssid)
                    .addQueryParameter("bssid", bssid).build();
        }
        send(url, null, new Reply() {
            @Override
            public void on(JsonObject reply) {
                int ret = reply == null ? FAIL : num(reply, "ret", FAIL);
                if (ret == SUCCESS && reply.has("info") && reply.get("info").isJsonObject()) {
                    JsonObject info = reply.getAsJsonObject("info");
                    sProtocolInfo = info.toString();
                    try {
                        sType = Integer.parseInt(str(info, "type"));
                    } catch (NumberFormatException e) {
                        sType = 0x0E00;
                    }
                }
                log("getAuthProtocol ret=" + ret);
                cb.onGetAuthProtocolCallBack(ret);
            }
        });
        return sType;
    }

    public String getAuthProtocolInfo() {
        return sProtocolInfo;
    }

    public void getHttpStatus(String reserved, final JniGetStatusCallback cb) {
        HttpUrl url = url("/portal/status");
        if (url != null) {
            url = url.newBuilder().addQueryParameter("ip", sIp).build();
        }
        sStatusCall = send(url, null, new Reply() {
            @Override
            public void on(JsonObject reply) {
                int ret = reply == null ? STATUS_UNKNOWN : num(reply, "netstatus", STATUS_UNKNOWN);
                keepOnline(reply);
                log("getHttpStatus netstatus=" + ret);
                cb.onGetHttpStatusCallBack(ret);
            }
        });
    }

    public void stopHttpStatus(JniStopGetStatusCallback cb) {
        Call call = sStatusCall;
        sStatusCall = null;
        if (call != null) {
            call.cancel();
        }
        cb.onStopGetHttpStatusCallBack(0);
    }

    public String getOnlineInfo() {
        return sOnlineInfo;
    }

    /**
     * @return 3 when no portal is known yet, 0 for a bad JSON (no callback in both cases),
     * otherwise a request id and the result comes through cb.
     */
    public long DrLogin(String json, final JniLoginCallback cb) {
        if (sBaseUrl == null) {
            return 3;
        }
        JsonObject param = parse(json);
        if (param == null || !param.has("loginInfo") || !param.get("loginInfo").isJsonObject()) {
            return 0;
        }
        JsonObject body = param.getAsJsonObject("loginInfo");
        body.addProperty("ip", sIp);
        send(url("/portal/login"), body, new Reply() {
            @Override
            public void on(JsonObject reply) {
                int ret = reply == null ? FAIL : num(reply, "ret", FAIL);
                if (ret == SUCCESS) {
                    keepOnline(reply);
                } else {
                    sLoginErr = reply != null && reply.has("msg") ? str(reply, "msg") : String.valueOf(ret);
                }
                log("DrLogin ret=" + ret);
                cb.onLoginCallBack(ret);
            }
        });
        return sRequestId.incrementAndGet();
    }

    public String getLoginErr(int type) {
        return sLoginErr;
    }

    public void DrLogout(String reserved, final JniLogoutCallback cb) {
        JsonObject body = new JsonObject();
        body.addProperty("ip", sIp);
        send(url("/portal/logout"), body, new Reply() {
            @Override
            public void on(JsonObject reply) {
                int ret = reply == null ? FAIL : num(reply, "ret", FAIL);
                log("DrLogout ret=" + ret);
                cb.onLogoutCallBack(ret);
            }
        });
    }

    public boolean NativeInit(String json) {
        log("NativeInit " + json);
        return true;
    }

    /** The SDK's app-key (licence) check: no real key exists here, so it always refuses. */
    public boolean checkAppkey(String json) {
        return false;
    }

    public void setSaveConfigCallback(JniSaveConfigCallBack cb) {
    }

    public void setSaveSDKVerifyConfigCallback(JniSaveSDKVerifyConfigCallBack cb) {
    }

    public void writeDialLog(String path) {
        sLogPath = path;
    }

    public void writeNetworkDiagnoseLog(String path) {
    }

    public void writeProtocolCollectLog(String path) {
    }

    public String getAuthVersion() {
        return "standin";
    }

    public double getRemainingSum() {
        return 0;
    }

    public void NetworkDiagnose(String json, final JniNetworkDiagnoseCallBack cb) {
        sClient.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                cb.onNetworkDiagnoseCallBack(100, "{}");
            }
        });
    }

    public void stopNetworkDiagnose() {
    }

    public String getNetworkDiagnoseResult() {
        return "{}";
    }

    public void DSidentifyAP(String json, final JniIdentifyAPCallback cb) {
        sClient.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                cb.onIdentifyAPCallBack(SUCCESS);
            }
        });
    }

    public String DSgetAPInfo() {
        return "{}";
    }

    public boolean setServerStrategy(boolean enable) {
        return true;
    }

    public int hasUpdateServerStrategy(String json, JnihasDialServerStrategyCallBack cb) {
        return 0;
    }

    public String getStrategyInfo() {
        return "";
    }

    public String getLastStrategyVersion() {
        return "";
    }

    /**
     * Sends a GET (body null) or a JSON POST on OkHttp's threads, so reply runs after the caller
     * has returned. A cancelled call gets no reply.
     */
    private static Call send(HttpUrl url, JsonObject body, final Reply reply) {
        if (url == null) {
            sClient.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    reply.on(null);
                }
            });
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null) {
            builder.post(RequestBody.create(JSON, body.toString()));
        }
        Call call = sClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log(url + " failed: " + e);
                if (!call.isCanceled()) {
                    reply.on(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } finally {
                    response.close();
                }
                log(url + " -> " + response.code() + " " + text);
                if (!call.isCanceled()) {
                    reply.on(response.isSuccessful() ? parse(text) : null);
                }
            }
        });
        return call;
    }

    private static void keepOnline(JsonObject reply) {
        if (reply != null && reply.has("online") && reply.get("online").isJsonObject()) {
            sOnlineInfo = reply.get("online").toString();
        }
    }

    private static String baseUrl(String gateway) {
        if (gateway == null || gateway.trim().isEmpty()) {
            return null;
        }
        String base = gateway.trim().contains("://") ? gateway.trim() : "http://" + gateway.trim();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static HttpUrl url(String path) {
        return sBaseUrl == null ? null : HttpUrl.parse(sBaseUrl + path);
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = sGson.fromJson(json, JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Appends a line to the dial log file set by writeDialLog. */
    private static synchronized void log(String msg) {
        if (sLogPath == null) {
            return;
        }
        try (FileWriter w = new FileWriter(sLogPath, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + msg + "\n");
        } catch (IOException e) {
            // the log is best effort
        }
    }
}
