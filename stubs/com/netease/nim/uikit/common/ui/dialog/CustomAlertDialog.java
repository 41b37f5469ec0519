// Stand-in for the IM UI kit's CustomAlertDialog (not served): a titled list of actions.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog extends AlertDialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout itemsView;

    public CustomAlertDialog(Context context) {
        super(context);
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        // The dialog's view is this one layout, so items added by addItem after construction, even
        // after show, still appear in it.
        setView(itemsView);
    }

    /**
     * A tap closes the dialog and runs the item's listener.
     */
    public void addItem(String name, final onSeparateItemClickListener listener) {
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextSize(16);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick();
            }
        });
        itemsView.addView(item);
    }
}
