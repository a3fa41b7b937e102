// Stand-in for XAOP (com.xuexiang.xaop), not served by any registry: the marker annotation only (no
// aspect weaving here, so it changes nothing at run time).
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
