/*
 * Supplies image views to a PhotoViewAdapter-based viewer from a list of URL strings. Each URL is
 * loaded with Glide using one shared set of request options: placeholder and error image, center
 * crop and high priority. The adapter keeps its own copy of the URLs, which replaceUrls swaps out
 * and then announces through notifyDataChanged.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evverio.component.view.photo.adapter.PhotoViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlAdapter extends PhotoViewAdapter {

    private List<String> urls;
    private Context context;
    private RequestOptions requestOptions;

    public ImageUrlAdapter(Context context, List<String> urls) {
        this.context = context;
        // Copies into a new list, so later changes to the caller's list do not reach this adapter;
        // null gives an empty adapter.
        this.urls = new ArrayList<>();
        if (null != urls) {
            this.urls.addAll(urls);
        }
        requestOptions = defaultRequestOptions();

    }

    @Override
    public ImageView createView(ImageView currentView, ViewGroup parent, int position) {
        // Reuses the passed view when there is one; only newly created views get the scale type
        // here.
        ImageView imageView = currentView;
        if (null == imageView) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return imageView;
    }

    @Override
    public void bindView(int pos, @NonNull ImageView currentView) {
        String url = urls.get(pos);
        Glide.with(context).load(url).apply(requestOptions).into(currentView);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    /**
     * Unlike the constructor, this method does not accept a null list: addAll would throw after
     * the old URLs were already cleared.
     */
    public void replaceUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        notifyDataChanged();
    }

    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions().placeholder(R.drawable.image_placeholder).
                error(R.drawable.image_placeholder).centerCrop().priority(Priority.HIGH);
    }
}
