package com.evverio.component.view.tableLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout whose indicator follows the tab text (or the whole tab with setFullIndicator) and
 * whose tabs can be spaced apart with setChildMargin.
 */
public class DachshundTabLayout extends TabLayout {
    private int childMargin;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabIndicatorFullWidth(false);
    }

    public void setFullIndicator(boolean fullIndicator) {
        setTabIndicatorFullWidth(fullIndicator);
    }

    /**
     * Margin on both sides of every tab, in pixels; also applied to tabs added later.
     */
    public void setChildMargin(int margin) {
        this.childMargin = margin;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                applyMargin(tab.view);
            }
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyMargin(tab.view);
    }

    private void applyMargin(View tabView) {
        ViewGroup.LayoutParams params = tabView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(childMargin, 0, childMargin, 0);
            tabView.setLayoutParams(params);
        }
    }
}
