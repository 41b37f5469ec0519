/*
 * Turns XML attributes into state-driven visuals for the view it is given. The constructor picks
 * one path by type. A TextView reads the StateListTextView styleable and may get a
 * StateListDrawable as background or compound drawable, plus a ColorStateList text color. Any
 * other view reads the StateListImageView styleable and may get a StateListDrawable as background
 * or image. All the work happens in the constructor; afterwards the view is needed only by the
 * drawables' state-change hook for the optional pulse animation.
 */
package com.evverio.component.view.stateList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evverio.component.R;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public class StatusListDelegate {

    private View view;
    /**
     * Set once in the constructor, where it picks the attribute set to read.
     */
    private boolean isTextView;

    public StatusListDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        isTextView = (view instanceof TextView);

        if (isTextView) {
            applyTextAttributes(context, attrs);
        } else {
            applyImageAttributes(context, attrs);
        }
    }

    private void applyImageAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateListImageView);

        Drawable stateDefault = a.getDrawable(R.styleable.StateListImageView_sl_state_default);
        // Without a default drawable nothing is built, even if state drawables were given; the
        // TypedArray is still recycled below.
        if (ContextUtils.isNotNull(stateDefault)) {
            Drawable stateSelected = a.getDrawable(R.styleable.StateListImageView_sl_state_selected);
            Drawable stateCheckable = a.getDrawable(R.styleable.StateListImageView_sl_state_checkable);
            Drawable stateChecked = a.getDrawable(R.styleable.StateListImageView_sl_state_checked);
            Drawable statePressed = a.getDrawable(R.styleable.StateListImageView_sl_state_pressed);
            Drawable stateActivated = a.getDrawable(R.styleable.StateListImageView_sl_state_activated);
            Drawable stateEnabled = a.getDrawable(R.styleable.StateListImageView_sl_state_enabled);
            Drawable stateFocused = a.getDrawable(R.styleable.StateListImageView_sl_state_focused);
            Drawable stateHovered = a.getDrawable(R.styleable.StateListImageView_sl_state_hovered);
            // 0: image drawable, 1: background
            int type = a.getInt(R.styleable.StateListImageView_sl_state_type, 0);
            boolean anim = a.getBoolean(R.styleable.StateListImageView_sl_state_anim, false);

            // When a state change switched the shown drawable (super returns true) and
            // sl_state_anim is set, the view gets ViewAnimations.pulseScale with 0.8. Unchanged
            // states trigger nothing.
            StateListDrawable stateList = new StateListDrawable() {
                @Override
                protected boolean onStateChange(int[] states) {
                    boolean isChange = super.onStateChange(states);
                    if (isChange) {
                        if (anim) {
                            ViewAnimations.pulseScale(view, 0.8f);
                        }
                    }

                    return isChange;
                }
            };

            // Entries go in a fixed order, and StateListDrawable picks the first one whose states
            // all match, so this order is the priority. A view that is both selected and pressed
            // shows the selected drawable. Each entry is added only if its drawable was given.
            if (ContextUtils.isNotNull(stateSelected)) {
                stateList.addState(new int[]{android.R.attr.state_selected}, stateSelected);
            }

            if (ContextUtils.isNotNull(stateCheckable)) {
                stateList.addState(new int[]{android.R.attr.state_checkable}, stateCheckable);
            }

            if (ContextUtils.isNotNull(stateChecked)) {
                stateList.addState(new int[]{android.R.attr.state_checked}, stateChecked);
            }

            if (ContextUtils.isNotNull(statePressed)) {
                stateList.addState(new int[]{android.R.attr.state_pressed}, statePressed);
            }

            if (ContextUtils.isNotNull(stateActivated)) {
                stateList.addState(new int[]{android.R.attr.state_activated}, stateActivated);
            }

            // Enabled is checked before focused and hovered, so a view that is enabled and focused
            // shows the enabled drawable when both are given.
            if (ContextUtils.isNotNull(stateEnabled)) {
                stateList.addState(new int[]{android.R.attr.state_enabled}, stateEnabled);
            }

            if (ContextUtils.isNotNull(stateFocused)) {
                stateList.addState(new int[]{android.R.attr.state_focused}, stateFocused);
            }

            if (ContextUtils.isNotNull(stateHovered)) {
                stateList.addState(new int[]{android.R.attr.state_hovered}, stateHovered);
            }

            // The empty state set matches any state, so the default is the fallback and must be
            // added last; any entry after it could never be chosen.
            stateList.addState(new int[]{}, stateDefault);

            // Any other type, or 0 on a view that is not an ImageView, leaves the list attached
            // nowhere.
            if (type == 1) {
                view.setBackground(stateList);
            } else if (type == 0 && view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(stateList);
            }
        }

        a.recycle();
    }

    /**
     * Reads the drawable group and the color group from one TypedArray, independently of each
     * other, so a text view can get either one or both.
     */
    private void applyTextAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateListTextView);

        Drawable stateDefault = a.getDrawable(R.styleable.StateListTextView_sl_state_default);
        // The cast holds because the constructor sends only TextView hosts here.
        TextView textView = ((TextView) view);

        if (ContextUtils.isNotNull(stateDefault)) {
            Drawable stateSelected = a.getDrawable(R.styleable.StateListTextView_sl_state_selected);
            Drawable stateCheckable = a.getDrawable(R.styleable.StateListTextView_sl_state_checkable);
            Drawable stateChecked = a.getDrawable(R.styleable.StateListTextView_sl_state_checked);
            Drawable statePressed = a.getDrawable(R.styleable.StateListTextView_sl_state_pressed);
            Drawable stateActivated = a.getDrawable(R.styleable.StateListTextView_sl_state_activated);
            Drawable stateEnabled = a.getDrawable(R.styleable.StateListTextView_sl_state_enabled);
            Drawable stateFocused = a.getDrawable(R.styleable.StateListTextView_sl_state_focused);
            Drawable stateHovered = a.getDrawable(R.styleable.StateListTextView_sl_state_hovered);
            // 1: background, 2: left, 3: right, 4: top, 5: bottom compound drawable
            int type = a.getInt(R.styleable.StateListTextView_sl_state_type, 0);
            boolean anim = a.getBoolean(R.styleable.StateListTextView_sl_state_anim, false);

            // Same pulse hook as the image path: it runs only when the shown drawable changes and
            // sl_state_anim is true.
            StateListDrawable stateList = new StateListDrawable() {
                @Override
                protected boolean onStateChange(int[] states) {
                    boolean isChange = super.onStateChange(states);
                    if (isChange) {
                        if (anim) {
                            ViewAnimations.pulseScale(view, 0.8f);
                        }
                    }

                    return isChange;
                }
            };

            if (ContextUtils.isNotNull(stateSelected)) {
                stateList.addState(new int[]{android.R.attr.state_selected}, stateSelected);
            }

            if (ContextUtils.isNotNull(stateCheckable)) {
                stateList.addState(new int[]{android.R.attr.state_checkable}, stateCheckable);
            }

            if (ContextUtils.isNotNull(stateChecked)) {
                stateList.addState(new int[]{android.R.attr.state_checked}, stateChecked);
            }

            if (ContextUtils.isNotNull(statePressed)) {
                stateList.addState(new int[]{android.R.attr.state_pressed}, statePressed);
            }

            if (ContextUtils.isNotNull(stateActivated)) {
                stateList.addState(new int[]{android.R.attr.state_activated}, stateActivated);
            }

            if (ContextUtils.isNotNull(stateEnabled)) {
                stateList.addState(new int[]{android.R.attr.state_enabled}, stateEnabled);
            }

            if (ContextUtils.isNotNull(stateFocused)) {
                stateList.addState(new int[]{android.R.attr.state_focused}, stateFocused);
            }

            if (ContextUtils.isNotNull(stateHovered)) {
                stateList.addState(new int[]{android.R.attr.state_hovered}, stateHovered);
            }

            stateList.addState(new int[]{}, stateDefault);
            // setCompoundDrawables draws each drawable inside its own bounds, which start empty,
            // so they are set to the list's minimum size. Without this a compound drawable would
            // not show.
            stateList.setBounds(0, 0, stateList.getMinimumWidth(), stateList.getMinimumHeight());

            // Types 2 to 5 put the list at the left, right, top or bottom. With the default type 0
            // no branch matches, so the list is built but attached nowhere.
            if (type == 1) {
                view.setBackground(stateList);
            } else if (type == 2) {
                textView.setCompoundDrawables(stateList, null, null, null);
            } else if (type == 3) {
                textView.setCompoundDrawables(null, null, stateList, null);
            } else if (type == 4) {
                textView.setCompoundDrawables(null, stateList, null, null);
            } else if (type == 5) {
                textView.setCompoundDrawables(null, null, null, stateList);
            }
        }

        // Text colors need only a default color, not a default drawable. Every color attribute is
        // read with 0 as its fallback, and ContextUtils.isNonZero decides which colors count as
        // given.
        int stateDefaultColor = a.getColor(R.styleable.StateListTextView_sl_state_default_color, 0);
        if (ContextUtils.isNonZero(stateDefaultColor)) {
            // Two parallel lists: each color is added together with its state set, so index i in
            // one always belongs to index i in the other. This stateList holds state sets and is
            // separate from the drawable above.
            List<Integer> stateColors = new ArrayList<>();
            List<int[]> stateList = new ArrayList<>();

            int stateSelectedColor = a.getColor(R.styleable.StateListTextView_sl_state_selected_color, 0);
            int stateCheckableColor = a.getColor(R.styleable.StateListTextView_sl_state_checkable_color, 0);
            int stateCheckedColor = a.getColor(R.styleable.StateListTextView_sl_state_checked_color, 0);
            int statePressedColor = a.getColor(R.styleable.StateListTextView_sl_state_pressed_color, 0);
            int stateActivatedColor = a.getColor(R.styleable.StateListTextView_sl_state_activated_color, 0);
            int stateEnabledColor = a.getColor(R.styleable.StateListTextView_sl_state_enabled_color, 0);
            int stateFocusedColor = a.getColor(R.styleable.StateListTextView_sl_state_focused_color, 0);
            int stateHoveredColor = a.getColor(R.styleable.StateListTextView_sl_state_hovered_color, 0);

            // Same priority order as the drawable list. For example, with selected and pressed
            // colors given, the lists end as {selected}, {pressed}, {} against those two colors
            // and the default.
            if (ContextUtils.isNonZero(stateSelectedColor)) {
                stateColors.add(stateSelectedColor);
                stateList.add(new int[]{android.R.attr.state_selected});
            }

            if (ContextUtils.isNonZero(stateCheckableColor)) {
                stateColors.add(stateCheckableColor);
                stateList.add(new int[]{android.R.attr.state_checkable});
            }

            if (ContextUtils.isNonZero(stateCheckedColor)) {
                stateColors.add(stateCheckedColor);
                stateList.add(new int[]{android.R.attr.state_checked});
            }

            if (ContextUtils.isNonZero(statePressedColor)) {
                stateColors.add(statePressedColor);
                stateList.add(new int[]{android.R.attr.state_pressed});
            }

            if (ContextUtils.isNonZero(stateActivatedColor)) {
                stateColors.add(stateActivatedColor);
                stateList.add(new int[]{android.R.attr.state_activated});
            }

            if (ContextUtils.isNonZero(stateEnabledColor)) {
                stateColors.add(stateEnabledColor);
                stateList.add(new int[]{android.R.attr.state_enabled});
            }

            if (ContextUtils.isNonZero(stateFocusedColor)) {
                stateColors.add(stateFocusedColor);
                stateList.add(new int[]{android.R.attr.state_focused});
            }

            if (ContextUtils.isNonZero(stateHoveredColor)) {
                stateColors.add(stateHoveredColor);
                stateList.add(new int[]{android.R.attr.state_hovered});
            }

            // The empty set matches every state, so the default goes last as the fallback.
            stateColors.add(stateDefaultColor);
            stateList.add(new int[]{});

            // ColorStateList takes plain arrays, so both lists are copied index by index into
            // arrays of equal length.
            int[][] newStateList = new int[stateColors.size()][];
            int[] newColors = new int[stateColors.size()];
            for (int i = 0; i < stateColors.size(); i++) {
                newStateList[i] = stateList.get(i);
                newColors[i] = stateColors.get(i);
            }
            ColorStateList colorStateList = new ColorStateList(newStateList, newColors);
            textView.setTextColor(colorStateList);
        }

        // Reached on every path, whether or not a default drawable or color was found, so the
        // TypedArray is always recycled.
        a.recycle();
    }

    public @interface statusType {
    }

}
