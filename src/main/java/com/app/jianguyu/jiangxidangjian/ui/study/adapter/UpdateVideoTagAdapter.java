/*
 * Shows video tags as draggable rows in one layout and limits how they may be reordered. A drag
 * cannot start from the first row, rows 0 and 1 are never drop targets, and a tag named "推荐" is
 * neither moved nor displaced. The dragged flag is set on any move attempt and stays set until
 * setDragged clears it, so a caller can tell whether the user tried to reorder.
 */
package com.app.jianguyu.jiangxidangjian.ui.study.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.study.VideoTagBean;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpdateVideoTagAdapter extends BaseItemDraggableAdapter {

    /**
     * Maps view type to layout id; only key 0 is filled, so any other view type gets -404 from
     * getLayoutId.
     */
    private SparseIntArray layoutIds;
    private boolean dragged;

    public UpdateVideoTagAdapter(List data) {
        super(data);
        putLayoutRes(R.layout.item_video_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTag(helper, (VideoTagBean) item);
    }

    protected void bindTag(BaseViewHolder helper, VideoTagBean video) {
        helper.setText(R.id.tv_video_tag, video.getTagName());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return layoutIds.get(viewType, -404);
    }

    protected void putLayoutRes(@LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        // Each call overwrites key 0, so the last layout passed in wins.
        layoutIds.put(0, layoutId);
    }



    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        // A drag from position 0 only refreshes the list and does not start, so the first row
        // stays in place.
        if (getViewHolderPosition(viewHolder) <= 0) {
            notifyDataSetChanged();
        } else {
            super.onItemDragStart(viewHolder);
        }
    }

    /**
     * 控制拖动过程中的位置交换
     */
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Set before the checks, so even a rejected move counts as a drag.
        dragged=true;
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Example: dragging row 4 over row 1 gives to = 1, and the method returns without
        // swapping.
        if (to <=1) {
            return;
        }
        VideoTagBean videoTagBean = (VideoTagBean) mData.get(from);
        // 拖动的条目或目标条目为“推荐”时不交换
        if (((VideoTagBean) mData.get(to)).getTagName().equals("推荐")) {
            return;
        }
        if (videoTagBean.getTagName().equals("推荐")) {
            return;
        }
        super.onItemDragMoving(source, target);
    }

    public boolean getDragged(){
        return dragged;
    }

    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }
}
