/*
 * Runs a verification-code countdown and keeps the last reported value so a later start can pick
 * up from it.
 */
package com.elnoria.hschefu.supplier.util;

import com.elnoria.hschefu.supplier.module.login.CodeTimeListener;

/**
 * <p>Description: 验证码倒计时 </p>
 */
public class CodeTimerUtil {
    /* 获取验证码时间/s */
    private int codeTime;

    public CodeTimerUtil() {
        this.codeTime = 0;
    }

    /**
     * 验证码倒计时时钟
     *
     * @param codeTimeListener 回调
     */
    public void startTimer(final CodeTimeListener codeTimeListener) {
        // Zero means no countdown is held, so a fresh run starts at 60; a non-zero value left by
        // an earlier run is reused as the start.
        if (this.codeTime == 0) {
            this.codeTime = 60;
        }
        // codeTime becomes milliseconds with a 1000 ms step, e.g. 60 gives a total of 60000.
        CodeTimer timer = new CodeTimer(codeTime * 1000, 1000);
        timer.setListener(time -> {
            this.codeTime = time;
            codeTimeListener.onTimeChanged(time);
        });
        timer.start();
    }

    /**
     * 获取验证码倒计时秒数
     * @return codeTime
     */
    public int getCodeTime() {
        return codeTime;
    }

}
