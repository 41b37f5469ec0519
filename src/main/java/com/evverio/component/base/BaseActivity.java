/*
 * Base activity that runs a fixed setup around an abstract layout id and abstract view
 * initialisation. onCreate goes in this order: optional transparent status bar, optional EventBus
 * registration, content view from setLayoutID, ButterKnife binding, presenter creation and binding
 * through a PresenterProxy, a ScreenSaverManager, then initView and initData. onDestroy undoes the
 * registrations in reverse. startActivity and finish add slide transitions, and startActivityOld
 * and oldFinish skip them. Pause, resume and touch-down events are passed to the screen-saver
 * manager, and the subscribe helpers tie Rx streams to this activity's lifecycle.
 */
package com.evverio.component.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evverio.component.R;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.mvp.PresenterProxy;
import com.evverio.component.rx.RxSupportActivity;
import com.evverio.component.screensaver.ScreenSaverManager;
import com.evverio.component.status.StatusBarUtils;
import com.orhanobut.logger.Logger;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基类Activity
 */

public abstract class BaseActivity<P extends BasePresenter> extends RxSupportActivity {
    /**
     * Set in onCreate by PresenterProxy.createPresenter, so it holds nothing before onCreate has
     * run.
     */
    protected P mPresenter;

    /**
     * Created in onCreate and used by onPause, onResume and dispatchTouchEvent, so none of those
     * may run before onCreate.
     */
    private ScreenSaverManager delegate;
    private PresenterProxy presenterProxy;

    private Unbinder mUnBinder;


    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            StatusBarUtils.setTransparentStatusBar(this);
        }
        /**
         * 注册EventBus,注意到不用时反注册
         */
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        Logger.d(getClass().getName() + " onCreate-----");
        // The content view has to be set before ButterKnife.bind, because the binding looks up
        // views in this layout.
        setContentView(setLayoutID());
        /**
         * 绑定ButterKnife,注意到不用时解绑
         */
        mUnBinder = ButterKnife.bind(this);
        presenterProxy = new PresenterProxy();
        /**
         * 代理创建,绑定关系
         */
        mPresenter = presenterProxy.createPresenter(this, this);
        presenterProxy.bindPresenters(this, this, this instanceof MvpView ? (MvpView) this : null);
        delegate = new ScreenSaverManager(this);
        // initView and initData run after presenter binding, so subclasses can already use
        // mPresenter inside them.
        initView(savedInstanceState);
        initData();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        Logger.d(getClass().getName() + " onDestroy-----");
        /**
         * 反注册EventBus
         */
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        /**
         * 解绑butterknife
         */
        if (mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        /**
         * 解绑代理
         */
        if (presenterProxy != null) {
            presenterProxy.unbind();
        }
        // The parent's onDestroy runs last, after EventBus, view bindings and presenters have been
        // released.
        super.onDestroy();
    }

    /**
     * 页面跳转后进入动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition takes effect only right after startActivity or finish, which
        // is why the animation calls follow the super calls.
        animationForNew();
    }

    /**
     * 页面销毁时,退出动画
     */
    @Override
    public void finish() {
        super.finish();
        animationForOld();
    }

    /**
     * Finishes without the exit slide by going straight to the parent's finish, bypassing the
     * overridden one.
     */
    public void oldFinish() {
        super.finish();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * 打开页面和关闭页面动画效果.
     */
    public void animationForNew() {
        overridePendingTransition(R.anim.main_translatex100to0, R.anim.main_translatex0tof100);
    }

    public void animationForOld() {
        overridePendingTransition(R.anim.main_translatexf100to0, R.anim.main_translatex0to100);
    }

    protected void initData() {

    }

    /**
     * Subscribes on the io scheduler and delivers results on the main thread. bindToLifecycle ends
     * the stream at the matching lifecycle event, so the subscriber is not called after the
     * activity is gone.
     */
    protected <T> void subscribeOn(Observable<T> observable, Subscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(s);
    }

    /**
     * Same lifecycle binding as subscribeOn, but the subscriber also runs on the io scheduler, so
     * it must not touch views directly.
     */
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
     * 不带切换动画的startActivity
     */
    public void startActivityOld(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * When showing with no focused view, the keyboard is forced through toggleSoftInput. Hiding
     * needs a focused view's window token, so with no focus the call does nothing.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm == null) {
            return;
        }
        if (show) {
            if (getCurrentFocus() == null) {
                mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                mImm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 是否是全屏显示
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 白色的状态栏
     */
    protected boolean isWhiteBar() {
        return true;
    }

    /**
     * 非全屏且使用白色状态栏时设置状态栏
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate. The translucent bar is applied only when onCreate did not already
        // make the bar transparent for full screen.
        if (!isFullScreen() && isWhiteBar()) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
    }

    @Override
    protected void onPause() {
        Logger.d(getClass().getName() + " onPause-----");
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        Logger.d(getClass().getName() + " onResume-----");
        super.onResume();
        delegate.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down calls the screen-saver manager's onResume before the event is dispatched
        // normally, and other actions pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            delegate.onResume();
        }
        return super.dispatchTouchEvent(ev);
    }
}
