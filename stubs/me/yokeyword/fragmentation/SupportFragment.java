// Stand-in for Fragmentation's SupportFragment (library not served): a support Fragment that
// can start another fragment over itself in the same container, pop, load a root child
// fragment, take back presses first, and is told when its enter animation has ended.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

import java.util.List;

public class SupportFragment extends Fragment {
    private boolean enterAnimating;
    private boolean enterEnded;

    /**
     * Shows the fragment over this one in the same container, on the same back stack.
     */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName() + "@" + System.identityHashCode(toFragment);
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top fragment of the stack this fragment belongs to.
     */
    public void pop() {
        popStack(getFragmentManager());
    }

    /**
     * Loads a root fragment into a container of this fragment's view (child fragments).
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /**
     * Back press reaches the top fragment first; true means it was handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Called once the enter animation has ended, or right after the view is ready without one.
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // The enter animation, if any, is created after this point, in the same pass.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!enterAnimating) {
                        enterEnded(savedInstanceState);
                    }
                }
            });
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (transit == 0 || !(getActivity() instanceof SupportActivity)) {
            return null;
        }
        Animation animation = ((SupportActivity) getActivity()).getFragmentAnimator()
                .createAnimation(transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN, enter);
        if (animation != null && enter && !enterEnded) {
            enterAnimating = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    enterEnded(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return animation;
    }

    private void enterEnded(Bundle savedInstanceState) {
        if (!enterEnded && isAdded()) {
            enterEnded = true;
            onEnterAnimationEnd(savedInstanceState);
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName() + "@" + System.identityHashCode(toFragment);
        fm.beginTransaction()
                .replace(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void popStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Last added SupportFragment still shown in the manager, or null.
     */
    static SupportFragment topOf(FragmentManager fm) {
        fm.executePendingTransactions();
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /**
     * Offers the back press to the fragment's own top child first, then to the fragment.
     */
    static boolean dispatchBack(SupportFragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.isAdded() && dispatchBack(topOf(fragment.getChildFragmentManager()))) {
            return true;
        }
        return fragment.onBackPressedSupport();
    }
}
