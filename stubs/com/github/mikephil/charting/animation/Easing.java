// Stand-in for MPAndroidChart 3.0 (not served): easing options for chart animations. The stand-in
// charts draw the end state of an animation at once, so the option only names the curve.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
