package com.elnoria.hschefu.framework.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 功能：对象属性复制
 */
public class BeanUtil {

    /**
     * Copies each public field of source, nulls included, onto the target field of the same name;
     * fields the target lacks are skipped. The copy is shallow, and a null source copies nothing.
     */
    public static void beanCopy(Object source, Object target) {
        if (source == null) {
            return;
        }
        for (Field field : source.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                target.getClass().getField(field.getName()).set(target, field.get(source));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // the target has no such public field
            }
        }
    }
}
