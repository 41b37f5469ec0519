/*
 * Feeds each lifecycle callback into a BehaviorSubject so Rx streams can end with the activity,
 * and watches raw touches for an edge swipe back. CREATE, START and RESUME are emitted after
 * super. PAUSE, STOP and DESTROY are emitted before super, so subscribers see a teardown event
 * while the activity is still in the earlier state. The swipe check runs in dispatchTouchEvent
 * ahead of all child views and keeps its start point in swipeStartX between events.
 */
package com.evverio.component.rx;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import me.yokeyword.fragmentation.SupportActivity;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * SupportActivity that is an RxLifecycle provider: bindToLifecycle ends a subscription at the
 * event matching the one it started in (CREATE -> DESTROY, START -> STOP, RESUME -> PAUSE).
 * A swipe to the right from the left edge goes back, unless the screen or its top fragment
 * turns it off with isOpenSwipe.
 */
public class RxSupportActivity extends SupportActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, which is how
     * bindToLifecycle learns the phase a subscription began in.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * x of an ACTION_DOWN inside the left edge strip, or -1 when the current gesture did not start
     * there.
     */
    private float swipeStartX = -1;

    /**
     * Maps the latest event to the one that ends a subscription made then; for example, one made
     * after PAUSE ends at STOP. DESTROY reaches default and throws, since no later event could end
     * it.
     */
    private static final Func1<ActivityEvent, ActivityEvent> CORRESPONDING_EVENTS = new Func1<ActivityEvent, ActivityEvent>() {
        @Override
        public ActivityEvent call(ActivityEvent event) {
            switch (event) {
                case CREATE:
                    return ActivityEvent.DESTROY;
                case START:
                    return ActivityEvent.STOP;
                case RESUME:
                    return ActivityEvent.PAUSE;
                case PAUSE:
                    return ActivityEvent.STOP;
                case STOP:
                    return ActivityEvent.DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle after destroy.");
            }
        }
    };

    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Whether a swipe from the left edge goes back.
     */
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The edge strip is 20dp wide. At density 2.0 that is 40 px, so a down at x = 30
            // starts a swipe and one at x = 50 does not.
            float edge = 20 * getResources().getDisplayMetrics().density;
            swipeStartX = ev.getX() < edge ? ev.getX() : -1;
        } else if (action == MotionEvent.ACTION_UP && swipeStartX >= 0) {
            // Only the start and end points count. On a 1080 px wide window the travel must exceed
            // 360 px, so a swipe from x = 30 must end past x = 390.
            boolean swiped = ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
            swipeStartX = -1;
            // Both the activity and the top fragment can block the swipe. A top fragment that is
            // not an RxSupportFragment has no say.
            if (swiped && isOpenSwipe() && (!(getTopFragment() instanceof RxSupportFragment)
                    || ((RxSupportFragment) getTopFragment()).isOpenSwipe())) {
                // The views under the finger see the gesture cancelled rather than ended.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                onBackPressed();
                // The up event itself never reaches the views, which got the cancel instead.
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture clears the start point, so it cannot complete a swipe.
            swipeStartX = -1;
        }
        return super.dispatchTouchEvent(ev);
    }
}
