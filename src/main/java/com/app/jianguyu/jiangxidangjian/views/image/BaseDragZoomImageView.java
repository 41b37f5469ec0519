/*
 * Turns touches on the image into dragging and pinch zooming by rewriting the image matrix. A
 * first finger snapshots the current matrix and start point. A second finger far enough away
 * switches to scaling and records the finger spacing and midpoint. Each move rebuilds the working
 * matrix from the snapshot plus one translate or one scale, so steps within a gesture never
 * compound. The view listens to its own touches and applies the working matrix after every event.
 */
package com.app.jianguyu.jiangxidangjian.views.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseDragZoomImageView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Starts at 0; moves are ignored unless a down event set it to 1 or 2.
     */
    private int mode = 000; /* 0 无操作, 1 拖动, 2 缩放 */
    private PointF midPoint; /* 缩放时两指中心点坐标 */
    private float spacing; /* 缩放时两指之间的距离 */
    private PointF startPoint = new PointF();  /* start point */

    private Matrix matrix = new Matrix(); /* current matrix */
    /**
     * Snapshot copied into matrix at the start of every move step.
     */
    private Matrix savedMatrix = new Matrix(); /* saved matrix */


    public BaseDragZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnTouchListener(this);
    }

    public BaseDragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        setOnTouchListener(this);
    }

    public BaseDragZoomImageView(Context context) {
        this(context, null);

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Masking drops the pointer index bits so second-finger down and up events match their
        // cases.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            // 单指按下
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                savedMatrix.set(this.getImageMatrix());
                startPoint.set(e.getX() , e.getY());
                break;

            // 双指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                spacing = calculateSpacing(e);
                // The pinch starts, with its anchor and base matrix, only when the fingers start
                // more than 10 px apart.
                if(spacing > 10f){
                    mode = 2;
                    midPoint = calculateMidPoint(e);
                    savedMatrix.set(this.getImageMatrix());

                }
                break;

            // 单指离开、双指离开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a finger left on screen does nothing until
                // a new down event.
                mode = 0;
                break;

            // 拖动、双点缩放
            case MotionEvent.ACTION_MOVE:
                // 拖动
                if(mode == 1){
                    // Offsets are measured from the first touch, e.g. start (100, 200) and now
                    // (130, 180) translate the snapshot by (30, -20).
                    float dx = e.getX() - startPoint.x;
                    float dy = e.getY() - startPoint.y;

                    matrix.set(savedMatrix);
                    matrix.postTranslate(dx, dy);

                }
                // 双点缩放
                else if(mode == 2){
                    // 结束距离
                    float endSpacing = calculateSpacing(e);

                    if (endSpacing > 10f) {
                        // Ratio to the starting spacing, e.g. 200 px growing to 300 px scales by
                        // 1.5 about the midpoint.
                        float scale = endSpacing / spacing;



                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                }
                break;
        }

        setImageMatrix(matrix);

        return true;
    }

    /**
     * 计算两指间距
     */
    private float calculateSpacing(MotionEvent e) {
        // Reads pointer indices 0 and 1, so it needs two fingers down; (0, 0) and (30, 40) give
        // 50.
        float x = e.getX(1) - e.getX(0);
        float y = e.getY(1) - e.getY(0);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两指中心点坐标
     */
    private PointF calculateMidPoint(MotionEvent e) {
        float x = (e.getX(1) + e.getX(0)) / 2;
        float y = (e.getY(1) + e.getY(0)) / 2;
        return new PointF(x, y);
    }


}
