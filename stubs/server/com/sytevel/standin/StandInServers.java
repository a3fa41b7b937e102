// Stand-in server (test source root): see the class comment below for what it stands in for.
package com.sytevel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in servers for everything the app reaches over the network, on free ports of 127.0.0.1:
 * the backend ({@link Backend}, under /api/app/), its images, the update package, the H5 pay page,
 * the captive portal ({@link Portal}, under /portal/) and the dial log sink; and an MQTT broker
 * (Moquette) for the pushed notices.
 * Tests and the start command run it in-process.
 */
public class StandInServers {
    public final Backend backend;
    public final Portal portal;
    public final HttpServer http;
    public final io.moquette.broker.Server mqtt = new io.moquette.broker.Server();
    /** Every request path the servers saw, in order (tests read it). */
    public final List<String> requests = new ArrayList<>();
    /** Every MQTT subscription the broker took, as "clientId topic" (tests read it). */
    public final List<String> subscriptions = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StandInServers(Backend backend) throws IOException {
        this.backend = backend;
        this.portal = new Portal(backend);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        java.util.Properties p = new java.util.Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        mqtt.startServer(p);
        mqtt.addInterceptHandler(new io.moquette.interception.AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin";
            }

            @Override
            public void onSubscribe(io.moquette.interception.messages.InterceptSubscribeMessage m) {
                subscriptions.add(m.getClientID() + " " + m.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    public static StandInServers start() throws IOException {
        return new StandInServers(new Backend("stubs/server/standin-data.json"));
    }

    /** Every server back to its first state. */
    public void reset() throws IOException {
        backend.reset();
        synchronized (portal) {
            portal.online.clear();
            portal.logs.clear();
            portal.protocolRet = 5;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String mqttUri() {
        return "tcp://127.0.0.1:" + mqtt.getPort();
    }

    /** Publishes a message to the broker's subscribers, as the backend does when a notice changes. */
    public void publish(String topic, String text) {
        mqtt.internalPublish(io.netty.handler.codec.mqtt.MqttMessageBuilders.publish().topicName(topic)
                .qos(io.netty.handler.codec.mqtt.MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(io.netty.buffer.Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "standin");
    }

    public void stop() {
        http.stop(0);
        mqtt.stopServer();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path);
            }
            Map<String, String> params = params(ex);
            if (path.startsWith("/api/app/")) {
                try {
                    Object answer = backend.handle(path.substring("/api/app/".length()), params,
                            ex.getRequestHeaders().getFirst("Authorization"), baseUrl());
                    if (answer instanceof Backend.Html) {
                        send(ex, 200, "text/html; charset=utf-8", ((Backend.Html) answer).text.getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Backend.Unauthorized e) {
                    send(ex, 401, "application/json; charset=utf-8", "{\"code\":401,\"message\":\"请重新登录\"}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/api/") || path.startsWith("/images/")) {
                // Any path under /api/ outside /api/app/, or under /images/, answers a generated
                // solid-colour PNG whatever was asked for. A QR code or cover served this way
                // shows no real content.
                send(ex, 200, "image/png", image(path.hashCode()));
            } else if (path.startsWith("/portal/")) {
                com.google.gson.JsonObject r;
                switch (path) {
                    case "/portal/protocol": r = portal.protocol(); break;
                    case "/portal/status": r = portal.status(params.get("ip")); break;
                    case "/portal/login": r = portal.login(json(ex)); break;
                    default: r = portal.logout(json(ex)); break;
                }
                send(ex, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/client/mobile/mobileapi/debugfile")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"\r\n\r\n([^\r]*)").matcher(body);
                while (m.find()) {
                    synchronized (portal) {
                        portal.logs.put(m.group(1), m.group(2));
                    }
                }
                send(ex, 200, "application/json", "{\"opret\":{\"opflag\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/app.apk")) {
                // The update package is 64 KiB of zero bytes, not an installable APK, so only the
                // download itself can be exercised.
                byte[] apk = new byte[64 * 1024];
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/pay/h5")) {
                // The H5 pay page only reports whether the order is already paid. Opening it pays
                // nothing; only Backend.markPaid changes the order.
                com.google.gson.JsonObject o = backend.order(params.get("order"));
                String state = o != null && o.get("paid").getAsBoolean() ? "已支付" : "未支付";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>订单支付</title></head><body><p>订单 "
                        + params.get("order") + " " + state + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static com.google.gson.JsonObject json(HttpExchange ex) throws IOException {
        return com.google.gson.JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The query's parameters and, for a form POST, the body's. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** A small solid image whose colour follows the path, so different images look different. */
    private static byte[] image(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x3060C0 ^ (seed & 0x7F7F7F));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
