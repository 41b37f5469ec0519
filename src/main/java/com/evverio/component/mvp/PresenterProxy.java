package com.evverio.component.mvp;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a screen's presenters (the one named by its generic type argument and every @Presenter
 * field), binds them to the screen's view and lifecycle, and releases them in unbind.
 */
public class PresenterProxy {
    private List<Presenter2> presenters = new ArrayList<>();

    /**
     * Creates the presenter named by the first concrete Presenter2 type argument of target's
     * superclasses, e.g. FooPresenter for "extends BaseActivity<FooPresenter>"; null if none.
     */
    @SuppressWarnings("unchecked")
    public <P> P createPresenter(Object target, LifecycleProvider provider) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && Presenter2.class.isAssignableFrom((Class<?>) arg)) {
                    Presenter2 presenter = newPresenter((Class<?>) arg);
                    if (presenter != null) {
                        bind(presenter, target, provider, target instanceof MvpView ? (MvpView) target : null);
                    }
                    return (P) presenter;
                }
            }
        }
        return null;
    }

    /**
     * Fills every null @Presenter field of target (its own class and app superclasses) with a new
     * presenter bound to view, or to no view when the annotation says viewNull.
     */
    public void bindPresenters(Object target, LifecycleProvider provider, MvpView view) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("com.evverio.component.")
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Presenter annotation = field.getAnnotation(Presenter.class);
                if (annotation == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) != null) {
                        continue;
                    }
                    Presenter2 presenter = newPresenter(field.getType());
                    if (presenter == null) {
                        continue;
                    }
                    field.set(target, presenter);
                    bind(presenter, target, provider, annotation.viewNull() ? null : view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set presenter " + field.getName(), e);
                }
            }
        }
    }

    /**
     * Releases every presenter this proxy created.
     */
    public void unbind() {
        for (Presenter2 presenter : presenters) {
            presenter.unSubscribe();
        }
        presenters.clear();
    }

    private Presenter2 newPresenter(Class<?> type) {
        if (!Presenter2.class.isAssignableFrom(type) || type.isInterface()
                || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        try {
            return (Presenter2) type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create presenter " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(Presenter2 presenter, Object target, LifecycleProvider provider, MvpView view) {
        presenters.add(presenter);
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).setProvider(view, provider, activityOf(target));
        }
    }

    private Activity activityOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        if (target instanceof BasePresenter) {
            return ((BasePresenter) target).getContext();
        }
        return null;
    }
}
