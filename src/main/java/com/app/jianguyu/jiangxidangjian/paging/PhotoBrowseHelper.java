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
     * The thumbnails are the views with imageViewId in the list's rows; the photos are the list's
     * last rows (rows before them, such as a header, come first). Their screen rects anchor the
     * browser's open and close animations; a photo whose row is off screen has none.
     */
    public static void show(RecyclerView recyclerView, List<? extends IPhoto> photos, int position, int imageViewId) {
        List<String> urls = new ArrayList<>();
        for (IPhoto photo : photos) {
            urls.add(photo.getImageUrl());
        }
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            rects.add(null);
        }
        int firstPhotoRow = recyclerView.getAdapter().getItemCount() - photos.size();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int photoIndex = recyclerView.getChildAdapterPosition(child) - firstPhotoRow;
            if (photoIndex < 0 || photoIndex >= rects.size()) {
                continue;
            }
            View view = child.findViewById(imageViewId);
            Rect rect = view instanceof ImageView ? PhotoBrowseActivity.getViewRect((ImageView) view) : null;
            if (rect != null) {
                rects.set(photoIndex, rect);
            }
        }
        PhotoBrowseActivity.start((Activity) recyclerView.getContext(), PhotoBrowseInfo.create(urls, rects, position));
    }
}
