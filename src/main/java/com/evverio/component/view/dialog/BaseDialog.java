/*
 * Builds a dialog from either a ready view or a layout inflated from a resource id, then applies
 * cancel rules, window placement and click wiring. The Builder only records settings, and nothing
 * touches a dialog until build(). build() creates the dialog, sets its content, sets the window
 * gravity and width, and finally attaches one shared click listener to the listed view ids.
 * setText and setImageResource look views up in the content that build() set, and they use the
 * result without a null check, so each id must name a view of the right type in that content.
 */
package com.evverio.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evverio.component.R;

/**
 * Dialog built from a layout: the Builder sets its content, placement and the views whose
 * clicks go to one listener.
 */
public class BaseDialog extends Dialog {

    /**
     * Receives the built dialog along with the clicked view, so one listener can tell the buttons
     * apart by view id and can dismiss the dialog itself.
     */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    /**
     * Private, so instances come only from Builder.build(), which always sets a content view
     * before returning.
     */
    private BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Returns the dialog so calls can be chained. The id must name a TextView in the content.
     */
    public BaseDialog setText(int viewId, CharSequence text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Same contract as setText, for an ImageView in the content.
     */
    public BaseDialog setImageResource(int viewId, int resId) {
        ImageView imageView = findViewById(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private View contentView;
        /**
         * These defaults give a centered, wrap-content dialog that closes on back presses and on
         * outside taps.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int gravity = Gravity.CENTER;
        private boolean fullWidth;
        private int[] clickViewIds;
        private OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Gravity of the dialog window, e.g. Gravity.BOTTOM for a sheet.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The dialog takes the whole screen width.
         */
        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        /**
         * Bottom sheet style: full width at the bottom of the screen.
         */
        public Builder setDefaultStyle() {
            this.fullWidth = true;
            this.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setClickViewIds(int... clickViewIds) {
            this.clickViewIds = clickViewIds;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public BaseDialog build() {
            final BaseDialog dialog = new BaseDialog(context);
            // A view passed to setContentView(View) takes precedence over a layout id when both
            // are set.
            View view = contentView != null ? contentView
                    : LayoutInflater.from(context).inflate(layoutId, null, false);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The window is checked for null before its gravity and size are set.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Width is MATCH_PARENT after fullWidth() or setDefaultStyle() and WRAP_CONTENT
                // otherwise. Height always wraps the content.
                window.setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (clickViewIds != null) {
                // One listener instance is shared by every id. It reads the Builder's
                // onClickListener at click time, and while that is null, clicks do nothing.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, v);
                        }
                    }
                };
                // The lookup runs on the content view, so the ids must be inside it. Ids that are
                // not found are skipped without error.
                for (int id : clickViewIds) {
                    View clickView = view.findViewById(id);
                    if (clickView != null) {
                        clickView.setOnClickListener(listener);
                    }
                }
            }
            return dialog;
        }
    }
}
