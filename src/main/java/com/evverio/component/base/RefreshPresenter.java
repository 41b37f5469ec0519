/*
 * Presenter base that finds an IRefresh<T> implementation on its provider object by reflection and
 * caches it. If the provider's class carries @Refresh, the provider itself is used; otherwise the
 * value of its first declared field annotated with @Refresh is used.
 */
package com.evverio.component.base;

import android.app.Activity;

import com.evverio.component.mvp.MvpView;
import com.evverio.component.annotation.Refresh;
import com.trello.rxlifecycle.LifecycleProvider;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;

public class RefreshPresenter<V extends MvpView,T> extends BasePresenter<V> {
    private IRefresh<T> refresh;
    private boolean isInitRefresh = false;

    @Override
    public void setProvider(V v, LifecycleProvider lifecycle, Activity activity) {
        // The view argument is dropped, so the base presenter always receives null as its view
        // here.
        super.setProvider(null, lifecycle, activity);
    }

    /**
     * The first call settles the result and sets isInitRefresh, so later calls return the cached
     * value even when it is null.
     */
    protected IRefresh<T> getIRefresh() {
        if (isInitRefresh) {
            return refresh;
        }
        if (provider.getClass().getAnnotation(Refresh.class) != null) {
            refresh = (IRefresh<T>) provider;
        } else {
            Field[] fs = provider.getClass().getDeclaredFields();
            try {
                for (Field f : fs) {
                    f.setAccessible(true);
                    if (f.getAnnotation(Refresh.class) != null) {
                        Object object = f.get(provider);
                        if (object != null)
                            refresh = (IRefresh<T>) object;
                        // Stops at the first annotated field even if its value is null, so later
                        // annotated fields are never tried.
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.d("必须实现该子类的IRefresh接口");
            }

        }
        isInitRefresh = true;
        return refresh;
    }
}
