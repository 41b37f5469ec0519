/*
 * Base fragment that inflates its layout once and keeps it in rootView, so repeated onCreateView
 * calls return the same view. View binding, initView and initData all run through loadViewData.
 * That happens at first inflation, or, when isLazyLoad returns true, later when setUserVisibleHint
 * reports the page visible; isLoadData keeps it from running twice. Presenters are created and
 * bound in onCreate, before any view exists, and onDestroy releases EventBus, ButterKnife and
 * proxy bindings.
 */
package com.evverio.component.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evverio.component.mvp.MvpView;
import com.evverio.component.mvp.Presenter2;
import com.evverio.component.mvp.PresenterProxy;
import com.evverio.component.rx.RxSupportFragment;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基类Fragment
 */

public abstract class BaseFragment<P extends Presenter2> extends RxSupportFragment {
    public static final String ARG_MSG = "ARG_MSG";
    /**
     * Set by loadViewData, and checked by setUserVisibleHint so a page that becomes visible again
     * is not loaded a second time.
     */
    protected boolean isLoadData;
    protected View rootView;
    protected Unbinder mUnBinder;
    protected P mPresenter;

    /**
     * Last value passed to setUserVisibleHint, false until it is first called, and read by
     * onCreateView to decide whether a lazy page may load immediately.
     */
    private boolean isVisibleToUser;
    private PresenterProxy presenterProxy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse rootView, so initView is not repeated
        // when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutID(), container, false);
            // Loads now unless lazy loading is on and the page is not yet visible. For example, a
            // lazy page whose hint has not arrived defers loading to setUserVisibleHint.
            if (!isLazyLoad() || isVisibleToUser) {
                loadViewData(savedInstanceState);
            }
        }
        return rootView;
    }

    private void loadViewData(@Nullable Bundle savedInstanceState) {
        // Binds against rootView, so this may run only after inflation, which both callers ensure.
        mUnBinder = ButterKnife.bind(this, rootView);
        isLoadData = true;
        initView(savedInstanceState);
        initData();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 注册EventBus,注意到不用时反注册
         */
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        presenterProxy = new PresenterProxy();
        // The presenter is created before the view is inflated, so initView can already rely on
        // mPresenter.
        mPresenter = presenterProxy.createPresenter(this, this);
        presenterProxy.bindPresenters(this, this, this instanceof MvpView ? (MvpView) this : null);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        /**
         * 反注册EventBus
         */
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // mUnBinder stays null when a lazy page was never shown, hence the null check before
        // comparing with EMPTY.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        /**
         * 解绑代理
         */
        if (presenterProxy != null) {
            presenterProxy.unbind();
        }
        super.onDestroy();
    }

    protected void initData() {

    }

    protected <T> void subscribeOn(Observable<T> observable, Subscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(s);
    }

    protected <T> void subscribeIOOn(Observable<T> observable, Subscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(s);
    }
    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 初始化布局
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 绑定layoutID
     */
    protected abstract int setLayoutID();

    /**
     * 是否开启懒加载
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 懒加载时,页面可见且尚未加载则加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before inflation only records visibility, and onCreateView then
        // loads. A later hint loads here with a null saved state.
        if (isVisibleToUser && isLazyLoad() && rootView != null) {
            if (!isLoadData) {
                loadViewData(null);
            }
        }
    }

    public void showKeyboard(boolean show) {
        // Same keyboard logic as the activity version, using the host activity's current focus, so
        // the fragment must be attached when this is called.
        InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm == null) {
            return;
        }
        if (show) {
            if (getActivity().getCurrentFocus() == null) {
                mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                mImm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if (getActivity().getCurrentFocus() != null) {
                mImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
