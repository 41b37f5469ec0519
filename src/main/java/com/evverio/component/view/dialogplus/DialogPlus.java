/*
 * Shows a panel as an ordinary child view rather than a separate window. The constructor wraps the
 * content in a full-size, dimmed FrameLayout, show() adds that frame to the container and slides
 * the content down by its own height, and dismiss() removes the frame. Whether the panel is
 * showing is read from whether the frame has a parent, so no separate flag has to be kept in step.
 * build() needs a content holder, and without a container it also needs a Context that is an
 * Activity.
 */
package com.evverio.component.view.dialogplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Panel shown inside a container view (by default the activity's content) over a dimmed
 * backdrop; with Gravity.TOP it drops down from the container's top edge.
 */
public class DialogPlus {

    public enum Gravity {
        /**
         * TOP is the only value. Its int is passed as the FrameLayout gravity of the content.
         */
        TOP(android.view.Gravity.TOP);

        private final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    private ViewGroup container;
    private FrameLayout root;
    private View content;
    private OnDismissListener onDismissListener;

    private DialogPlus(final Builder builder) {
        // Without setContainer, the context is cast to Activity and that activity's content frame
        // is used.
        container = builder.container != null ? builder.container
                : (ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content);
        onDismissListener = builder.onDismissListener;
        root = new FrameLayout(builder.context);
        // Semi-transparent black backdrop. It is clickable, so touches never reach the views
        // beneath it, even when the panel is not cancelable.
        root.setBackgroundColor(Color.parseColor("#66000000"));
        root.setClickable(true);
        if (builder.cancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        content = builder.contentHolder.getView();
        // Clickable content consumes its own taps, so a tap on the panel does not reach the
        // backdrop's dismiss listener.
        content.setClickable(true);
        // Full width and wrapped height, placed by the chosen gravity inside the full-size
        // backdrop.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity.value);
        // Margins are in left, top, right, bottom order and are all zero unless setMargin was
        // called.
        params.setMargins(builder.margins[0], builder.margins[1], builder.margins[2], builder.margins[3]);
        // A content view that is already attached elsewhere is detached first, because a view can
        // have only one parent.
        ViewParent parent = content.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(content);
        }
        root.addView(content, params);
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Y starts at minus one times the content's own height, fully above its laid-out spot, and
        // moves to 0 over 250 ms. For example, a 300 px panel starts 300 px higher.
        Animation drop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        drop.setDuration(250);
        content.startAnimation(drop);
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // Removal has no exit animation. The listener fires only when the panel was actually
        // showing, so a second dismiss does nothing.
        container.removeView(root);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public static class Builder {
        private Context context;
        private ViewGroup container;
        private ViewHolder contentHolder;
        private Gravity gravity = Gravity.TOP;
        private boolean cancelable = true;
        /**
         * Always four entries, so the constructor can index 0 to 3 safely.
         */
        private int[] margins = new int[4];
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * View the panel is shown in; its top edge is where the panel drops from.
         */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            margins = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.contentHolder = holder;
            return this;
        }

        /**
         * true: a tap on the backdrop dismisses the panel.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public DialogPlus build() {
            return new DialogPlus(this);
        }
    }
}
