/*
 * Declares a single hook that receives a canvas, two rectangles and the current alpha.
 */
package com.app.jianguyu.jiangxidangjian.views.drawableview.draw.effect;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface DrawTransform {

    void apply(final Canvas canvas, final RectF drawRect, final RectF bitmapRect,
               final float currentAlpha);
}
