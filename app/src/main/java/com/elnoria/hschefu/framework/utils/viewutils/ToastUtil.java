/*
 * Shows success and error toasts through CustomToast with the application context. Each public
 * method wraps its call in a Runnable and hands it to show, which picks the thread.
 */
package com.elnoria.hschefu.framework.utils.viewutils;

import android.os.Handler;
import android.os.Looper;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.widget.customtoast.CustomToast;

/**
 * 功能：提示. Callable from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * in.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        show(() -> CustomToast.Tsuccess(ContextHandler.getApplication(), text));
    }

    public static void showErrorToast(String text) {
        show(() -> CustomToast.Terror(ContextHandler.getApplication(), text));
    }

    private static void show(Runnable toast) {
        // On the main thread the toast runs at once, before show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            mHandler.post(toast);
        }
    }
}
