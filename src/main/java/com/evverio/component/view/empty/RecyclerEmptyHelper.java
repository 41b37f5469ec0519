/*
 * Shows loading, failure, no-data, image-only and blank states for a RecyclerView through the
 * empty view of its BaseQuickAdapter. It also adds and removes a "no more" footer. Each show
 * method inflates a new empty view, fills it in from the builder's settings, and hands it to the
 * adapter. The builder captures the adapter when the builder is constructed, so the RecyclerView
 * must already have a BaseQuickAdapter at that point.
 */
package com.evverio.component.view.empty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.R;

public class RecyclerEmptyHelper {
    private RecyclerEmptyHelperBuilder builder;

    /**
     * These three views are set again by inflateEmptyView on every call, and always refer to the
     * most recently inflated empty view.
     */
    private TextView tipText;

    private View progressBar;

    private ImageView tipImage;

    private RecyclerEmptyHelper() {
    }

    /**
     * Returns the live builder, so changes made through it apply to later show calls.
     */
    public RecyclerEmptyHelperBuilder getBuilder() {
        return builder;
    }

    private RecyclerEmptyHelper(RecyclerEmptyHelperBuilder builder) {
        this.builder = builder;
    }

    public void showLoading() {
        View emptyView = inflateEmptyView();

        if (builder.loadingImage != 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(builder.loadingImage);
        } else {
            tipImage.setVisibility(View.INVISIBLE);
        }
        // -1 means no colour was set, and the layout's own background is kept. An ARGB value of -1
        // is opaque white, so that colour is treated as unset.
        if (builder.backgroundColor != -1) {
            emptyView.setBackgroundColor(builder.backgroundColor);
        }

        // Falls back to the string resource when no loading text was given. The failure and
        // no-data messages follow the same pattern.
        tipText.setText(builder.loadingText == null ? builder.context.getString(R.string.empty_loading_tip) : builder.loadingText);
        emptyView.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);

        applyEmptyView(emptyView);
    }

    public void showFailure() {
        View emptyView = inflateEmptyView();

        if (builder.failureImage != 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(builder.failureImage);
        } else {
            tipImage.setVisibility(View.INVISIBLE);
        }

        tipText.setText(builder.failureText == null ? builder.context.getString(R.string.empty_loading_failure_tip) : builder.failureText);
        progressBar.setVisibility(View.INVISIBLE);

        // The failure view is always clickable. The retry listener is attached only when one was
        // given.
        emptyView.setClickable(true);

        if (builder.backgroundColor != -1) {
            emptyView.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.retryListener != null) {
            emptyView.setOnClickListener(builder.retryListener);
        }
        applyEmptyView(emptyView);
    }

    public void showNoData() {
        View emptyView = inflateEmptyView();

        if (builder.noDataImage != 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(builder.noDataImage);
        } else {
            tipImage.setVisibility(View.INVISIBLE);
        }

        if (builder.backgroundColor != -1) {
            emptyView.setBackgroundColor(builder.backgroundColor);
        }
        tipText.setText(builder.noDataText == null ? builder.context.getString(R.string.empty_loading_no_data_tip) : builder.noDataText);

        emptyView.setClickable(false);
        progressBar.setVisibility(View.INVISIBLE);

        applyEmptyView(emptyView);
    }

    /**
     * Shows only the no-data image, center-cropped, with the text hidden and no progress
     * indicator.
     */
    public void showImageEmpty() {
        View emptyView = inflateEmptyView();

        if (builder.noDataImage != 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(builder.noDataImage);
        } else {
            tipImage.setVisibility(View.INVISIBLE);
        }

        if (builder.backgroundColor != -1) {
            emptyView.setBackgroundColor(builder.backgroundColor);
        }
        tipImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        emptyView.setClickable(false);
        progressBar.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.GONE);

        applyEmptyView(emptyView);
    }

    /**
     * Same as showImageEmpty, except the image is also made GONE at the end, which leaves only the
     * background.
     */
    public void showBlank() {
        View emptyView = inflateEmptyView();

        if (builder.noDataImage != 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(builder.noDataImage);
        } else {
            tipImage.setVisibility(View.INVISIBLE);
        }

        if (builder.backgroundColor != -1) {
            emptyView.setBackgroundColor(builder.backgroundColor);
        }
        tipImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        emptyView.setClickable(false);
        progressBar.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.GONE);
        tipImage.setVisibility(View.GONE);

        applyEmptyView(emptyView);
    }


    public void showNoMoreFooter() {
        // Adds the footer only when the adapter has no footer at all. Repeated calls therefore
        // never stack footers, and any other footer that is already present stops this one from
        // being added.
        if (builder.adapter.getFooterLayoutCount() == 0) {
            TextView noMoreView = (TextView) View.inflate(builder.context, R.layout.item_no_more, null);

            if (builder.footerText != null) {
                noMoreView.setText(builder.footerText);
            }

            builder.adapter.addFooterView(noMoreView);
        }

    }

    public void removeFooter() {
        // Removes every footer from the adapter, not only the "no more" one.
        if (builder.adapter.getFooterLayoutCount() != 0) {

            builder.adapter.removeAllFooterView();
        }
    }


    private View inflateEmptyView() {
        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // centered picks the centered layout, and false picks the top-aligned layout.
        int resId = builder.centered ? R.layout.layout_empty : R.layout.layout_top_empty;
        // The RecyclerView's parent is passed only to resolve layout attributes; attachToRoot is
        // false, and the params are then replaced with full-size RecyclerView params.
        View emptyView = inflater.inflate(resId, (ViewGroup) builder.recyclerView.getParent(), false);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.tipText = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        progressBar = emptyView.findViewById(R.id.pb_empty_tip);
        this.tipImage = (ImageView) emptyView.findViewById(R.id.img_empty_tip);

        return emptyView;
    }

    private void applyEmptyView(View emptyView) {
        builder.adapter.setEmptyView(emptyView);
    }

    public static class RecyclerEmptyHelperBuilder {
        private Context context;

        private RecyclerView recyclerView;

        private int loadingImage, noDataImage, failureImage;

        private String noDataText, footerText, loadingText, failureText;

        private BaseQuickAdapter adapter;

        private View.OnClickListener retryListener;

        /**
         * -1 is the "not set" marker that the show methods check before applying a background.
         */
        private int backgroundColor = -1;
        private boolean centered = true;


        public RecyclerEmptyHelperBuilder(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
            // Takes the adapter from the RecyclerView now, so a later call to setAdapter is not
            // seen by this builder.
            adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        }

        public RecyclerEmptyHelperBuilder setNoDataText(String noDataText) {
            this.noDataText = noDataText;
            return this;
        }

        public RecyclerEmptyHelperBuilder setFailureText(String failureText) {
            this.failureText = failureText;
            return this;
        }

        public RecyclerEmptyHelperBuilder setFailureImage(int failureImage) {
            this.failureImage = failureImage;
            return this;
        }

        public RecyclerEmptyHelperBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public RecyclerEmptyHelperBuilder setNoDataImage(int noDataImage) {
            this.noDataImage = noDataImage;
            return this;
        }

        public RecyclerEmptyHelperBuilder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public RecyclerEmptyHelperBuilder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public RecyclerEmptyHelperBuilder setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public RecyclerEmptyHelperBuilder setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public RecyclerEmptyHelper build() {
            return new RecyclerEmptyHelper(this);
        }

    }


    /**
     * Holds no resources and does nothing.
     */
    public void release() {
    }
}
