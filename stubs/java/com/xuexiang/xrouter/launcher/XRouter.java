/*
 * Stand-in for XRouter's launcher (com.xuexiang.xrouter.launcher.XRouter): injection runs the
 * "<Class>$$XRouter$$AutoWired" injector that sits beside the target's class. No service provider
 * is registered in this app, so a service lookup finds none.
 */
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Fills the target's @AutoWired fields; a class without an injector has nothing to fill.
     */
    public void inject(Object target) {
        Class<?> injector;
        try {
            injector = Class.forName(target.getClass().getName() + "$$XRouter$$AutoWired");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inject " + target.getClass().getName(), e);
        }
    }

    /**
     * The registered provider of a service: none is registered, so null (the injectors keep the
     * answer unused).
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
