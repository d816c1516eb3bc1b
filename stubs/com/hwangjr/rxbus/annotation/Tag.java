/*
 * Stand-in for RxBus (com.hwangjr.rxbus): names the tag a subscriber method listens on.
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A tag string. Events posted with this string reach the annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Tag {
    String value();
}
