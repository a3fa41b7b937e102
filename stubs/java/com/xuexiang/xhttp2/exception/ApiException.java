// Stand-in for XHttp2 (com.xuexiang.xhttp2): a failed request with its code and the text to show.
package com.xuexiang.xhttp2.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiException extends Exception {

    public static final int UNKNOWN = 5000;
    public static final int PARSE_ERROR = 5001;
    public static final int NETWORK_ERROR = 5002;
    public static final int TIMEOUT_ERROR = 5005;
    public static final int UNKNOWN_HOST_ERROR = 5009;

    private final int code;

    public ApiException(String displayMessage, int code) {
        super(displayMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return getMessage();
    }

    /** Turns any failure of a request into an ApiException with the library's code. */
    public static ApiException handle(Throwable t) {
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException
                || t instanceof NoRouteToHostException) {
            return new ApiException("网络连接失败，请检查网络", UNKNOWN_HOST_ERROR);
        }
        if (t instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时", TIMEOUT_ERROR);
        }
        if (t instanceof JsonParseException || t instanceof JSONException) {
            return new ApiException("数据解析错误", PARSE_ERROR);
        }
        if (t instanceof IOException) {
            return new ApiException("网络错误: " + t.getMessage(), NETWORK_ERROR);
        }
        return new ApiException(t.getMessage() != null ? t.getMessage() : t.toString(), UNKNOWN);
    }
}
