/*
 * Shows or hides the soft keyboard for a given view. It uses one InputMethodManager, taken from
 * the application context on first use and kept in a static field.
 */
package com.elnoria.hschefu.framework.utils.viewutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnoria.hschefu.framework.context.ContextHandler;

/**
 * 功能：控制软键盘的工具类
 */

public class SoftKeyboardUtil {
    private static InputMethodManager mInputManager;

    private static InputMethodManager getInputManager() {
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) ContextHandler.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return mInputManager;
    }

    /**
     * 弹出软键盘
     */
    public static void popKeyboard(View focusView) {
        // SHOW_FORCED marks the keyboard as forced open, so it is not closed by implicit hide
        // requests.
        getInputManager().showSoftInput(focusView, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View focusView) {
        // Hiding works through the view's window token, so the view must be attached to a window;
        // flag 0 adds no extra hide conditions.
        getInputManager().hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
