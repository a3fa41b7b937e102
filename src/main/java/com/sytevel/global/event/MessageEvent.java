/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.sytevel.global.event;

public class MessageEvent {
    public MessageEvent(){

    }
}
