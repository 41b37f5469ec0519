/*
 * Binds each image URL string in the list to the image view of the preview item layout, loading it
 * with Glide through the context given at construction.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 页面 com.app.jianguyu.jiangxidangjian.ui.party.adapter.ImgPreviewAdapter
 * 描述:大图预览
 */

public class ImgPreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ImgPreviewAdapter(Context context) {
        super(R.layout.item_img_preview);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadImage(helper, item);
    }

    /**
     * Looks up the iv_img view and hands the URL to Glide, which loads it asynchronously; convert
     * only forwards here, so overriding this method changes how every row loads.
     */
    protected void loadImage(BaseViewHolder holder, String url) {
        Glide.with(context).load(url).into((ImageView) holder.getView(R.id.iv_img));
    }
}
