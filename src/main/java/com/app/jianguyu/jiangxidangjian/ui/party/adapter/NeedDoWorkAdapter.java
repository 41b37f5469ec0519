/*
 * Shows a grid of work types grouped under section headers: type-1 entities render a heading and a
 * hint chosen by their parent type, and type-2 entities render one work type with an icon and a
 * selection mark. The constructor registers both layouts and a span lookup that makes headers wide
 * and content cells narrow. convert forwards each row to bindItem, which switches on the item
 * type. The selection mark and icon come from the child's isSelect value as it stands when the row
 * is bound.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.work.NeedDoWorkMultiItemEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NeedDoWorkAdapter extends BaseMultiItemQuickAdapter<NeedDoWorkMultiItemEntity, BaseViewHolder> {

    private Context context;
    private List<NeedDoWorkMultiItemEntity> entities;

    public NeedDoWorkAdapter(Context context, List<NeedDoWorkMultiItemEntity> entities) {
        super(entities);
        this.context = context;
        this.entities = entities;
        //标题
        addItemType(1, R.layout.item_need_do_work_title);
        //内容
        addItemType(2, R.layout.item_need_do_work_content);

        // Content cells (type 2) take 1 span and every other type takes 4. In a 4-column grid each
        // header gets its own row and up to four work types share a row.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemType = getData().get(position).getItemType();
                if (2 == itemType) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, NeedDoWorkMultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, NeedDoWorkMultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_title, getParentTypeName(item.getParentType()));
                helper.setText(R.id.tv_message_tips, getParentTypeHint(item.getParentType()));
                break;
            case 2:
                // A content entity's data must be a ChildMultiItemEntity, or this cast throws
                // ClassCastException.
                NeedDoWorkMultiItemEntity.ChildMultiItemEntity data = (NeedDoWorkMultiItemEntity.ChildMultiItemEntity) item.getData();
                helper.setText(R.id.tv_title, data.getTypeName());
                ImageView ivTitle = helper.getView(R.id.img_title);
                ImageView ivStatus = helper.getView(R.id.iv_selected);
                // isSelect holds three states: 1 shows the selected mark, 0 shows the unselected
                // mark, and any other value hides the mark. The value 2 also switches the icon to
                // its disabled URL below.
                if (1 == data.isSelect()) {
                    ivStatus.setImageResource(R.drawable.need_do_select);
                    ivStatus.setVisibility(View.VISIBLE);
                } else if (data.isSelect() == 0) {
                    ivStatus.setImageResource(R.drawable.need_do_unselect);
                    ivStatus.setVisibility(View.VISIBLE);
                } else {
                    ivStatus.setVisibility(View.GONE);
                }
                if (data.isSelect() == 2) {
                    // 不可选时显示置灰图标
                    Glide.with(context).load(data.getIconUrlDisabled()).into(ivTitle);
                } else {
                    Glide.with(context).load(data.getIconUrl()).into(ivTitle);
                }
                break;
        }
    }

    /**
     * Parent type 1 maps to the organizational-life heading; every other value, 0 included, maps
     * to the daily-work heading.
     */
    private String getParentTypeName(int pType) {
        return 1 == pType ? "组织生活" : "日常工作";
    }

    /**
     * Matches the heading above: type 1 is hinted as multi-select and every other type as
     * single-select.
     */
    private String getParentTypeHint(int pType) {
        return 1 == pType ? "(可多选)" : "(单选)";
    }

}
