/*
 * Tints an activity's status bar with a given color and can later change its alpha. A lazily
 * created single instance keeps the tint manager from the most recent setBar call. setBarAlpha
 * therefore acts on that activity's bar, and does nothing until setBar has run.
 */
package com.elnoria.hschefu.framework.utils.viewutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 功能：系统状态栏简单处理
 */
public class SystemBarUtil {
    private static SystemBarUtil mInstance = null;
    private SystemBarTintManager mTintManager;

    public static SystemBarUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SystemBarUtil();
        }
        return mInstance;
    }


    @SuppressLint("InlinedApi")
    public void setBar(Activity context, int title_bar_color) {
        // From KitKat on, the status bar is made translucent so the tint view drawn by
        // SystemBarTintManager shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mTintManager = new SystemBarTintManager(context);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(WarningHelper.getColor(title_bar_color));
    }

    public void setBarAlpha(float value) {
        if (mTintManager != null) {
            mTintManager.setStatusBarAlpha(value);
        }
    }
}
