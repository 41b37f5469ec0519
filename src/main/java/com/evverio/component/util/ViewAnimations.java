/*
 * Pulses a view's scale through a single ValueAnimator, applying each animated value to X and Y
 * alike.
 */
package com.evverio.component.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 控件的各种动画封装
 */

public class ViewAnimations {

    /**
     * 缩放脉冲动画：start -> 1 -> 0.9 -> 1
     */
    public static void pulseScale(final View view, float start) {
        // Four evenly spaced linear keyframes over 500 ms after a 20 ms delay; for example, start
        // 0.5 reaches 1 at about 167 ms, 0.9 at 333 ms and 1 at 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(start, 1, 0.9f, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.setStartDelay(20);
        view.invalidate();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX((float) animation.getAnimatedValue());
                view.setScaleY((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

}
