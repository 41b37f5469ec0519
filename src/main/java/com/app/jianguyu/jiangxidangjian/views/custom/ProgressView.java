/*
 * Draws a grey outlined bar whose light-blue fill grows during a four-second animation started at
 * construction. The fill ends at the fraction of the width given by setPercent.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.util.LogUtils;

public class ProgressView extends View {
    private float progress = 0;
    private Paint paint = new Paint();
    /**
     * Target fill as a percentage of the width. It is multiplied by the animated progress at draw
     * time.
     */
    private int percent;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAnimation();
    }


    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(0, 0, w, h, paint);

        paint.setColor(Color.parseColor("#d2f0fe"));
        paint.setStyle(Paint.Style.FILL);
        // progress runs from 0 to 10, so dividing by 1000 gives percent/100 at the end. For width
        // 500, percent 40 and progress 10, the fill is 500*40*10/1000 = 200 px, drawn 2 px inside
        // the border.
        int progressWidth = (int) (getWidth() * percent * progress / 1000);
        canvas.drawRect(2, 2, progressWidth - 2, h - 2, paint);
    }

    private void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 10);
        animator.setDuration(4000);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame stores the value and schedules a redraw through
                // postInvalidate.
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
                LogUtils.info("TAG", "AnimatorValue is" + progress);
            }
        });
    }
}
