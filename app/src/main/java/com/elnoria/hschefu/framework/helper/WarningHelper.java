/*
 * Resolves colors and drawables against the application held by ContextHandler, and parses HTML by
 * API level.
 */
package com.elnoria.hschefu.framework.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import com.elnoria.hschefu.framework.context.ContextHandler;

/**
 * 功能：Resources and HTML through calls that raise no deprecation warning, resolved against the
 * application context.
 */
public class WarningHelper {

    /**
     * Needs ContextHandler to hold the application first, which BaseApplication.onCreate sets.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextHandler.getApplication(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(ContextHandler.getApplication(), drawableRes);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Android N and later take the legacy-mode form; older versions have only the deprecated
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
