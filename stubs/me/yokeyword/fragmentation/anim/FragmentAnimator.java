// Stand-in for Fragmentation's FragmentAnimator (library not served): the animations a
// SupportActivity gives the fragments it starts and pops. This base plays none.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class FragmentAnimator {

    /**
     * open: a start() transaction (false when popping); enter: the fragment is coming into view.
     */
    public Animation createAnimation(boolean open, boolean enter) {
        return null;
    }
}
