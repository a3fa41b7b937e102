/*
 * Stand-in for XRouter's SerializationService (com.xuexiang.xrouter): the service type the
 * injectors ask for; the app registers none and no member of it is used.
 */
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}
