/*
 * Backs an alphabetical contact ListView with letter headers and multi-select. Rows are grouped by
 * each SortModel's sortLetters, and getView shows the header only on the first row with a given
 * letter, found through getSectionForPosition and getPositionForSection. The selection is kept in
 * mSelectedList, with its count in mSelectedNum. toggleChecked and toggleAllChecked change the
 * selection, then send an empty message 0 to the constructor's handler so the owner can react.
 * Check boxes appear only after showCheckBox.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录列表适配器
 */
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class ContactsSortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Static, so one count is shared by every instance of this adapter.
     */
    public static int mSelectedNum = 0; //选中联系人的个数
    private List<SortModel> mSelectedList = new ArrayList<>(); //选中联系人的数组
    private Boolean isShowCheckBox = false; //是否显示多选按钮

    private Handler handler;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing. Otherwise
     * the list is kept by reference.
     */
    public ContactsSortAdapter(Context mContext, List<SortModel> list, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            mList = list;
        }
    }

    /**
     * 获取选择联系人
     * @return 联系人数组
     */
    public List<SortModel> getSelectUsers() {
        return mSelectedList;
    }

    /**
     * 更新数据
     * @param data 新的数据
     */
    public void updateListView(List<SortModel> data) {
        if (data == null) {
            this.mList = new ArrayList<>();
        } else {
            mList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * 显示多选按钮
     */
    public void showCheckBox() {
        // Only sets the flag. Rows show the box the next time getView runs, and nothing here hides
        // the boxes again.
        isShowCheckBox = true;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ContactViewHolder holder;
        final SortModel mContent = mList.get(position);
        if (view == null) {
            holder = new ContactViewHolder();
            // The holder is stored in the view tag so that recycled rows reuse their child views
            // instead of calling findViewById again.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            view.findViewById(R.id.rl_select_all).setVisibility(View.VISIBLE);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.numberView = (TextView) view.findViewById(R.id.number);
            holder.catalogView = (TextView) view.findViewById(R.id.catalog);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbChecked);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 , 则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(mContent.sortLetters);
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.titleView.setText(mList.get(position).getUser_name());
        holder.numberView.setText(mList.get(position).getMobile_number());

        // Set on every bind, because a recycled view may still hold the previous row's checked
        // state.
        holder.checkBox.setChecked(isSelected(mContent));
        if (isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        return view;

    }

    public static class ContactViewHolder {
        public TextView titleView;
        public TextView numberView;
        public TextView catalogView;
        public CheckBox checkBox;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Uses the char code of the first letter as the section number, so sortLetters must not be
        // empty.
        return mList.get(position).sortLetters.charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top and returns -1 when no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断当前item是否已经选择
     *
     * @return true:表示已经选择
     */
    public boolean isSelected(SortModel mSortModel) {
        return mSelectedList.contains(mSortModel) ? true : false;
    }

    public void toggleChecked(int position) {
        if (isSelected(mList.get(position))) {
            removeSelected(position);
        } else {
            setSelected(position);
        }
        // Message 0 tells the owner that the selection changed. The adapter does not call
        // notifyDataSetChanged here.
        handler.sendEmptyMessage(0);
    }

    /**
     * 选择item
     */
    private void setSelected(int position) {
        if (!mSelectedList.contains(mList.get(position))) {
            mSelectedList.add(mList.get(position));
            mSelectedNum++;
        }
    }

    /**
     * Public overload that adds the model directly and increments the shared count.
     */
    public void setSelected(SortModel sortModel) {
        mSelectedList.add(sortModel);
        mSelectedNum++;
    }

    /**
     * 删除 已经选择
     */
    private void removeSelected(int position) {
        if (mSelectedList.contains(mList.get(position))) {
            mSelectedList.remove(mList.get(position));
            mSelectedNum--;
        }
    }

    /**
     * 全选或取消全选
     */
    public void toggleAllChecked() {
        // All rows count as selected when mSelectedNum equals the list size, so this clears the
        // selection; otherwise it selects everything. With an empty list, 0 equals 0, setAllRemove
        // does nothing, and the message is still sent.
        if (mSelectedNum == mList.size()) {
            setAllRemove();
        } else {
            setAllSelected();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 全部选择
     */
    private void setAllSelected() {
        if (mList.size() != 0) {
            // Clearing first keeps the selection free of duplicates before every row is added, and
            // the count is set rather than incremented.
            mSelectedList.clear();
            mSelectedList.addAll(mList);
            mSelectedNum = mList.size();
        }
    }

    /**
     * 取消全部选择
     */
    private void setAllRemove() {
        if (mList.size() != 0) {
            mSelectedList.clear();
            mSelectedNum = 0;
        }
    }
}
