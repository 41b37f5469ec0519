package com.app.jianguyu.jiangxidangjian.paging;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.bean.IPhoto;
import com.app.jianguyu.jiangxidangjian.bean.cricle.PhotoBrowseInfo;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo browser over the photos of a list, starting at one of them.
 */
public class PhotoBrowseHelper {

    /**
     * The thumbnails are the views with imageViewId in the list's rows, in row order; their
     * screen rects anchor the browser's open and close animations.
     */
    public static void show(RecyclerView recyclerView, List<? extends IPhoto> photos, int position, int imageViewId) {
        List<String> urls = new ArrayList<>();
        for (IPhoto photo : photos) {
            urls.add(photo.getImageUrl());
        }
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i).findViewById(imageViewId);
            Rect rect = view instanceof ImageView ? PhotoBrowseActivity.getViewRect((ImageView) view) : null;
            if (rect != null) {
                rects.add(rect);
            }
        }
        PhotoBrowseActivity.start((Activity) recyclerView.getContext(), PhotoBrowseInfo.create(urls, rects, position));
    }
}
