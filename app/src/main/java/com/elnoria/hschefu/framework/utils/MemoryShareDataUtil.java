package com.elnoria.hschefu.framework.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：内存共享数据. Objects handed between screens in memory, by key, for the life of the process.
 */
public class MemoryShareDataUtil {
    private static final Map<String, Object> mData = new HashMap<>();

    public static void setObj(String key, Object value) {
        mData.put(key, value);
    }

    public static Object getObj(String key) {
        return mData.get(key);
    }

    /**
     * False when the key is absent or holds null.
     */
    public static boolean isHasData(String key) {
        return mData.get(key) != null;
    }

    public static void clear() {
        mData.clear();
    }
}
