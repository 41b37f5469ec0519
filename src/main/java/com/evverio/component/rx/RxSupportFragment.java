/*
 * Emits each fragment callback, from attach to detach, into a BehaviorSubject so Rx streams bound
 * through it end with the fragment or its view. ATTACH through RESUME are emitted after super, and
 * PAUSE through DETACH before super. RxSupportActivity reads isOpenSwipe while this fragment is on
 * top, which lets a screen block the edge swipe back.
 */
package com.evverio.component.rx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import me.yokeyword.fragmentation.SupportFragment;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * SupportFragment that is an RxLifecycle provider: bindToLifecycle ends a subscription at the
 * event matching the one it started in (CREATE -> DESTROY, CREATE_VIEW -> DESTROY_VIEW, ...).
 */
public class RxSupportFragment extends SupportFragment implements LifecycleProvider<FragmentEvent> {
    /**
     * Replays the latest event to each new subscriber, giving bindToLifecycle the phase to pair
     * with.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * A subscription made after CREATE_VIEW ends at DESTROY_VIEW, so view-bound streams stop with
     * the view even if the fragment lives on. Likewise STOP pairs with DESTROY_VIEW and DESTROY
     * with DETACH. DETACH reaches default and throws, since nothing follows it.
     */
    private static final Func1<FragmentEvent, FragmentEvent> CORRESPONDING_EVENTS = new Func1<FragmentEvent, FragmentEvent>() {
        @Override
        public FragmentEvent call(FragmentEvent event) {
            switch (event) {
                case ATTACH:
                    return FragmentEvent.DETACH;
                case CREATE:
                    return FragmentEvent.DESTROY;
                case CREATE_VIEW:
                    return FragmentEvent.DESTROY_VIEW;
                case START:
                    return FragmentEvent.STOP;
                case RESUME:
                    return FragmentEvent.PAUSE;
                case PAUSE:
                    return FragmentEvent.STOP;
                case STOP:
                    return FragmentEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return FragmentEvent.DESTROY;
                case DESTROY:
                    return FragmentEvent.DETACH;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle after detach.");
            }
        }
    };

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent from onViewCreated, so a subscription made earlier in onCreateView still sees
        // CREATE and lasts until DESTROY rather than DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Sent before super, so view-bound streams end while the view still exists.
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Whether the activity's edge swipe may go back while this fragment is on top.
     */
    protected boolean isOpenSwipe() {
        // Returning false blocks the activity's edge swipe while this fragment is on top.
        // Returning true does not force it, because the activity's own isOpenSwipe can still
        // refuse.
        return true;
    }
}
