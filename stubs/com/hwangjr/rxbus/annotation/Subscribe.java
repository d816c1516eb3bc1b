/*
 * Stand-in for RxBus (com.hwangjr.rxbus): marks a method of a registered object as an event
 * receiver for the given tags.
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method takes one parameter; an event posted under one of the tags reaches it when the event
 * fits that parameter's type. Delivery is on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags();
}
