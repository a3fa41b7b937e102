// Stand-in for XHttp2 (com.xuexiang.xhttp2): the response wrapper {code, msg, data} read by Gson.
package com.xuexiang.xhttp2.model;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {

    @SerializedName(value = "code", alternate = "Code")
    private int code;

    @SerializedName(value = "msg", alternate = "Msg")
    private String msg;

    @SerializedName(value = "data", alternate = "Data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
