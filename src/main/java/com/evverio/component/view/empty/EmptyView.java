/*
 * Shows a loading or failure placeholder in place of an anchor view and brings the anchor back
 * when content is ready. The builder collects the anchor, the image resources and the retry
 * listener. Building inflates the placeholder, adds it to the anchor's parent as a sibling, and
 * hides it, which leaves the anchor visible. The show methods fill in the placeholder and swap its
 * visibility with the anchor's. state records which of the three is showing, so showLoadingIfIdle
 * can skip a repeat load.
 */
package com.evverio.component.view.empty;

import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evverio.component.R;

public class EmptyView {
    //anchor view
    private View targetView;

    /**
     * The inflated placeholder, added as a sibling of targetView in the same parent.
     */
    private View emptyView;

    private EmptyViewBuilder builder;

    private TextView tipText;

    private View progressBar;

    private ImageView tipImage;

    // 0 = content, 1 = loading, 2 = failure
    public int state;


    /**
     * The anchor must be non-null, because its context is used to inflate the layout. A text
     * colour or size of 0 leaves the value from the inflated layout.
     */
    private EmptyView(EmptyViewBuilder builder) {
        this.builder = builder;
        this.targetView = builder.anchor;
        emptyView = View.inflate(targetView.getContext(), R.layout.layout_empty, null);
        this.tipText = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        progressBar = emptyView.findViewById(R.id.pb_empty_tip);
        this.tipImage = (ImageView) emptyView.findViewById(R.id.img_empty_tip);
        if (builder.textColor != 0) {
            tipText.setTextColor(builder.textColor);
        }

        if (builder.textSize != 0) {
            tipText.setTextSize(builder.textSize);
        }
        // Attaches the placeholder before it is hidden, so it is already in the parent when a show
        // method first makes it visible.
        attachToParent();

        emptyView.setVisibility(View.GONE);
        state = 0;

    }

    public void showLoading() {
        if (emptyView != null) {
            if (builder.loadingImageRes != 0) {
                tipImage.setVisibility(View.VISIBLE);
                tipImage.setImageResource(builder.loadingImageRes);
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the text does not move
                // when no image is set.
                tipImage.setVisibility(View.INVISIBLE);
            }

            tipText.setText(builder.loadingText != null ? builder.loadingText : targetView.getContext().getString(R.string.empty_loading_tip));
            progressBar.setVisibility(View.VISIBLE);
            // While loading the view is not clickable, so a retry listener set by an earlier
            // showFailure does not fire.
            emptyView.setClickable(false);
        }
        state = 1;
        showEmptyContainer();
    }

    public void showFailure() {
        if (emptyView != null) {
            if (builder.errorImageRes != 0) {
                tipImage.setVisibility(View.VISIBLE);
                tipImage.setImageResource(builder.errorImageRes);
            } else {
                tipImage.setVisibility(View.INVISIBLE);
            }

            tipText.setText(builder.failureText != null ? builder.failureText : targetView.getContext().getString(R.string.empty_loading_failure_tip));
            progressBar.setVisibility(View.INVISIBLE);
            // Without a retry listener, clickability is left as it was.
            if (builder.retryListener != null) {
                emptyView.setClickable(true);
                emptyView.setOnClickListener(builder.retryListener);
            }
        }
        state = 2;
        showEmptyContainer();
    }


    private void showEmptyContainer() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        if (targetView != null) {
            // The anchor is made GONE, not INVISIBLE, so the placeholder can take its space in a
            // LinearLayout.
            targetView.setVisibility(View.GONE);
        }

    }

    public void showContent() {

        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
        }
        state = 0;
    }

    public void showLoadingIfIdle() {
        // Repeated calls while already loading leave the view unchanged. Calls from the content or
        // failure state show loading again.
        if (state != 1) {
            showLoading();
        }

    }

    /**
     * Appends the placeholder as the last child of the anchor's parent, with layout params suited
     * to that parent type. Any parent outside these four types leaves the placeholder detached,
     * and the show methods then only change visibilities. The casts after addView rely on the
     * parent having created its own default layout params for the new child.
     */
    private void attachToParent() {
        ViewParent parent = targetView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            if (parent instanceof LinearLayout) {
                ((ViewGroup) parent).addView(emptyView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;

                emptyView.setLayoutParams(params);
            } else if (parent instanceof RelativeLayout) {
                ((ViewGroup) parent).addView(emptyView);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                emptyView.setLayoutParams(params);
            } else if (parent instanceof FrameLayout) {
                ((ViewGroup) parent).addView(emptyView);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(params);
            } else if (parent instanceof ConstraintLayout) {
                ((ViewGroup) parent).addView(emptyView);
                // The placeholder is constrained to the anchor's edges on all four sides, so the
                // anchor needs a view id.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);

                params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                params.leftToLeft = targetView.getId();
                params.rightToRight = targetView.getId();
                params.topToTop = targetView.getId();
                params.bottomToBottom = targetView.getId();
                emptyView.setLayoutParams(params);
            }

        }
    }


    /**
     * Collects settings for EmptyView. The package-private fields are read directly by the
     * EmptyView constructor and its show methods, and build can be called more than once to create
     * separate placeholders.
     */
    public static class EmptyViewBuilder {
        View anchor;
        private int errorImageRes;
        String failureText, loadingText;
        private int loadingImageRes;
        private int textSize;
        View.OnClickListener retryListener;
        private int textColor;

        public EmptyViewBuilder(View anchor) {
            this.anchor = anchor;
        }

        public EmptyViewBuilder setErrorImage(int errorImageRes) {
            this.errorImageRes = errorImageRes;
            return this;
        }

        public EmptyView build() {
            return new EmptyView(this);
        }

        public EmptyViewBuilder setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }
    }
}
