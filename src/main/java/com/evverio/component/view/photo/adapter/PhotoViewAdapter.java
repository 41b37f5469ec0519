package com.evverio.component.view.photo.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Supplies the image views of a PhotoContents grid.
 */
public abstract class PhotoViewAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Returns the view for a position; currentView is a view to reuse, or null.
     */
    public abstract ImageView createView(ImageView currentView, ViewGroup parent, int position);

    public abstract void bindView(int position, @NonNull ImageView currentView);

    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
