package com.elnoria.hschefu.supplier.widget;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the height the window loses to it: more than
 * the threshold counts as shown.
 */
public class KeyboardStatusDetector {

    private final int mThreshold;
    private boolean mVisible;
    private KeyboardVisibilityListener mVisibilityListener;

    /**
     * @param keyHeightThreshold height in px the visible frame must shrink by for the keyboard
     *                           to count as shown
     */
    public KeyboardStatusDetector(int keyHeightThreshold) {
        mThreshold = keyHeightThreshold;
    }

    /**
     * Watches the layout of v's window.
     */
    public void registerView(final View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            v.getWindowVisibleDisplayFrame(r);
            boolean visible = v.getRootView().getHeight() - r.height() > mThreshold;
            // Only changes are reported.
            if (visible != mVisible) {
                mVisible = visible;
                if (mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(visible);
                }
            }
        });
    }

    public void setVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }
}
