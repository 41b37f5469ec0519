/*
 * Builds a popup menu in code: a white vertical list of two text items. Each item closes the popup
 * and opens the "/base/uploadReport" route through ARouter with its own reportType, 1 or 2. toggle
 * shows the menu under an anchor or closes it.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;

/**
 * Drop-down under the add button of the reports screen: write a thought report (report type 1)
 * or a feelings report (type 2).
 */
public class ReportPopupWindow extends PopupWindow {

    public ReportPopupWindow(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(content, activity.getString(R.string.views_report_thought), 1);
        addItem(content, activity.getString(R.string.views_report_feelings), 2);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.ShowUpAnimation_TR);
    }

    private void addItem(LinearLayout content, String text, final int reportType) {
        TextView item = new TextView(content.getContext());
        // The padding is 12 dp in pixels: at density 3 each item gets 36 px above and below and 72
        // px at the sides.
        int padding = (int) (12 * content.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating so it does not stay open behind the route.
                dismiss();
                // reportType is final so the listener captures this item's own value.
                ARouter.getInstance().build("/base/uploadReport").withInt("reportType", reportType).navigation();
            }
        });
        content.addView(item);
    }

    /**
     * Shows the menu under the anchor, or closes it when it is showing.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
