/*
 * Stand-in for XPage's @Page (com.xuexiang.xpage): a page's name (empty = the class's simple
 * name), the argument keys it takes and its switch animation.
 */
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Page {
    String name() default "";

    String[] params() default {};

    CoreAnim anim() default CoreAnim.slide;
}
