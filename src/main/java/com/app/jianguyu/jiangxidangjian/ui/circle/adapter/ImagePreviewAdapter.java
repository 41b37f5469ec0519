/*
 * Supplies image URLs to a photo pager from a private copy of the caller's list. Most pages load
 * center-cropped with a shared placeholder. When maxCount is 9 and there is exactly one image, the
 * page loads a bitmap and resizes its ImageView to the image's aspect ratio. setImages replaces
 * the list and maxCount together and refreshes the pager.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evverio.component.view.photo.adapter.PhotoViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends PhotoViewAdapter {
    private List<String> images;
    private Context context;
    private int maxCount; //当9的时候，只有1张的时候使用大图
    private RequestOptions options;
    public ImagePreviewAdapter(Context context, List<String> images, int maxCount) {
        this.context = context;
        this.images = new ArrayList<>();
        if (images != null) {
            this.images.addAll(images);
        }
        this.maxCount = maxCount;
        options = defaultOptions();
    }

    @Override
    public ImageView createView(ImageView imageView, ViewGroup viewGroup, int i) {
        // A recycled view is returned as it is; only new views get center-crop scaling.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return imageView;
    }

    @Override
    public void bindView(int i, @NonNull ImageView imageView) {
        String url = images.get(i);
        // Uses the current count, so one image shown with maxCount 9 takes the aspect-ratio path.
        if(maxCount == 9 && getCount() == 1) {
            loadImage(imageView, url);
        }else{
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    private void loadImage(@NonNull final ImageView imageView, String url){
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default image stays until the bitmap callback replaces it.
        imageView.setImageResource(R.drawable.bg_avatar_default);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {


                    int bitmapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    // 按图片宽高比例调整控件尺寸
                    ViewGroup.LayoutParams imgParam = imageView.getLayoutParams();
                    // The shorter side is set to the view's minimum size and the other side is
                    // scaled with integer division. A 400x800 bitmap with minimum width 200 gives
                    // 200x400, and a 900x300 bitmap with minimum height 100 gives 300x100.
                    if (bitmapHeight > bitmapWidth) {
                        imgParam.width = imageView.getMinimumWidth();
                        imgParam.height = imgParam.width * bitmapHeight / bitmapWidth;

                    } else {
                        imgParam.height = imageView.getMinimumHeight();
                        imgParam.width = imgParam.height * bitmapWidth / bitmapHeight;
                    }
                    imageView.setLayoutParams(imgParam);
                    imageView.setImageBitmap(resource);

            }
        };
        Glide.with(this.context)
                .asBitmap()
                .load(url)
                .apply(defaultOptions())
                .into(target);
    }
    @Override
    public int getCount() {
        return images.size();
    }

    public void setImages(List<String> images, int maxCount) {
        this.maxCount = maxCount;
        // Clearing and refilling the adapter's own list copies the given entries, as the
        // constructor does.
        this.images.clear();
        this.images.addAll(images);
        notifyDataChanged();
    }

    /**
     * Each call builds a new set of options; the constructor keeps one for the normal path, while
     * loadImage builds its own.
     */
    public static RequestOptions defaultOptions(){
        return new RequestOptions()
                .placeholder(R.drawable.bg_avatar_default)
                .centerCrop()
                .error(R.drawable.bg_avatar_default)
                .priority(Priority.HIGH);
    }
}
