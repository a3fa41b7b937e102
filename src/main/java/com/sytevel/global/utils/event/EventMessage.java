package com.sytevel.global.utils.event;

/**
 * EventBus message: a code that says what happened, and a text.
 */
public class EventMessage {

    private int code;
    private String msg;

    public EventMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
