/*
 * Holds the rounded-background settings that the Round* views share, and rebuilds the host view's
 * background from them. The constructor reads the RoundTextView styleable attributes once. Each
 * setter changes one field and calls updateBackground at once, and the host views also call it on
 * every layout. updateBackground fills the two reused GradientDrawables through applyDrawable. It
 * sets them on the view either inside a RippleDrawable or inside a pressed/not-pressed
 * StateListDrawable. For a TextView host it can also add a pressed text color.
 */
package com.evverio.component.view.round;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evverio.component.R;

public class RoundDelegate {
    /**
     * Used only by dp, to read the display density.
     */
    private Context context;
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private boolean isRippleEnable;

    private GradientDrawable normalDrawable = new GradientDrawable();
    private GradientDrawable pressedDrawable = new GradientDrawable();
    private float[] cornerRadii = new float[8];
    private View view;

    public RoundDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = a.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        // Integer.MAX_VALUE here, and for the other two press colors, marks the attribute as not
        // given; updateBackground checks for it before it uses the color.
        backgroundPressColor = a.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        // getDimensionPixelSize already returns pixels, so the attribute radii and stroke width
        // are stored without any dp scaling.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = a.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = a.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = a.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = a.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        cornerRadiusTL = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        // Ripple stays on unless the attribute turns it off. On API 21 and later this flag picks
        // which branch of updateBackground runs.
        isRippleEnable = a.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);
        a.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateBackground();
    }

    /**
     * The argument goes through dp, and so is multiplied by the display density, before it is
     * stored; setStrokeWidth does the same. The per-corner setters below store their value as
     * given.
     */
    public void setCornerRadius(int px) {
        this.cornerRadius = dp(px);
        updateBackground();
    }

    public void setStrokeWidth(int px) {
        this.strokeWidth = dp(px);
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    public void setCornerRadiusBL(int cornerRadiusBL) {
        this.cornerRadiusBL = cornerRadiusBL;
        updateBackground();
    }

    public void setCornerRadiusBR(int cornerRadiusBR) {
        this.cornerRadiusBR = cornerRadiusBR;
        updateBackground();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    /**
     * Scales by the display density and rounds to the nearest pixel by adding 0.5 before
     * truncating: 3 at density 1.5 gives 4.5 + 0.5 = 5.
     */
    protected int dp(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Writes fill, corner shape and stroke into the given drawable in place. Both drawables are
     * reused, so each call overwrites the earlier settings.
     */
    private void applyDrawable(GradientDrawable d, int color, int strokeColor) {
        d.setColor(color);

        // The single radius is used only when no per-corner radius is positive. Once any corner is
        // set, corners left at 0 become square: TL = 8 with the rest at 0 rounds only the top-left
        // corner.
        if (cornerRadiusTL <= 0 && cornerRadiusTR <= 0 && cornerRadiusBR <= 0 && cornerRadiusBL <= 0) {
            d.setCornerRadius(cornerRadius);
        } else {// top-left, top-right, bottom-right, bottom-left
            // Each corner gets its value twice, as equal x and y radii.
            cornerRadii[0] = cornerRadiusTL;
            cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadiusTR;
            cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadiusBR;
            cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadiusBL;
            cornerRadii[7] = cornerRadiusBL;
            d.setCornerRadii(cornerRadii);
        }

        d.setStroke(strokeWidth, strokeColor);
    }

    public void updateBackground() {
        StateListDrawable bg = new StateListDrawable();
        // On this path the stroke and text press colors take no part in the background; the ripple
        // alone gives the press feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isRippleEnable) {
            applyDrawable(normalDrawable, backgroundColor, strokeColor);

            // The ripple color comes from createColorStateList: backgroundPressColor when pressed,
            // focused or activated, and backgroundColor otherwise.
            RippleDrawable rippleDrawable = new RippleDrawable(createColorStateList(backgroundColor, backgroundPressColor), normalDrawable, null);
            view.setBackground(rippleDrawable);
        } else {
            applyDrawable(normalDrawable, backgroundColor, strokeColor);
            // The not-pressed entry comes first. StateListDrawable picks the first entry that
            // matches, so this entry serves every state without state_pressed.
            bg.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

            // A pressed entry is added only if at least one press color was given. The unset one
            // falls back to its normal color, so a stroke press color given alone keeps the normal
            // fill.
            if ((backgroundPressColor != Integer.MAX_VALUE) || (strokePressColor != Integer.MAX_VALUE)) {
                int backgroundPress = (backgroundPressColor == Integer.MAX_VALUE) ? backgroundColor : backgroundPressColor;
                int strokePress = (strokePressColor == Integer.MAX_VALUE) ? strokeColor : strokePressColor;
                applyDrawable(pressedDrawable, backgroundPress, strokePress);
                bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }

            // setBackground exists only from API 16; older releases need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(bg);
            } else {
                view.setBackgroundDrawable(bg);
            }
        }

        if (view instanceof TextView) {
            if (textPressColor != Integer.MAX_VALUE) {
                // The current default text color becomes the not-pressed color. On later calls the
                // view already holds the selector built here, and its default is the not-pressed
                // entry, so the normal color carries over unchanged.
                ColorStateList textColors = ((TextView) view).getTextColors();
                ColorStateList textSelector = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_pressed}
                        },
                        new int[]{
                                textColors.getDefaultColor(),
                                textPressColor
                        }
                );
                ((TextView) view).setTextColor(textSelector);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ColorStateList createColorStateList(int normal, int pressed) {
        // Entries are tried in order and the empty set matches any state, so it must stay last as
        // the fallback.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[]{}
        };

        final int[] colors = new int[]{
                pressed,
                pressed,
                pressed,
                normal
        };
        return new ColorStateList(states, colors);
    }
}
