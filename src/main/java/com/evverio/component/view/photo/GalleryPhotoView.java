/*
 * Image view for a full-screen gallery that animates between a thumbnail's screen rectangle and
 * its own bounds, using translation and scale about its top-left corner. animateIn first jumps to
 * the thumbnail rectangle through moveTo, then animates back to zero translation and unit scale.
 * animateOut computes the reverse target and fades an optional background at the same time. All
 * touches go to a GestureDetector, which reports confirmed single taps to the OnViewTapListener
 * and turns long presses into long clicks.
 */
package com.evverio.component.view.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evverio.component.view.photoview.OnViewTapListener;

/**
 * Full-screen photo of a gallery. It can grow out of the thumbnail's on-screen rectangle when
 * shown (animateIn) and shrink back into it when closed (animateOut), and reports single taps.
 */
public class GalleryPhotoView extends AppCompatImageView {
    /**
     * Milliseconds used for the enter animation, the exit animation and the background fade.
     */
    private static final int DURATION = 300;

    public interface OnEnterAnimEndListener {
        void onEnterAnimEnd();
    }

    public interface OnExitAnimEndListener {
        void onExitAnimEnd();
    }

    private OnViewTapListener onViewTapListener;
    private GestureDetector gestureDetector;

    public GalleryPhotoView(Context context) {
        this(context, null);
    }

    public GalleryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // because the view returns the detector's result as its own touch result.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(GalleryPhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so ordinary click listeners on this view do not
        // fire; taps arrive through the tap listener instead.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Grows from the screen rectangle from to this view's own bounds.
     */
    public void animateIn(final Rect from, final OnEnterAnimEndListener listener) {
        // Before the first layout the size is zero, and moveTo divides by it, so the call is
        // retried from the message queue until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    animateIn(from, listener);
                }
            });
            return;
        }
        // Sets the start state so the view exactly covers from. The animation then returns to
        // translation 0 and scale 1, which are its own laid-out bounds.
        moveTo(from);
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared so a later animate() on the same animator does
                        // not run this end callback again.
                        animate().setListener(null);
                        if (listener != null) {
                            listener.onEnterAnimEnd();
                        }
                    }
                });
    }

    /**
     * Shrinks into the screen rectangle to while the background fades out.
     */
    public void animateOut(Rect to, View background, final OnExitAnimEndListener listener) {
        int[] location = new int[2];
        // The screen position includes the current translation, so adding getTranslationX back
        // gives the offset from the untranslated spot. For example, a view laid out at x 0 and
        // translated by 20, with to.left at 100, gets a target translationX of 100 - 20 + 20 =
        // 100.
        getLocationOnScreen(location);
        // A pivot at the top-left corner keeps the left and top edges where the translation puts
        // them while scaling.
        setPivotX(0);
        setPivotY(0);
        if (background != null) {
            background.animate().alpha(0).setDuration(DURATION);
        }
        animate().translationX(to.left - location[0] + getTranslationX())
                .translationY(to.top - location[1] + getTranslationY())
                .scaleX(getWidth() == 0 ? 1 : (float) to.width() / getWidth())
                .scaleY(getHeight() == 0 ? 1 : (float) to.height() / getHeight())
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        if (listener != null) {
                            listener.onExitAnimEnd();
                        }
                    }
                });
    }

    private void moveTo(Rect rect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        setTranslationX(rect.left - location[0] + getTranslationX());
        setTranslationY(rect.top - location[1] + getTranslationY());
        // Called only after the size check in animateIn, so the width and height are nonzero here.
        setScaleX((float) rect.width() / getWidth());
        setScaleY((float) rect.height() / getHeight());
    }
}
