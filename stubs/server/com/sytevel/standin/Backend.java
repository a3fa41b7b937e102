// Stand-in server (test source root): see the class comment below for what it stands in for.
package com.sytevel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the paths under {base}/api/app/ that ../shared/api.md lists), with
 * real state: accounts, tokens, flow balances, crew, orders, records and notices. Its first data is
 * read from stubs/server/standin-data.json; tests and the start read and change it through the
 * public members.
 */
public class Backend {
    public static final int OK = 1000;
    public static final int FAIL = 1001;

    public final JsonObject data;
    /** token -> account */
    public final Map<String, String> tokens = new HashMap<>();
    /** Paths that answer the server's error (a test's way to see the error paths). */
    public final java.util.Set<String> failing = new java.util.HashSet<>();
    private final Gson gson = new Gson();
    private int orderSeq = 1;

    private final String dataFile;

    public Backend(String dataFile) throws IOException {
        this.dataFile = dataFile;
        data = new JsonObject();
        reset();
    }

    /** Back to the first data: no tokens, nothing failing. */
    public synchronized void reset() throws IOException {
        try (Reader r = new FileReader(dataFile, java.nio.charset.StandardCharsets.UTF_8)) {
            JsonObject first = gson.fromJson(r, JsonObject.class);
            for (String k : new java.util.ArrayList<>(data.keySet())) data.remove(k);
            for (Map.Entry<String, JsonElement> e : first.entrySet()) data.add(e.getKey(), e.getValue());
        }
        tokens.clear();
        failing.clear();
    }

    /** Thrown for a path that needs a token when the request has none or an unknown one (HTTP 401). */
    public static class Unauthorized extends Exception {
    }

    /** The answer to a page request that is not JSON (comm/html). */
    public static class Html {
        public final String text;

        Html(String text) {
            this.text = text;
        }
    }

