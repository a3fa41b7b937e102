// Stand-in server (test source root): see the class comment below for what it stands in for.
package com.sytevel.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ship's captive portal that the dial SDK's Jni stand-in talks to
 * (stubs/java/com/lib/drcomws/dial/Jni.java): protocol, status, login, logout per client ip.
 * A login is checked against the backend's accounts and passwords.
 */
public class Portal {
    private final Backend backend;
    /** client ip -> logged-in account */
    public final Map<String, String> online = new HashMap<>();
    /** Log files received by the dial log sink: name -> content. */
    public final Map<String, String> logs = new HashMap<>();
    /** The protocol answer's ret: 5 found, 2 IP abnormal (tests set it). */
    public int protocolRet = 5;

    Portal(Backend backend) {
        this.backend = backend;
    }

    synchronized JsonObject protocol() {
        JsonObject r = new JsonObject();
        r.addProperty("ret", protocolRet);
        JsonObject info = new JsonObject();
        info.addProperty("type", "1");
        JsonObject school = new JsonObject();
        school.addProperty("portalid", "standin");
        info.add("schoolinfo", school);
        r.add("info", info);
        return r;
    }

    synchronized JsonObject status(String ip) {
        JsonObject r = new JsonObject();
        String account = online.get(ip);
        r.addProperty("netstatus", account == null ? -1 : 1);
        r.add("online", onlineInfo(account));
        return r;
    }

    synchronized JsonObject login(JsonObject body) {
        JsonObject r = new JsonObject();
        String id = body.has("loginID") ? body.get("loginID").getAsString() : "";
        JsonObject a = backend.account(id);
        if (a == null || !a.get("password").getAsString().equals(body.get("loginPass").getAsString())) {
            r.addProperty("ret", 1);
            r.addProperty("msg", "账号或密码错误");
        } else if (a.get("status").getAsInt() != 1) {
            r.addProperty("ret", 2);
            r.addProperty("msg", "账号已停用");
        } else {
            online.put(body.get("ip").getAsString(), id);
            r.addProperty("ret", 5);
            r.add("online", onlineInfo(id));
        }
        return r;
    }

    synchronized JsonObject logout(JsonObject body) {
        online.remove(body.get("ip").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("ret", 5);
        return r;
    }

    private static JsonObject onlineInfo(String account) {
        JsonObject o = new JsonObject();
        o.addProperty("loginAccount", account == null ? "" : account);
        o.addProperty("time", 0);
        o.addProperty("flow", 0);
        o.addProperty("checkresult", 0);
        return o;
    }
}
