/*
 * Shows the home screen's function grid as a RecyclerView list of SimpleHomeItem rows that can be
 * dragged when a flag is set. Each row's view type comes from the item itself and is mapped to a
 * layout through a registry filled in the constructor. Only type 0 is registered and bound. The
 * icon for a row is picked from its display name. The badge depends on badgeCount or on the exam
 * state set from outside. Removing a row also removes its expanded children and detaches it from
 * any parent.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.graphics.Color;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.home.SimpleHomeItem;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SimpleOrgHomeAdapter extends BaseItemDraggableAdapter<SimpleHomeItem, BaseViewHolder> {

    /**
     * Maps view type to layout resource. It is created on first registration, so registerLayout
     * must run before any view holder is made.
     */
    private SparseIntArray layoutIds;
    private boolean draggable;
    /**
     * Unread count for the "支部交流" row. Values over 99 show as "99+".
     */
    private int badgeCount;
    /**
     * examCount and examDone together decide whether the "答题竞赛" row shows an empty badge.
     */
    private int examCount;
    private boolean examDone;

    public SimpleOrgHomeAdapter(List<SimpleHomeItem> itemList) {
        super(itemList);

        // Only type 0 gets a layout here, so rows of any other type fall through to the -404
        // fallback in getLayoutRes.
        registerLayout(0, R.layout.item_simple_org_home_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleHomeItem item) {
        bindFunctionItem(helper, item);
    }

    protected void bindFunctionItem(BaseViewHolder helper, SimpleHomeItem item) {
        if (item.getItemType() == 0) {
            // getIconRes falls back to the generic more icon, so an unknown label still gets an
            // icon.
            helper.setImageResource(R.id.img_function, getIconRes(item.getName()))
                    .setText(R.id.tv_function_name, item.getName());
            if ("支部交流".equals(item.getName())) {
                // The badge is hidden at zero or below. For example, 7 shows "7" and 150 shows
                // "99+".
                helper.setVisible(R.id.rtv_num, badgeCount > 0)
                        .setText(R.id.rtv_num, badgeCount > 99 ? "99+" : (badgeCount + ""));
            } else if(examCount != 0 && "答题竞赛".equals(item.getName()) && !examDone) {
                helper.setVisible(R.id.rtv_num, true)
                        .setText(R.id.rtv_num, "");
            } else {
                // Other rows hide the badge explicitly, because a recycled holder may still show
                // one from an earlier row.
                helper.setVisible(R.id.rtv_num, false);
            }
            // Gray marks edit mode. The transparent branch resets recycled holders.
            if (draggable) {
                helper.setBackgroundRes(R.id.cl_bg, R.color.windows_bg_gray);
            } else {
                helper.setBackgroundColor(R.id.cl_bg, Color.TRANSPARENT);
            }
        }
    }

    /**
     * Maps a display name to its icon. name must be non-null, because a switch on a null String
     * throws NullPointerException. "更多" and any unmatched name both give ic_simple_more.
     */
    public static int getIconRes(String name) {
        switch (name) {
            case "签到":
                return R.drawable.ic_simple_sign;
            case "学习教育":
                return R.drawable.ic_simple_study;
            case "组织生活":
                return R.drawable.ic_simple_zuzhi;
            case "支部交流":
                return R.drawable.ic_simple_jiaoliu;
            case "党费缴纳":
                return R.drawable.ic_simple_cost;
            case "建言献策":
                return R.drawable.ic_simple_feedback;
            case "党建地图":
                return R.drawable.ic_simple_map;
            case "主题活动":
                return R.drawable.ic_simple_topic;
            case "连心服务":
                return R.drawable.ic_simple_hearttoheart;
            case "正能量活动":
                return R.drawable.ic_simple_volunteer;
            case "关心下一代":
                return R.drawable.ic_simple_caringnext;
            case "答题竞赛":
                return R.drawable.ic_exam;
            case "更多":
                return R.drawable.ic_simple_more;
            default:
                return R.drawable.ic_simple_more;
        }
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Reads the type from the item when it implements MultiItemEntity. Otherwise it returns
        // -0xff, a type never registered here.
        SimpleHomeItem item = mData.get(position);
        if (item instanceof MultiItemEntity){
            return ((MultiItemEntity) item).getItemType();
        }
        return -0xff;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutRes(viewType));
    }

    private int getLayoutRes(int viewType) {
        return layoutIds.get(viewType, -404);
    }

    protected void registerLayout(int type, @LayoutRes int layoutResId) {
        // The registry is created lazily, so this works when called from the constructor right
        // after super().
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }

        layoutIds.put(type, layoutResId);
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Out-of-range positions are ignored rather than thrown, which also ends the repeated
        // calls from removeSubItems quietly.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        SimpleHomeItem item = mData.get(position);
        // Children go first, while position still points at the parent.
        if (item instanceof IExpandable) {
            removeSubItems((IExpandable) item,position);
        }
        removeFromParent(item);
        super.remove(position);
    }

    protected void removeSubItems(IExpandable item, int position) {
        // Each pass removes position + 1, because the next child moves into that slot. For
        // example, a parent at 4 with 3 children removes index 5 three times, which takes out rows
        // 5, 6 and 7.
        if (item.isExpanded()) {
            List subItems = item.getSubItems();
            if (subItems != null && subItems.size() != 0) {
                int size = subItems.size();
                for (int i = 0; i < size; i++) {
                    remove(position + 1);
                }
            }
        }
    }

    protected void removeFromParent(SimpleHomeItem item) {
        // A negative parent position means no parent is found, and nothing is detached.
        int parentPosition = getParentPosition(item);
        if (parentPosition >= 0) {
            IExpandable expandable = (IExpandable) mData.get(parentPosition);
            expandable.getSubItems().remove(item);
        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        // With dragging off, the base drag start is skipped and every row is rebound instead.
        if (draggable) {
            super.onItemDragStart(viewHolder);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Without the flag no move is passed on, so the order cannot change.
        if (draggable) {
            super.onItemDragMoving(source, target);
        }
    }

    /**
     * The setters only store values. The caller must refresh the adapter for rows to show them.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setExamState(int count, boolean done) {
        this.examCount = count;
        this.examDone = done;
    }
}
