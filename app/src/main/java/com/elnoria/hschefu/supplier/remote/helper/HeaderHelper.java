package com.elnoria.hschefu.supplier.remote.helper;

import android.content.Context;
import android.os.Build;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.supplier.remote.transfer.RequestHeader;
import com.elnoria.hschefu.supplier.util.VersionUtil;

/**
 * Builds the header sent inside every request body.
 */
public class HeaderHelper {

    public static RequestHeader getRequestHeader() {
        Context context = ContextHandler.getApplication();
        RequestHeader header = new RequestHeader();
        header.app = context.getPackageName();
        // No position is stored on the device, so none is sent.
        header.gps = "";
        header.os = "android " + Build.VERSION.RELEASE;
        header.ver = VersionUtil.getVersionName(context);
        // The token saved at login, null before it.
        header.token = SharedPreferenceUtil.getValue("TOKEN");
        return header;
    }
}
