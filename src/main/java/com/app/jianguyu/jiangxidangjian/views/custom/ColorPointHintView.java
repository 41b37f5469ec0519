/*
 * Supplies the two indicator dots for a ShapeHintView. The focused dot uses firstColor and the
 * others use secondColor. Both are 8dp squares with a 4dp corner radius, which makes them circles.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.evverio.component.util.DensityUtils;

public class ColorPointHintView extends ShapeHintView {

    private int firstColor;
    private int secondColor;

    public ColorPointHintView(Context context, int firstColor, int secondColor) {
        super(context);
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    @Override
    public Drawable createFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(firstColor);
        drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 4.0F));
        drawable.setSize(DensityUtils.dp2px(getContext(), 8.0F), DensityUtils.dp2px(getContext(), 8.0F));
        return drawable;
    }

    @Override
    public Drawable createNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(secondColor);
        drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 4.0F));
        drawable.setSize(DensityUtils.dp2px(getContext(), 8.0F), DensityUtils.dp2px(getContext(), 8.0F));
        return drawable;
    }
}
