/*
 * Runtime-visible class annotation naming the alias JavaScript passes as className; defaults to an
 * empty string.
 */
package com.torletix.hybrid.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 给类起一个别名
 * 即JS里面调用的className
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JavaScriptBridgeClass {
    String className() default "";
}
