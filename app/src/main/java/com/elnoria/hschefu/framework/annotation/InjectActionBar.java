package com.elnoria.hschefu.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能：ActionBar注入. The field gets a new ActionBarViewOperate, which reads these values: 0 means
 * not set for the title, background and system bar; TOOL_LEFT 1 is the back arrow; TOOL_RIGHT 0
 * adds nothing.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectActionBar {
    int TEXT_RES_ID() default 0;

    int BG_RES_ID() default 0;

    int SYSTEM_BAR_ID() default 0;

    int TOOL_LEFT() default 1;

    int TOOL_RIGHT() default 0;
}
