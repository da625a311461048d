/*
 * Writes info and error messages under one log tag. Info messages longer than 2000 characters are
 * split into 2000-character pieces and logged one after another.
 */
package com.elnoria.hschefu.framework.utils;

import android.util.Log;

/**
 * 功能：对Log的封装，过长的信息分段输出
 */
public class LogUtil {

    /**
     * 用于输出过长的信息
     */
    public static void testInfo(String message) {
        if (message.length() > 2000) {
            showLongMessage(0, message);
        } else {
            Log.i("TEST_LOG", message);
        }
    }

    public static void testError(String message) {
        Log.e("TEST_LOG", message);
    }

    private static void showLongMessage(int count, String message) {
        // Example: a 4500-character message logs 0–2000, then 2000–4000 with count 1, then
        // 4000–4500 with count 2, after which the check below stops the recursion.
        Log.i("TEST_LOG", message.substring(count * 2000, message.length() > (count + 1) * 2000 ? (count + 1) * 2000 : message.length()));
        if (message.length() > (count + 1) * 2000) {
            showLongMessage(count + 1, message);
        }
    }
}
