package com.evverio.component.view.dialogplus;

import android.view.View;

/**
 * Holds the content view a DialogPlus shows.
 */
public class ViewHolder {
    private View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }
}
