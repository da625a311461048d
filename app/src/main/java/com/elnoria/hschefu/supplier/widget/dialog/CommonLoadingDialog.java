/*
 * Loading dialog with a spinning icon that, once shown, stays on screen for at least one second.
 * show records the start time, and dismiss compares the elapsed time with 1000 ms. A late call
 * closes at once, and an early one schedules the close for the remaining time on a Timer. The
 * nested Builder inflates the layout, starts the rotation and returns the dialog ready to show.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elnoria.hschefu.supplier.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonLoadingDialog extends Dialog {

    private long mShowingTime;
    /**
     * Stamped by each show; if dismiss runs without a prior show, it stays 0, the elapsed time is
     * large and the dialog closes at once.
     */
    private long mStartTime;

    public CommonLoadingDialog(@NonNull Context context) {
        super(context);
    }

    public CommonLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        mStartTime = System.currentTimeMillis();
    }

    //保证Dialog出现时间
    @Override
    public void dismiss() {
        long finishTime = System.currentTimeMillis();
        // E.g. shown at t=5000 and dismissed at t=5300: 300 ms have passed, so the close is
        // delayed by 1000 - 300 = 700 ms.
        if (finishTime - mStartTime < 1000) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling the one-shot Timer lets its thread end after this close.
                    timer.cancel();
                    CommonLoadingDialog.super.dismiss();
                }
            }, 1000 - (finishTime - mStartTime));
        } else {
            super.dismiss();
        }
    }


    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public CommonLoadingDialog create() {
            CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(mContext, R.style.common_loading_dialog);
            View commonLoadingLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_loading, null);
            ImageView ivLoading = commonLoadingLayout.findViewById(R.id.iv_loading);
            Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_0_360_duration1000);
            ivLoading.startAnimation(rotateAnim);
            commonLoadingDialog.setContentView(commonLoadingLayout);
            // Back press can close it, and that close also goes through the delayed dismiss above.
            commonLoadingDialog.setCancelable(true);
            return commonLoadingDialog;
        }

    }

}
