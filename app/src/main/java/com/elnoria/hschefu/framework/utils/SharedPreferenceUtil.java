package com.elnoria.hschefu.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoria.hschefu.framework.context.ContextHandler;

/**
 * 功能：本地存储. String values in one preferences file of the application; safe from any thread.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "supplier";

    private static SharedPreferences getPreferences() {
        return ContextHandler.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    public static void push(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
