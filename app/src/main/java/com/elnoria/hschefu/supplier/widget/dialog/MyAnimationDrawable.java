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
    private static Runnable sRunning;
    private static ImageView sRunningView;

    /**
     * @param resourceId an animation-list drawable
     * @param imageView  where the frames show; null plays nothing
     * @param onStart    run when the first frame shows, or null
     * @param onComplete run when the frames stop, or null
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, final Runnable onComplete) {
        if (sRunning != null) {
            sRunningView.removeCallbacks(sRunning);
            sRunning = null;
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
                        sRunning = null;
                        if (onComplete != null) {
                            onComplete.run();
                        }
                        return;
                    }
                    index = 0;
                }
                imageView.setImageDrawable(frames.getFrame(index));
                imageView.postDelayed(this, frames.getDuration(index));
                index++;
            }
        };
        sRunning = step;
        sRunningView = imageView;
        if (onStart != null) {
            onStart.run();
        }
        step.run();
    }
}
