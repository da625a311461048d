package com.elnoria.hschefu.framework.helper;

import java.util.Collection;
import java.util.Map;

/**
 * 功能：对象判空
 */
public class ObjectHelper {

    /**
     * True for null, and for an empty collection, map or string.
     */
    public static boolean checkNull(Object object) {
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map) object).isEmpty();
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        return object == null;
    }
}
