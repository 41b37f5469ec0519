// Stand-in for MPAndroidChart 3.0 (not served): animation phase of a chart. Animations end at once
// in their final state, so the phase stays at 1 (every entry shown).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }
}
