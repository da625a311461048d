package com.elnoria.hschefu.supplier.util;

import android.os.CountDownTimer;

import com.elnoria.hschefu.supplier.module.login.CodeTimeListener;

/**
 * Countdown that reports the whole seconds left on each tick, and 0 at the end. Callbacks run on
 * the thread that created it (the UI thread).
 */
public class CodeTimer extends CountDownTimer {

    private CodeTimeListener mListener;

    /**
     * @param millisInFuture total time in ms
     * @param countDownInterval tick in ms
     */
    public CodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(CodeTimeListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded, so the first tick of a 60000 ms timer reports 60 rather than 59.
        mListener.onTimeChanged(Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onFinish() {
        mListener.onTimeChanged(0);
    }
}
