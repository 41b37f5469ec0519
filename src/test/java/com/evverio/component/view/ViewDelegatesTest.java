/*
 * Builds custom views straight from attribute sets, as a layout would provide them. A
 * StateListTextView gets a default and a selected text colour, and a RoundTextView gets a
 * background colour and a half-height corner radius. attrs packs two attributes into one set for
 * each constructor.
 */
package com.evverio.component.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.evverio.component.R;
import com.evverio.component.view.round.RoundTextView;
import com.evverio.component.view.stateList.StateListTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * What the state-list (sl_*) and round (rv_*) attributes of a layout make of a view.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewDelegatesTest {

    /** Two attributes of a layout's view. */
    private static AttributeSet attrs(int name1, String value1, int name2, String value2) {
        // Values are given as the strings a layout would hold; the views parse them when
        // constructed.
        return Robolectric.buildAttributeSet().addAttribute(name1, value1).addAttribute(name2, value2).build();
    }

    @Test
    public void stateListTextTakesTheColourOfItsState() {
        StateListTextView view = new StateListTextView(Robolectric.setupActivity(Activity.class),
                attrs(R.attr.sl_state_default_color, "#333333", R.attr.sl_state_selected_color, "#FF0000"));
        // A six-digit colour has full alpha, so #333333 reads back as 0xFF333333.
        assertEquals(0xFF333333, view.getCurrentTextColor());
        view.setSelected(true);
        assertEquals(0xFFFF0000, view.getCurrentTextColor());
    }

    @Test
    public void roundViewIsAPillOfItsColour() {
        RoundTextView view = new RoundTextView(Robolectric.setupActivity(Activity.class),
                attrs(R.attr.rv_backgroundColor, "#D0021B", R.attr.rv_isRadiusHalfHeight, "true"));
        view.layout(0, 0, 120, 40);
        // The background is a RippleDrawable whose first layer is the GradientDrawable holding the
        // colour and the radius.
        GradientDrawable shape = (GradientDrawable) ((RippleDrawable) view.getBackground()).getDrawable(0);
        assertEquals(0xFFD0021B, shape.getColor().getDefaultColor());
        // rv_isRadiusHalfHeight ties the radius to the laid-out height, 40 / 2 = 20, which is why
        // layout runs before this check.
        assertEquals(20f, shape.getCornerRadius(), 0);
    }
}
