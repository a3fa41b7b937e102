/*
 * Stand-in for XRouter's ISyringe (com.xuexiang.xrouter): what every "<Class>$$XRouter$$AutoWired"
 * injector implements.
 */
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
