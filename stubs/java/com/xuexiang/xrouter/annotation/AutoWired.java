/*
 * Stand-in for XRouter's @AutoWired (com.xuexiang.xrouter): marks a field that the class's
 * "<Class>$$XRouter$$AutoWired" injector fills from the arguments or extras.
 */
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface AutoWired {
    /** The argument key; empty means the field's own name. */
    String name() default "";
}
