// Stand-in for XHttp2 (com.xuexiang.xhttp2): builds a replacement response for an interceptor.
package com.xuexiang.xhttp2.utils;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * A 200 response whose JSON body carries the code and message; the message is
     * written under "msg" and "message" so result types reading either key get it.
     */
    public static Response getErrorResponse(Response response, int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("message", msg);
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return response.newBuilder().code(200).message("OK").body(body).build();
    }
}
