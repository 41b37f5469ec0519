/*
 * Shows toasts. Most methods cancel the toast held in the static currentToast before showing a new
 * one, so rapid messages replace each other instead of queueing. The showToastImmediately
 * overloads bypass that field, so their toasts neither cancel others nor get cancelled.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jianguyu.jiangxidangjian.R;

public class ToastUtils{
    /**
     * The last toast shown by a cancelling method; null until the first of them runs.
     */
    private static Toast currentToast;

    public static void showToast(Context context,String content){
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showToastCentered(Context context,String content){
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    public static void showToast(Context context, int resId) {
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showLongToast(Context context, String content) {
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        currentToast.show();
    }

    public static void showToastImmediately(Context context,String content){
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showToastImmediately(Context context,int resId){
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the default layout with a centered white 14sp TextView on the shape_round_toast
     * background, with the icon drawn above the text.
     */
    public static void showToastWithIcon(Context context,String content,Drawable topIcon){
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);

        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.WHITE);
        view.setText(content);
        // setPadding and setCompoundDrawablePadding take raw pixels, not dp, so the spacing
        // changes with screen density.
        view.setPadding(25, 74, 25, 86);

        // setCompoundDrawables draws nothing without bounds, so the icon gets its minimum size; a
        // null topIcon throws here.
        topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
        view.setCompoundDrawablePadding(40);
        view.setCompoundDrawables(null, topIcon, null, null);

        view.setBackground(context.getResources().getDrawable(R.drawable.shape_round_toast));

        currentToast.setView(view);
        currentToast.show();
    }
}
