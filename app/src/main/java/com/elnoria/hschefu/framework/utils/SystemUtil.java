package com.elnoria.hschefu.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elnoria.hschefu.framework.context.ContextHandler;

/**
 * 功能：系统功能
 */
public class SystemUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(String number) {
        ContextHandler.currentActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) ContextHandler.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
