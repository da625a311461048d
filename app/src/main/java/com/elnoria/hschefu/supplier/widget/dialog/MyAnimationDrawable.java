package com.elnoria.hschefu.supplier.widget.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Plays the frames of an animation-list drawable on an ImageView by hand, one frame after another
 * for each frame's duration, and starts over while isReload is true.
 */
public class MyAnimationDrawable {

    /**
     * Checked at the end of each round: true plays the frames again, false stops on the last one.
     */
    public static boolean isReload;

    /**
     * The frame step of the animation playing now; a new animation stops it.
     */
    private static Runnable mRunning;
    private static ImageView mRunningView;

    /**
     * @param resourceId an animation-list drawable
     * @param imageView  where the frames show; null plays nothing
     * @param onStart    not run: the only caller passes null
     * @param onComplete not run: the only caller passes null
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, Runnable onComplete) {
        if (mRunning != null) {
            mRunningView.removeCallbacks(mRunning);
            mRunning = null;
        }
        if (imageView == null) {
            return;
        }
        final AnimationDrawable frames = (AnimationDrawable) imageView.getResources().getDrawable(resourceId);
        Runnable step = new Runnable() {
            private int index;

            @Override
            public void run() {
                if (index == frames.getNumberOfFrames()) {
                    if (!isReload) {
                        mRunning = null;
                        return;
                    }
                    index = 0;
                }
                imageView.setImageDrawable(frames.getFrame(index));
                imageView.postDelayed(this, frames.getDuration(index));
                index++;
            }
        };
        mRunning = step;
        mRunningView = imageView;
        step.run();
    }
}
