package com.elnoria.hschefu.framework.network;

import com.elnoria.hschefu.framework.annotation.IgnoreAnno;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 功能：POST请求基类. Collects the fields of request objects in the criteria map.
 */
public abstract class AbstractRxHttpPost {

    protected abstract Map<String, Object> getCriteria();

    /**
     * Puts each instance field of the object and of its superclasses, less the @IgnoreAnno ones,
     * into the criteria under its name. JDK types (boxed numbers, strings) have none to put.
     */
    protected void putCriteria(Object params) {
        try {
            for (Class<?> c = params.getClass(); c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(IgnoreAnno.class)) {
                        field.setAccessible(true);
                        getCriteria().put(field.getName(), field.get(params));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
