/*
 * A vertical, centred column whose children all come from the inner Builder. A caller gets it
 * through getmBuilder(), sets the icon, the item drawables and the listener, then calls build(),
 * which replaces every child view. Nothing appears until build runs. The expanded flag and the
 * itemViews list are shared between the menu button's toggle and the item clicks, and setExpanded
 * is the only place that changes visibility.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating "more" button: tapping it shows its items above it, tapping an item hides them again
 * and reports the item. Each item view's id is the drawable id it shows.
 */
public class SatelliteMenu extends LinearLayout {

    private Builder mBuilder = new Builder();
    /**
     * Holds only the item views, never the menu button, so collapsing hides the items while the
     * button stays visible.
     */
    private List<View> itemViews = new ArrayList<>();
    private boolean expanded;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public Builder getmBuilder() {
        return mBuilder;
    }

    /**
     * Sets VISIBLE or GONE on each item view; GONE also frees their space in the column.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View item : itemViews) {
            item.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, int position);
    }

    public class Builder {
        private int menuIcon;
        /**
         * setMenuItems keeps the caller's own list, so changes to that list show up at the next
         * build.
         */
        private List<Integer> menuItems = new ArrayList<>();
        private OnMenuItemClickListener listener;

        public Builder setMenuIcon(int resId) {
            menuIcon = resId;
            return this;
        }

        /**
         * Same as setMenuIcon.
         */
        public Builder setMenuImage(int resId) {
            return setMenuIcon(resId);
        }

        public Builder setMenuItems(List<Integer> items) {
            menuItems = items;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Lays out the items, then the menu button below them; the items start hidden.
         */
        public void build() {
            // Clearing both the children and itemViews first lets build run again without
            // duplicating views or leaving stale items to toggle.
            removeAllViews();
            itemViews.clear();
            for (int i = 0; i < menuItems.size(); i++) {
                // The index in menuItems, copied into a final local so each listener reports its
                // own position.
                final int position = i;
                ImageView item = new ImageView(getContext());
                // Because the id equals the drawable id, the listener can tell items apart by
                // v.getId(). Two equal entries would give two views the same id.
                item.setId(menuItems.get(i));
                item.setImageResource(menuItems.get(i));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu collapses before the listener runs, so the listener may expand
                        // it again if it needs to.
                        setExpanded(false);
                        if (listener != null) {
                            listener.onClick(v, position);
                        }
                    }
                });
                itemViews.add(item);
                addView(item);
            }
            ImageView menu = new ImageView(getContext());
            menu.setImageResource(menuIcon);
            menu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(!expanded);
                }
            });
            addView(menu);
            setExpanded(false);
        }
    }
}
