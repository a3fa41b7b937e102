/*
 * Declares an empty interface with no methods.
 */
package com.sytevel.global.service;

public interface MqttData {

}
