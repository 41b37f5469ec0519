/*
 * Base presenter holding a view, the host activity and an RxLifecycle provider, all supplied by
 * setProvider and cleared by unSubscribe. setProvider also has its own PresenterProxy bind any
 * nested presenters, and unSubscribe unbinds them. The helpers run Rx work on io bound to the
 * provider's lifecycle, and getPage and rollbackPage keep a page counter for paged loading.
 */
package com.evverio.component.base;

import android.app.Activity;

import com.evverio.component.mvp.MvpView;
import com.evverio.component.mvp.Presenter2;
import com.evverio.component.mvp.PresenterProxy;
import com.trello.rxlifecycle.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Presenter的基类，很多常用的方法都在这里实现
 */

public class BasePresenter<V extends MvpView> implements Presenter2 {
    public static final int PAGE_SIZE = 20;
    protected V view;
    protected Activity context;
    protected LifecycleProvider provider;
    private int page;
    private PresenterProxy presenterProxy;


    /**
     * useEventBus is called from the constructor, so an override must not depend on subclass
     * fields, which are not yet initialised at this point.
     */
    public BasePresenter() {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        presenterProxy = new PresenterProxy();
    }

    @Override
    public void unSubscribe() {
        if (presenterProxy != null) {
            presenterProxy.unbind();
        }
        view = null;
        context = null;
        provider = null;
        /**
         * 反注册
         */
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected <T> void subscribeOn(Observable<T> observable, Subscriber<T> s) {
        // Does nothing before setProvider or after unSubscribe, when provider is null, and the
        // subscriber is then never called.
        if (provider != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindToLifecycle())
                    .subscribe(s);
        }
    }

    protected <T> Subscription subscriptionOn(Observable<T> observable, Subscriber<T> s) {
        if (provider != null) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindToLifecycle())
                    .subscribe(s);
        } else {
            // Returns null when no provider is set, so callers must check before unsubscribing.
            return null;
        }
    }


    protected <T> void subscribeIOOn(Observable<T> observable, Subscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .subscribe(s);
    }

    protected void runOnUiThread(Runnable runnable) {
        // Skipped once unSubscribe has cleared context or the activity is finishing.
        if (context != null && !context.isFinishing()) {
            context.runOnUiThread(runnable);
        }
    }

    public void setProvider(V view, LifecycleProvider provider, Activity context) {
        this.provider = provider;
        this.view = view;
        this.context = context;
        presenterProxy.bindPresenters(this, provider, view);
    }

    public void setView(V view) {
        this.view = view;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Refresh resets to 1, and any other call advances by one. From the initial 0, a plain call
     * also gives 1, and after a refresh two plain calls give 2 and 3.
     */
    public int getPage(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        return page;
    }

    /**
     * Undoes the advance made for a failed load-more, for example 3 back to 2. Refresh loads and
     * page 1 stay as they are.
     */
    protected void rollbackPage(boolean refresh) {
        if (!refresh && page > 1) {
            page--;
        }
    }
}
