/*
 * Restyles a Toolbar for a white look. It sets the white toolbar background and recolors the
 * toolbar's descendants to R.color.title_color, skipping views whose id is in excludeIds. The
 * ViewGroup overload first searches the tree for the first Toolbar.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Toolbar Navigation Icon 等白色颜色处理
 *
 */
public class ToolbarUtils {

    /**
     * 设置Toolbar为白色状态
     *
     * @param excludeIds Toolbar中需要排查的View id
     */
    public static boolean tintToolbar(ViewGroup viewGroup, int... excludeIds) {
        // Returns false, changing nothing, when the tree holds no Toolbar.
        Toolbar toolbar = findToolbar(viewGroup, 0);
        if(toolbar != null) {
            tintToolbar(toolbar, excludeIds);
            return true;
        }
        return false;
    }

    /**
     * 设置Toolbar为白色状态
     *
     * @param excludeIds Toolbar中需要排查的View id
     */
    public static boolean tintToolbar(Toolbar toolbar, int... excludeIds) {
        if(toolbar != null) {
            toolbar.setBackgroundResource(R.drawable.base_white_toolbar_bg);
            tintChildren(toolbar,excludeIds);
            return true;
        }
        return false;
    }

    /**
     * Visits children in order and descends into each ViewGroup other than a Spinner before moving
     * to the next sibling. Returns the first Toolbar met, or null.
     */
    private static Toolbar findToolbar(ViewGroup viewGroup, int depth) {
        for(int i = 0, c = viewGroup.getChildCount(); i < c; ++i) {
            ++depth;
            View view = viewGroup.getChildAt(i);
            if(view instanceof Toolbar) {
                return (Toolbar) view;
            }
            if(view instanceof ViewGroup && !(view instanceof Spinner)) {
                Toolbar toolbar = findToolbar((ViewGroup) view, depth);
                if(toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    private static void tintChildren(ViewGroup viewGroup, int... excludeIds) {
        VIEW_TAG:
        for(int i = 0, c = viewGroup.getChildCount(); i < c; ++i) {
            View view = viewGroup.getChildAt(i);
            // An excluded view is skipped along with its whole subtree, because the labeled
            // continue moves to the next child before any recursion.
            if(excludeIds != null && excludeIds.length > 0) {
                for(int id : excludeIds) {
                    if(view.getId() == id) {
                        continue VIEW_TAG;
                    }
                }
            }

            // TextView is tested first, so TextView subclasses such as buttons take the text color
            // and are never recursed into.
            if(view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(viewGroup.getContext(),R.color.title_color));
            }else if(view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                int tintColor = ContextCompat.getColor(viewGroup.getContext(), R.color.title_color);
                if(imageView.getBackground() != null) {
                    // mutate() gives this view its own drawable state, so the filter does not tint
                    // other views that share the same background.
                    imageView.getBackground().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                }
                imageView.setColorFilter(tintColor);
            }else if(view instanceof ViewGroup) {
                tintChildren((ViewGroup) view, excludeIds);
            }
        }
    }
}
