/*
 * An image button that stays dimmed to 20% opacity until it is touched. Each press plays a scale
 * pulse and fades the button to full opacity. A fade back to 20% is scheduled 3 seconds later. The
 * two public runnables do the fades and are posted on the view's own message queue.
 */
package com.app.jianguyu.jiangxidangjian.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evverio.component.util.ViewAnimations;

/**
 * 切换角色的按钮
 */
public class SwitchRoleView extends AppCompatImageView {

    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ViewCompat.animate(SwitchRoleView.this).alpha(1.0f).start();
        }
    };

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ViewCompat.animate(SwitchRoleView.this).alpha(0.2f).start();
        }
    };

    public SwitchRoleView(Context context) {
        super(context);
        initDimmed();
    }

    public SwitchRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimmed();
    }

    public SwitchRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimmed();
    }

    private void initDimmed() {
        // Every constructor starts the view at the same dimmed alpha that hideRunnable returns it
        // to.
        setAlpha(0.2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewAnimations.pulseScale(this, 0.7f);
            // Removing pending runnables first makes a repeated press restart the 3 second timer,
            // so a hide scheduled by an earlier press cannot dim the view early.
            removeCallbacks(showRunnable);
            removeCallbacks(hideRunnable);
            post(showRunnable);
            postDelayed(hideRunnable, 3000);
        }
        // The event still reaches the superclass, so normal click handling keeps working.
        return super.onTouchEvent(event);
    }
}
