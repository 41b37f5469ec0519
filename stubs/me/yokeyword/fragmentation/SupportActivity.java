// Stand-in for Fragmentation's SupportActivity (library not served): an AppCompatActivity
// keeping a stack of SupportFragments on the support FragmentManager's back stack, with the
// calls the app makes (loadRootFragment, pop, getTopFragment, onBackPressedSupport).
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /**
     * Animator handed to the fragments this activity starts and pops.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * Puts the fragment in the container as the root of the stack (one back stack entry).
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * Pops the top fragment of the activity's stack.
     */
    public void pop() {
        SupportFragment.popStack(getSupportFragmentManager());
    }

    public SupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBack(getTopFragment())) {
            onBackPressedSupport();
        }
    }

    /**
     * Called when no fragment took the back press: pops while more than one fragment is stacked,
     * otherwise closes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
