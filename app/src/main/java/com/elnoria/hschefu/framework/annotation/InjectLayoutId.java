/*
 * Marks a screen class with the layout resource that its base class inflates as content, read by
 * reflection at runtime.
 */
package com.elnoria.hschefu.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：界面布局，AbstractActivity/AbstractFragment inflate ID as the screen's content.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectLayoutId {
    /**
     * Read through getClass().getAnnotation, so it must sit on the concrete subclass itself.
     */
    int ID();
}
