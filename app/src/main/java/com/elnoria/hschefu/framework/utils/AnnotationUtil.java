/*
 * Tells whether a method carries the given annotation; only annotations retained at runtime can be
 * seen.
 */
package com.elnoria.hschefu.framework.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 功能：注解工具
 */
public class AnnotationUtil {

    public static boolean isHaveAnnotation(Method method, Class<? extends Annotation> annotationClass) {
        return method.isAnnotationPresent(annotationClass);
    }
}
