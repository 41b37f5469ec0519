/*
 * Lists unit names in item_unit_name rows and shows an arrow after every name except the last.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.adapter;

import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnitNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds the same list reference the adapter was given, and is used to find the last position.
     */
    List<String> names;

    public UnitNameAdapter(@Nullable List<String> data) {
        super(R.layout.item_unit_name, data);
        this.names = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindName(helper, item);
    }
     protected void bindName(BaseViewHolder view, String name) {
        view.setText(R.id.tv_unit_name,name);
        // With three names, positions 0 and 1 show the arrow and position 2 hides it.
        if (view.getAdapterPosition()<names.size()-1){
            view.setVisible(R.id.iv_arrow,true);
        }else {
            view.setVisible(R.id.iv_arrow,false);
        }
    }
}
