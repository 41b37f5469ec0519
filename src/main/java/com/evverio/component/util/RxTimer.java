/*
 * Schedules one-shot delayed actions. Observable.timer emits a single 0L after the delay, and the
 * action then runs on the chosen thread unless the provider's lifecycle has ended first.
 */
package com.evverio.component.util;

import com.trello.rxlifecycle.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * RxJava版的timer
 */

public class RxTimer {

    /**
     * delay is in milliseconds, and the action receives the timer's value 0L.
     */
    public static <T> void runDelayedOnMain(int delay, LifecycleProvider<T> provider,
                                            Action1<Long> action1) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(action1);
    }

    public static <T> void runDelayedOnIo(int delay, LifecycleProvider<T> provider,
                                          Action1<Long> action1) {
        // Same as runDelayedOnMain, except the action is observed on Schedulers.newThread() rather
        // than AndroidSchedulers.mainThread().
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .compose(provider.bindToLifecycle())
                .subscribe(action1);
    }
}
