/*
 * Binds image-path beans into grid cells of a BaseQuickAdapter. Each cell loads its path through
 * Glide with center-crop scaling, and shows a delete icon only while showDelete is set. That icon
 * is registered as a child click so the library's item-child-click listener receives taps on it.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.adapter;

import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.ImageFileBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PartInfoImgAdapter extends BaseQuickAdapter <ImageFileBean, BaseViewHolder >{
    /**
     * Defaults to false, which hides the delete icon and leaves it without a child-click
     * registration.
     */
    private boolean showDelete;
    @Override
    protected void convert(BaseViewHolder helper, ImageFileBean item) {
        bindImage(helper,item);
    }
    protected void bindImage(BaseViewHolder view, ImageFileBean bean) {
        ImageView iconView = view.getView(R.id.item_gridView_branch);
        // An empty path cancels any load still pending for this view and clears its image; the
        // scale type is left as it is.
        if (!"".equals(bean.getPath())) {
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(bean.getPath())
                    .into(iconView);
        } else {
            Glide.with(mContext).clear(iconView);
        }

        view.setVisible(R.id.img_delete, showDelete);
        if (showDelete) view.addOnClickListener(R.id.img_delete);
    }
    /**
     * Passes layout id 0 to the base adapter; the protected constructor limits direct creation to
     * this package and subclasses.
     */
    protected PartInfoImgAdapter() {
        super(0);
    }
}
