/*
 * Binds each HeartDetailBean to item_heart_detail, setting its time, description and score texts;
 * the caller supplies the list.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeartDetailAdapter extends BaseQuickAdapter {
    public HeartDetailAdapter( @Nullable List data) {
        super(R.layout.item_heart_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be HeartDetailBean; any other object makes this cast throw
        // ClassCastException.
        bindItem(helper, (HeartDetailBean) item);
    }

    protected void bindItem(BaseViewHolder helper, HeartDetailBean item) {
        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_description, item.getDescription())
                .setText(R.id.tv_score, item.getScore());
    }
}
