/*
 * Runtime-visible method annotation giving the JavaScript-facing method alias and the ThreadMode
 * to run on, POOL by default.
 */
package com.torletix.hybrid.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 给方法起一个别名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavaScriptBridgeMethod {

    String methodName() default "";

    ThreadMode mode() default ThreadMode.POOL;
}
