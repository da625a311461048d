/*
 * Keeps the group's choice as one id, mCheckedId. onFinishInflate walks the inflated tree
 * depth-first and gives every RadioButton the same listener. On a new check, that listener
 * unchecks the button holding the old id, stores the new id and tells the group's listener.
 */
package com.elnoria.hschefu.supplier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested rows: checking one unchecks the one checked
 * before. The buttons are those inflated inside it; each needs an id.
 */
public class NestRadioGroup extends LinearLayout {

    /**
     * NO_ID until a button is checked in the layout or by the user.
     */
    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = (button, isChecked) -> {
        // Ignores unchecks, including the one this listener causes on the previous button, so that
        // change is not reported a second time.
        if (!isChecked || button.getId() == mCheckedId) {
            return;
        }
        // While mCheckedId is NO_ID, findViewById gives null and nothing is unchecked.
        View previous = findViewById(mCheckedId);
        mCheckedId = button.getId();
        if (previous instanceof RadioButton) {
            ((RadioButton) previous).setChecked(false);
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchButtons(this);
    }

    private void watchButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
                // A button checked in the layout is the initial choice.
                if (((RadioButton) child).isChecked()) {
                    // If the layout checks several buttons, the last one walked becomes
                    // mCheckedId.
                    mCheckedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                // Recursion reaches buttons inside nested rows; only buttons present at inflation
                // get the listener.
                watchButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
