/*
 * Backs a draggable grid of news categories in which title rows (type 1) and category rows (type
 * 0) share one list, and each type inflates the layout registered for it in a sparse map. Position
 * 0 is the title holding the edit toggle and position 1 stays fixed: neither can be dragged or
 * dropped onto, and neither can title rows or unselected rows. The first drag on a movable row
 * only switches on edit mode, rebinds every row and starts the drag again a moment later, while
 * later drags go straight to the library. Removing a row also removes its expanded children and
 * detaches it from its parent's sub-item list.
 */
package com.app.jianguyu.jiangxidangjian.ui.news.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.Category;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EditCategoryAdapter extends BaseItemDraggableAdapter<Category, BaseViewHolder> {

    /**
     * True while the grid is in edit mode, which shows close icons on selected rows and switches
     * the title label; it is set by the first drag or by setEditing.
     */
    private boolean editing;
    /**
     * Maps each view type to its layout resource; addLayoutType fills it in the constructor and
     * onCreateDefViewHolder reads it.
     */
    private SparseIntArray layoutIds;

    public EditCategoryAdapter(List<Category> data) {
        super(data);
        addLayoutType(0, R.layout.item_category);
        addLayoutType(1, R.layout.item_category_title);
        // Returns 4 spans for title rows and 1 for every other row.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // title rows span the whole grid
                if (mData.get(i).getItemType() == 1) {
                    return 4;
                }

                return 1;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, Category item){
        switch (item.getItemType()) {
            case 1: // title row
                helper.setText(R.id.tv_category, item.getName());
                // Only the title at adapter position 0 shows the edit toggle; its label follows
                // editing, and clicks on it reach the adapter's child-click listener.
                helper.setVisible(R.id.tv_category_edit, helper.getAdapterPosition() == 0);
                helper.setText(R.id.tv_category_edit, editing ? "完成" : "编辑");
                helper.addOnClickListener(R.id.tv_category_edit);
                break;
            case 0: // category item
                // The name takes the primary colour only when the category is both current and
                // selected.
                helper.setText(R.id.tv_category_title, item.getName())
                        .setTextColor(R.id.tv_category_title, mContext.getResources().getColor(item.isCurrent() && item.isSelect() ? R.color.newPrimary_color : R.color.title_color));
                // The close icon appears only on selected rows in edit mode, and never at position
                // 1, which cannot be moved.
                helper.setVisible(R.id.img_category_close, item.isSelect() && editing && helper.getAdapterPosition() != 1);
                break;
            default:
                break;
        }
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        // Items that are not MultiItemEntity get type -255, for which no layout is registered, so
        // getLayoutRes falls back to -404.
        return -255;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutRes(viewType));
    }

    private int getLayoutRes(int viewType) {
        return layoutIds.get(viewType, -404);
    }

    protected void addLayoutType(int type, @LayoutRes int layout) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layout);
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Calls with a null list or an out-of-range position are ignored rather than throwing.
        if (null == mData || position < 0 || position >= mData.size()) {
            return;
        }

        Category item = mData.get(position);
        if (item instanceof IExpandable) {
            // Children go first, then the item leaves its parent's sub-item list, then the row
            // itself is removed.
            removeSubItems((IExpandable) item, position);
        }
        removeFromParent(item);

        super.remove(position);
    }

    /**
     * remove sub items
     * @param item  IExpandable item
     * @param position parent position
     */
    protected void removeSubItems(IExpandable item, int position) {
        if (item.isExpanded()) {
            List<Category> subItems = item.getSubItems();
            if (null == subItems || 0 == subItems.size()) {
                return;
            }
            // The count is read once, before the loop. Each removal shifts the next child into
            // position + 1, so for a parent at 3 with expanded children at 4 and 5, remove(4) runs
            // twice. Because remove recurses, expanded grandchildren are removed as well.
            int subItemSize = subItems.size();
            for (int k = 0; k< subItemSize; k++) {
                remove(position + 1);
            }
        }
    }

    /**
     * remove the item from its parent
     * @param item the item
     */
    protected void removeFromParent(Category item) {
        // A negative parent position means the item has no parent in the list, so nothing is
        // detached.
        int parentPosition = getParentPosition(item);
        if (parentPosition >= 0) {
            IExpandable parentItem = (IExpandable) mData.get(parentPosition);
            parentItem.getSubItems().remove(item);
        }
    }

    @Override
    public void onItemDragStart(final RecyclerView.ViewHolder viewHolder) {
        final int position = getViewHolderPosition(viewHolder);
        Category item = mData.get(position);
        // Rows 0 and 1, title rows and unselected rows cannot be dragged; the full refresh rebinds
        // the rows and no drag is started.
        if (position <= 1 || item.getItemType() == 1
                ||!item.isSelect()) {

            //reset
            notifyDataSetChanged();
            return;
        }

        // The first drag only switches on edit mode. The drag is restarted 50 ms after the
        // refresh, on the holder looked up again by position, because the refresh can rebind
        // holders.
        if (!editing) {
            editing = true;
            notifyDataSetChanged();

            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(position);
                    mItemTouchHelper.startDrag(holder);
                }
            }, 50);

        } else {
            super.onItemDragStart(viewHolder);
        }

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves are judged by the target row: positions 0 and 1, title rows and unselected rows
        // refuse the drop, so selected rows reorder only among themselves after position 1.
        int position = getViewHolderPosition(target);
        if (position <= 1) return;

        Category item = mData.get(position);
        if (item.getItemType() == 1 || !item.isSelect()) {
            return;
        }

        super.onItemDragMoving(source, target);
    }

    public void setEditing(boolean editing) {
        // Only stores the flag; the caller must refresh the adapter before labels and close icons
        // change.
        this.editing = editing;
    }
}