    public JsonObject account(String account) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public String login(String account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /**
     * Handles one call. Returns a JSON body ({"code","message","data"}) or an {@link Html}.
     */
    public synchronized Object handle(String path, Map<String, String> p, String token, String baseUrl) throws Unauthorized {
        switch (path) {
            case "v2/comm/login": {
                JsonObject a = account(p.get("account"));
                if (a == null || !a.get("password").getAsString().equals(p.get("password"))) {
                    return fail("账号或密码错误");
                }
                JsonObject t = new JsonObject();
                t.addProperty("token", login(p.get("account")));
                t.add("platform", a.get("platform"));
                t.add("identity", a.get("identity"));
                t.add("name", a.get("name"));
                return ok(t);
            }
            case "v2/comm/register":
                return register(p, p.get("identity") == null ? 0 : Integer.parseInt(p.get("identity")), p.get("shipName"), "注册成功");
            case "comm/shipInfo": {
                JsonObject ship = find("ships", "shipnumber", p.get("shipnumber"));
                return ship == null ? fail("未找到该船舶") : ok(ship);
            }
            case "comm/html": {
                JsonElement page = data.getAsJsonObject("pages").get(String.valueOf(p.get("key")));
                return new Html("<html><head><title>" + p.get("key") + "</title></head><body><p>"
                        + (page == null ? "" : page.getAsString()) + "</p></body></html>");
            }
            case "comm/data": {
                // The app shows and downloads qrCodeUrl as it is: a path in the data is answered as {base}/api/{path}.
                JsonObject info = data.getAsJsonObject("basicInfo").deepCopy();
                String qr = info.get("qrCodeUrl").getAsString();
                info.addProperty("qrCodeUrl", qr.startsWith("http") ? qr : baseUrl + "/api/" + qr);
                return ok(info);
            }
            case "comm/version/check":
                return ok(versionInfo(baseUrl));
            default:
                break;
        }
        JsonObject me = account(tokens.get(token == null ? "" : token));
        if (me == null) {
            throw new Unauthorized();
        }
        return handleAuthed(path, p, me, baseUrl);
    }

    private Object handleAuthed(String path, Map<String, String> p, JsonObject me, String baseUrl) {
        String account = me.get("account").getAsString();
        if (failing.contains(path)) {
            return fail("服务器繁忙");
        }
        switch (path) {
            case "comm/profile": {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"leftflow", "useflow", "totalflow", "leftmoney"}) {
                    f.add(k, me.get(k));
                }
                return ok(f);
            }
            case "comm/focus":
                return ok(data.get("focus"));
            case "comm/notifies": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("notices")) {
                    list.add(notice(e.getAsJsonObject(), baseUrl));
                }
                return ok(list);
            }
            case "comm/notify/last-update": {
                long newest = 0;
                for (JsonElement e : data.getAsJsonArray("notices")) {
                    newest = Math.max(newest, time(e.getAsJsonObject().get("createTime").getAsString()));
                }
                JsonObject u = new JsonObject();
                u.addProperty("lastUpdateTime", newest);
                return ok(u);
            }
            case "comm/notify/page": {
                JsonArray all = data.getAsJsonArray("notices");
                int page = intOf(p.get("page"), 1), size = intOf(p.get("size"), 10);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    list.add(notice(all.get(i).getAsJsonObject(), baseUrl));
                }
                JsonObject pg = new JsonObject();
                pg.addProperty("total", all.size());
                pg.addProperty("size", size);
                JsonObject d = new JsonObject();
                d.add("list", list);
                d.add("pagination", pg);
                return ok(d);
            }
            case "comm/notify/detail": {
                JsonObject n = find("notices", "id", p.get("id"));
                return n == null ? fail("通知不存在") : ok(notice(n, baseUrl));
            }
            case "comm/flowPackage":
                return ok(data.get("flowPackages"));
            case "v2/comm/apstar/group/packages":
                return ok(data.get("apstarGroups"));
            // Neither pay path reaches Alipay or WeChat. Each one only records an unpaid order and
            // answers a link to this server's own H5 page. The order stays unpaid until markPaid
            // is called.
            case "pay/ali":
            case "pay/wx": {
                JsonObject o = newOrder(account, p.get("body"), p.get("payAmount"), path.equals("pay/ali") ? "支付宝" : "微信");
                o.addProperty("packageid", p.get("packetId"));
                return ok(new JsonPrimitive(baseUrl + "/pay/h5?order=" + o.get("remark").getAsString()));
            }
            case "comm/apstar/payment": {
                JsonObject o = newOrder(account, p.get("packageName"), p.get("payAmount"), "2".equals(p.get("payMethod")) ? "支付宝" : "微信");
                JsonObject busi = new JsonObject();
                if ("2".equals(p.get("payMethod"))) {
                    // The Alipay order string here is just "order=" plus the order id. It is not
                    // an order string signed by Alipay, so a real Alipay SDK could not start a
                    // payment with it.
                    busi.addProperty("orderInfoStr", "order=" + o.get("remark").getAsString());
                } else {
                    // Each WeChat pay field is only its own name joined to the order id. None of
                    // them is a value issued or signed by WeChat, so these parameters can drive
                    // the app's code paths but not a real WeChat payment.
                    for (String k : new String[]{"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "paySign"}) {
                        busi.addProperty(k, k + "-" + o.get("remark").getAsString());
                    }
                    busi.addProperty("package", "Sign=WXPay");
                }
                JsonObject pay = new JsonObject();
                pay.addProperty("busiRspData", busi.toString());
                pay.addProperty("payOrderId", o.get("remark").getAsString());
                return ok(pay);
            }
            case "comm/apstar/package/add": {
                JsonObject o = find("orders", "remark", p.get("payOrderId"));
                if (o == null || !o.get("paid").getAsBoolean()) {
                    return fail("订单未支付");
                }
                if (o.has("added")) {
                    return fail("订单已使用");
                }
                o.addProperty("added", true);
                double mb = packageFlow(p.get("packageName"));
                add(me, "leftflow", mb);
                add(me, "totalflow", mb);
                return ok(new JsonPrimitive("购买成功，已到账" + (int) mb + "M"));
            }
            case "comm/ship/accounts": {
                if (me.get("identity").getAsInt() != 1) return fail("仅船长可管理船员");
                JsonObject d = new JsonObject();
                JsonArray users = new JsonArray();
                int enabled = 0, disabled = 0;
                for (JsonElement e : data.getAsJsonArray("accounts")) {
                    JsonObject a = e.getAsJsonObject();
                    if (me.get("shipName").getAsString().isEmpty() || !a.get("shipName").equals(me.get("shipName"))) continue;
                    JsonObject u = new JsonObject();
                    for (String k : new String[]{"account", "identity", "name", "status"}) u.add(k, a.get(k));
                    JsonObject f = new JsonObject();
                    f.add("leftflow", a.get("leftflow"));
                    f.addProperty("leftmoney", a.get("leftmoney").getAsInt());
                    f.addProperty("totalflow", a.get("totalflow").getAsInt());
                    f.add("useflow", a.get("useflow"));
                    u.add("flowInfo", f);
                    users.add(u);
                    if (a.get("status").getAsInt() == 1) enabled++; else disabled++;
                }
                d.addProperty("enableNum", enabled);
                d.addProperty("disableNum", disabled);
                d.add("station", station(me));
                d.add("users", users);
                return ok(d);
            }
            case "comm/crew/change/status": {
                JsonObject crew = crewOf(me, p.get("crewAccount"));
                if (crew == null) return fail("船员不存在");
                crew.addProperty("status", crew.get("status").getAsInt() == 1 ? 0 : 1);
                return ok(new JsonPrimitive("操作成功"));
            }
            case "comm/crew/add":
                return register(p, 0, me.get("shipName").getAsString(), "添加船员成功");
            case "comm/crew/give/flow": {
                JsonObject crew = crewOf(me, p.get("crewAccount"));
                JsonObject st = station(me);
                double volume = p.get("volume") == null ? 0 : Double.parseDouble(p.get("volume"));
                if (crew == null || st == null) return fail("船员不存在");
                if (volume <= 0 || volume > st.get("leftFlow").getAsDouble()) return fail("可转流量不足");
                add(st, "leftFlow", -volume);
                add(st, "usedFlow", volume);
                add(crew, "leftflow", volume);
                add(crew, "totalflow", volume);
                JsonObject t = new JsonObject();
                t.addProperty("id", "T-" + (data.getAsJsonArray("transfers").size() + 1));
                t.addProperty("stationId", st.get("userId").getAsString());
                t.addProperty("stationName", st.get("userName").getAsString());
                t.addProperty("subject", "流量转赠");
                t.addProperty("creator", account);
                t.add("creatorName", me.get("name"));
                t.add("gifted", crew.get("account"));
                t.add("giftedName", crew.get("name"));
                t.addProperty("volume", volume);
                t.addProperty("unit", 1);
                t.addProperty("isSuccess", 1);
                t.addProperty("remark", "");
                t.addProperty("createTime", now());
                t.addProperty("updateTime", now());
                data.getAsJsonArray("transfers").add(t);
                return ok(new JsonPrimitive("转赠成功"));
            }
            case "v2/comm/crew/record/usage": {
                // No dates asked: the last month's sessions.
                Map<String, String> q = new HashMap<>(p);
                if (q.get("startTime") == null || q.get("startTime").isEmpty()) {
                    q.put("startTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 30L * 86400000)));
                }
                return ok(records("sessions", "userName", p.get("crewAccount"), "startTime", q, 0));
            }
            case "v2/comm/record/usage":
                return ok(records("sessions", "userName", account, "startTime", p, intOf(p.get("page"), 1)));
            case "comm/record/recharge": {
                JsonArray paid = new JsonArray();
                for (JsonElement e : records("orders", "account", account, "pay_time", p, 0)) {
                    if (e.getAsJsonObject().get("paid").getAsBoolean()) paid.add(e);
                }
                return ok(paid);
            }
            case "comm/ship/transfer/record": {
                JsonArray mine = new JsonArray();
                for (JsonElement e : records("transfers", null, null, "createTime", p, 0)) {
                    JsonObject t = e.getAsJsonObject();
                    if (account.equals(t.get("creator").getAsString()) || account.equals(t.get("gifted").getAsString())) mine.add(t);
                }
                JsonObject d = new JsonObject();
                d.add("list", page(mine, intOf(p.get("page"), 1)));
                return ok(d);
            }
            case "comm/changePassword":
                if (!me.get("password").getAsString().equals(p.get("oldPassword"))) {
                    return fail("原密码错误");
                }
                me.addProperty("password", p.get("newPassword"));
                return ok(new JsonPrimitive("修改成功"));
            default:
                return fail("未知接口 " + path);
        }
    }

    /** Marks an order paid, as the H5 pay page or a pay SDK would after a real payment. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = find("orders", "remark", orderId);
        if (o != null) {
            o.addProperty("paid", true);
        }
    }

    public synchronized JsonObject order(String orderId) {
        return find("orders", "remark", orderId);
    }

    public JsonObject versionInfo(String baseUrl) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        v.addProperty("downloadUrl", baseUrl + "/download/app.apk");
        return v;
    }

    private Object register(Map<String, String> p, int identity, String shipName, String okText) {
        if (p.get("account") == null || p.get("account").isEmpty()) return fail("账号不能为空");
        if (account(p.get("account")) != null) return fail("该账号已注册");
        JsonObject a = new JsonObject();
        a.addProperty("account", p.get("account"));
        a.addProperty("password", p.get("password"));
        a.addProperty("platform", 0);
        a.addProperty("identity", identity);
        a.addProperty("name", p.get("name"));
        a.addProperty("idNumber", p.get("id_number"));
        a.addProperty("shipName", shipName);
        for (String k : new String[]{"leftflow", "useflow", "totalflow", "leftmoney"}) a.addProperty(k, 0);
        a.addProperty("status", 1);
        data.getAsJsonArray("accounts").add(a);
        return ok(new JsonPrimitive(okText));
    }

    private JsonObject newOrder(String account, String name, String amount, String payType) {
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("remark", "ORD-" + System.currentTimeMillis() + "-" + orderSeq++);
        o.addProperty("pay_money", amount);
        o.addProperty("fee_type", name);
        o.addProperty("pay_type", payType);
        o.addProperty("pay_time", now());
        o.addProperty("paid", false);
        data.getAsJsonArray("orders").add(o);
        return o;
    }

    private double packageFlow(String packageName) {
        for (JsonElement g : data.getAsJsonArray("apstarGroups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("packages")) {
                if (e.getAsJsonObject().get("prodPackageName").getAsString().equals(packageName)) {
                    return e.getAsJsonObject().get("ofrRatable").getAsDouble();
                }
            }
        }
        return 0;
    }

    private JsonObject station(JsonObject me) {
        return find("stations", "shipName", me.get("shipName").getAsString());
    }

    private JsonObject crewOf(JsonObject captain, String crewAccount) {
        JsonObject crew = account(crewAccount);
        return crew != null && crew.get("shipName").equals(captain.get("shipName")) ? crew : null;
    }

    /** Items of an array whose key matches (when given) and whose time lies between the dates asked. */
    private JsonArray records(String array, String key, String value, String timeKey, Map<String, String> p, int page) {
        JsonArray out = new JsonArray();
        String start = p.get("startTime"), end = p.get("endTime");
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (key != null && !o.get(key).getAsString().equals(value)) continue;
            String day = o.get(timeKey).getAsString().substring(0, 10);
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            out.add(o);
        }
        return page > 0 ? page(out, page) : out;
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) out.add(all.get(i));
        return out;
    }

    /** A notice as served: its cover, video and link given on this server's address in full. */
    private static JsonObject notice(JsonObject n, String baseUrl) {
        JsonObject o = n.deepCopy();
        for (String k : new String[]{"cover", "video", "linkUrl"}) {
            if (o.has(k) && o.get(k).getAsString().startsWith("/")) {
                o.addProperty(k, baseUrl + o.get(k).getAsString());
            }
        }
        return o;
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void add(JsonObject o, String key, double delta) {
        o.addProperty(key, o.get(key).getAsDouble() + delta);
    }

    private static int intOf(String s, int def) {
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static JsonObject ok(JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", OK);
        r.addProperty("message", "成功");
        r.add("data", d);
        return r;
    }

    public static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", FAIL);
        r.addProperty("message", message);
        return r;
    }
}
