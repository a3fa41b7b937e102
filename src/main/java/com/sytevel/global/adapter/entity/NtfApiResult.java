/*
 * Adapts the HTTP library's ApiResult to responses that carry their text in a message field and
 * report success with code 1000.
 */
package com.sytevel.global.adapter.entity;

import androidx.annotation.NonNull;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * API请求结果实体类
 */
public class NtfApiResult<T> extends ApiResult<T> {
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String getMsg() {
        // Routes getMsg to the message field, so code that reads the base class's message gets
        // this text.
        return getMessage();
    }

    @Override
    public boolean isSuccess() {
        // Only a code of exactly 1000 counts as success; any other code, zero included, is a
        // failure.
        return getCode() == 1000;
    }

    public NtfApiResult<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "NtfApiResult{" +
                "code=" + getCode() +
                ", message='" + message + '\'' +
                ", data=" + getData() +
                '}';
    }
}
