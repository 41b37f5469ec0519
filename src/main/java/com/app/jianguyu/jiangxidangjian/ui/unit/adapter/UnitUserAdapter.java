/*
 * Backs a contacts ListView in which people are grouped by unit and can be picked one at a time or
 * a whole unit at once. Two lists are read by the same positions: sortedList supplies the rows
 * shown and selected, and contacts supplies their unit names, so the two are expected to line up
 * index for index. Selection lives in selectedModels, in a static selectedCount, and in per-unit
 * counters that the constructor builds from runs of equal unit names. Each selection change posts
 * message 0 to the caller's Handler. The SectionIndexer part maps positions and first sort letters
 * for letter-index jumps.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.unit.SelectUnitUserBean;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Project: JiangxiDangJian
 * Package: com.app.jianguyu.jiangxidangjian.ui.unit.adapter
 * Description: 联系人
 */

public class UnitUserAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<SortModel> sortedList = new ArrayList<>();
    /**
     * Unit names are read from this list by position; header rows, unit ranges and per-unit
     * counters are all derived from it.
     */
    private List<Contact> contacts;
    private UnitUserSelectionListener selectionListener;
    private UnitUserCheckListener checkListener;
    /**
     * Membership is tested with contains and remove, so SortModel equality decides whether a
     * contact counts as selected.
     */
    private List<SortModel> selectedModels = new ArrayList<>();
    /**
     * Once set to true, every row bound afterwards shows its checkbox; nothing in this class sets
     * it back.
     */
    private Boolean checkboxVisible = false;
    private String tag = "UnitUserSortAdapter";
    /**
     * Holds one entry per run of consecutive contacts that share a unit name, storing the run's
     * size and how many of its members are selected.
     */
    private List<SelectUnitUserBean> unitSelections = new ArrayList<>();
    private Handler handler;
    /**
     * Modes 66 and 65 suppress the unit header rows.
     */
    private int mode;
    private boolean showNumber;
    /**
     * When true, no row shows a unit header, whatever the mode.
     */
    public boolean hideUnitHeader;
    /**
     * Static, so every instance adds to and subtracts from the same counter, and the value
     * outlives any single adapter.
     */
    public static int selectedCount = 0;

    /**
     * contacts is iterated without a null check here, unlike in updateList, so it must be
     * non-null.
     */
    public UnitUserAdapter(Context context, List<SortModel> list, Handler handler, List<Contact> contacts, int mode, boolean showNumber) {
        this.context = context;
        this.handler = handler;
        this.contacts = contacts;
        if (list == null) {
            this.sortedList = new ArrayList<>();
        } else {
            this.sortedList = list;
        }
        this.mode = mode;
        this.showNumber = showNumber;
        String unitName = "";
        SelectUnitUserBean unitSelection = new SelectUnitUserBean();
        // A new counter starts whenever the unit name differs from the previous contact's: units
        // A, A, B, A give counters A(2), B(1), A(1), so a unit that reappears later gets a
        // separate counter.
        for (Contact contact : contacts) {
            if (!unitName.equals(contact.getUnit_name())) {
                unitSelection = new SelectUnitUserBean();
                unitSelection.setUnitName(contact.getUnit_name());
                unitSelection.setUserNum(1);
                unitSelections.add(unitSelection);
                unitName = (contact.getUnit_name() != null) ? contact.getUnit_name() : "";
            } else {
                unitSelection.setUserNum(unitSelection.getUserNum() + 1);
            }
        }
    }

    public List<SortModel> getSelectedModels() {
        return selectedModels;
    }

    /**
     * Replaces only the displayed rows; contacts and the unit counters stay as they were, so the
     * new list must still line up with contacts by position.
     */
    public void setSortedList(List<SortModel> list) {
        if (list == null) {
            this.sortedList = new ArrayList<>();
        } else {
            this.sortedList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists but leaves unitSelections and selectedModels unchanged, so the unit
     * counters still describe the constructor's contacts.
     */
    public void updateList(List<SortModel> list, List<Contact> contacts) {
        if (list == null) {
            this.sortedList = new ArrayList<>();
        } else {
            this.sortedList = list;
        }
        if (contacts == null) {
            this.contacts = new ArrayList<>();
        } else {
            this.contacts = contacts;
        }
        notifyDataSetChanged();
    }

    /**
     * 展示checkbox
     */
    public void showCheckboxes() {
        // No notify call is made; rows pick up the change the next time they are bound.
        this.checkboxVisible = true;
    }

    @Override
    public int getCount() {
        return sortedList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a contact when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UnitUserViewHolder viewHolder;
        final SortModel model = sortedList.get(position);
        // Rows are recycled through the holder kept in the view's tag, so every later step must
        // reset the row's state for this position.
        if (convertView == null) {
            viewHolder = new UnitUserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unit_user, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.number);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbChecked);
            viewHolder.selectAllBox = (CheckBox) convertView.findViewById(R.id.cb_selectAll);
            viewHolder.contactLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            viewHolder.unitView = convertView.findViewById(R.id.rv_unit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnitUserViewHolder) convertView.getTag();
        }
        // A tap calls onSelect and then onDeselect with the same position, leaving the listener to
        // decide which one applies.
        if (selectionListener != null) {
            viewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectionListener.onSelect(viewHolder.contactLayout, position);
                    selectionListener.onDeselect(viewHolder.contactLayout, position);
                }
            });
        }
        // The select-all box passes selectAll=true and the unit-name label passes false;
        // selectUnit toggles the box itself only for false, because a tap on the box has already
        // toggled it.
        if (checkListener != null) {
            viewHolder.selectAllBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkListener.onUnitCheck(viewHolder.selectAllBox, position, true);
                    checkListener.onItemCheck(viewHolder.selectAllBox, position);
                }
            });
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkListener.onUnitCheck(viewHolder.selectAllBox, position, false);
                    checkListener.onItemCheck(viewHolder.selectAllBox, position);
                }
            });
        }
        // A row heads its unit when indexOfUnit returns this row's own position, meaning it is the
        // first contact with that unit name; contacts A, A, B give headers at rows 0 and 2.
        if (!hideUnitHeader && mode != 66 && mode != 65 && contacts.size() > 0
                && indexOfUnit(contacts.get(position).getUnit_name()) == position) {
            //显示单位名  ，当前项目可以选择全部
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.selectAllBox.setVisibility(View.VISIBLE);
            viewHolder.unitView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(contacts.get(position).getUnit_name());
            // Stops at the first counter with this name and checks the box only when that
            // counter's selected count equals its size.
            for (SelectUnitUserBean selectUnitUser : unitSelections) {
                LogUtils.error("aa", "selectUnitUser.getUnitName()" + ":" + selectUnitUser.getUnitName() + " " + "contactList.get(position).getUnit_name():" + contacts.get(position).getUnit_name());
                if (!TextUtils.isEmpty(selectUnitUser.getUnitName()) && selectUnitUser.getUnitName().equals(contacts.get(position).getUnit_name())) {
                    if (selectUnitUser.getUserNum() == selectUnitUser.getSelectUserNum()) {
                        viewHolder.selectAllBox.setChecked(true);
                    } else {
                        viewHolder.selectAllBox.setChecked(false);
                    }
                    break;
                }
            }
        } else {
            // Rows that are not headers hide only the unit container.
            viewHolder.unitView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(sortedList.get(position).getUser_name());
        // INVISIBLE keeps the number's space in the layout, so names stay aligned whether or not
        // numbers are shown.
        viewHolder.numberView.setVisibility(showNumber ? View.VISIBLE : View.INVISIBLE);
        viewHolder.numberView.setText(sortedList.get(position).getMobile_number());
        // The check state is recomputed from selectedModels on every bind, so a recycled row never
        // keeps another contact's state.
        viewHolder.checkBox.setChecked(isSelected(model));
        // The checkbox is only ever made visible here; until showCheckboxes is called, the
        // layout's own visibility applies.
        if (checkboxVisible) viewHolder.checkBox.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the first sort letter, so "C" gives 67.
        return sortedList.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * A linear scan that returns the first contact index with this unit name, or -1 for a null
     * name or no match.
     */
    public int indexOfUnit(String name) {
        if (name == null) return -1;
        for (int i = 0; i < contacts.size(); i++) {
            if (name.equals(contacts.get(i).getUnit_name())) return i;
        }
        return -1;
    }

    /**
     * Returns the index just before the first contact, at or after start, whose unit differs, or
     * -1 when the unit runs to the end: A, A, B from 0 gives 1, while A, A gives -1.
     */
    public int findUnitEnd(int start, String name) {
        int end = -1;
        for (int i = start; i < contacts.size(); i++) {
            if (!name.equals(contacts.get(i).getUnit_name())) {
                end = i - 1;
                break;
            }
        }
        return end;
    }


    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortedList.get(i).sortLetters;
            // Uppercases the sort letter with Locale.CHINESE before comparing it with the section
            // value, and returns the first matching row or -1.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(SortModel model) {
        return selectedModels.contains(model);
    }

    /**
     * Toggle item selection
     *
     * @param position position of item to be toggled
     */
    public void toggleSelection(int position) {
        // Flips one row's state and then posts message 0 so the owner can refresh.
        if (isSelected(sortedList.get(position))) {
            deselect(position);
        } else {
            select(position);
        }
        // Tell parent Fragment/Activity that this item has been [de]selected.
        handler.sendEmptyMessage(0);//发送更新成功的消息
    }

    /**
     * Select item
     *
     * @param position position of item to be selected
     */
    private void select(int position) {
        // The guard stops a repeated select from counting the same contact twice in selectedCount
        // or in its unit counter.
        if (!selectedModels.contains(sortedList.get(position))) {
            selectedModels.add(sortedList.get(position));
            selectedCount++;
            updateUnitCount(sortedList.get(position).getUnit_name(), true);
        }

    }

    /**
     * Deselect item
     *
     * @param position position of item to be deselected
     */
    private void deselect(int position) {
        if (selectedModels.contains(sortedList.get(position))) {
            selectedModels.remove(sortedList.get(position));
            selectedCount--;
            updateUnitCount(sortedList.get(position).getUnit_name(), false);
        }
    }

    /**
     * Selects or clears the whole unit block that starts at position, which is expected to be the
     * unit's header row. If the box ends up checked, the block is filled. If it ends up unchecked
     * but the block was only partly selected, the box is rechecked and the block filled instead,
     * so the block is cleared only when every member was already selected.
     */
    public void selectUnit(int position, View view, boolean selectAll) {
        CheckBox boxAll = (CheckBox) view.findViewById(R.id.cb_selectAll);
        if (!selectAll) {
            if (boxAll.isChecked()) {
                boxAll.setChecked(false);
            } else {
                boxAll.setChecked(true);
            }
        }

        String unitName = contacts.get(position).getUnit_name();
        int unitEndPosition = findUnitEnd(position, unitName);
        // 单位总人数
        int unitCount = 0;
        // For contacts A, A, A, B at position 0, the end index is 2, so unitCount is 3; a unit
        // that runs to the end of the list takes the rest of it.
        if (unitEndPosition == -1) {
            unitCount = contacts.size() - position;
        } else {
            unitCount = unitEndPosition - position + 1;
        }
        int count = 0;
        // Counts the selected members through sortedList over the same positions, which relies on
        // sortedList lining up with contacts.
        for (int i = position; i < position + unitCount; i++) {
            if (isSelected(sortedList.get(i))) {
                count++;
            }
        }
        if (boxAll.isChecked()) {
            selectRange(position, unitCount, unitName);
        } else {
            if (unitCount != count) {
                boxAll.setChecked(true);
                selectRange(position, unitCount, unitName);
            } else {
                deselectRange(position, unitCount, unitName);
            }

        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Marks the unit counter as full, then adds each row in the range that is not yet selected,
     * raising selectedCount once per row added.
     */
    private void selectRange(int position, int count, String unitName) {
        for (SelectUnitUserBean selectUnitUser : unitSelections) {
            if (!TextUtils.isEmpty(selectUnitUser.getUnitName()) && selectUnitUser.getUnitName().equals(unitName)) {
                selectUnitUser.setSelectUserNum(selectUnitUser.getUserNum());
                break;
            }
        }
        for (int i = position; i < position + count; i++) {
            if (!isSelected(sortedList.get(i))) {
                selectedModels.add(sortedList.get(i));
                selectedCount++;
            }
        }
    }

    /**
     * Zeroes the unit counter and removes every row in the range; this is reached only when every
     * row in the range was selected, so count equals the number of rows removed.
     */
    private void deselectRange(int position, int count, String unitName) {
        for (SelectUnitUserBean selectUnitUser : unitSelections) {
            if (!TextUtils.isEmpty(selectUnitUser.getUnitName()) && selectUnitUser.getUnitName().equals(unitName)) {
                selectUnitUser.setSelectUserNum(0);
                break;
            }
        }
        for (int i = position; i < position + count; i++) {
            selectedModels.remove(sortedList.get(i));
            selectedCount--;
        }
    }


    public void setSelectionListener(UnitUserSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setCheckListener(UnitUserCheckListener listener) {
        this.checkListener = listener;
    }

    public interface UnitUserSelectionListener {
        void onSelect(View view, int position);

        void onDeselect(View view, int position);
    }

    public interface UnitUserCheckListener {
        void onItemCheck(View view, int position);

        void onUnitCheck(View view, int position, boolean selectAll);
    }

    /**
     * A plain holder cached in the row's tag; unitView is the container hidden on rows that are
     * not headers.
     */
    public static class UnitUserViewHolder {
        public TextView titleView;
        public TextView numberView;
        public TextView nameView;
        public CheckBox checkBox;
        public CheckBox selectAllBox;
        public LinearLayout contactLayout;
        private View unitView;
    }

    /*
     * 按单位名更新该单位的已选人数：选中加一，取消减一
     * */
    private void updateUnitCount(String unitName, boolean seletect) {
        // Only the first counter with a matching name changes; a null or empty unit name matches
        // none, so such contacts never move a unit counter.
        for (SelectUnitUserBean selectUnitUser : unitSelections) {
            if (!TextUtils.isEmpty(selectUnitUser.getUnitName()) && selectUnitUser.getUnitName().equals(unitName)) {
                if (seletect) {
                    selectUnitUser.setSelectUserNum(selectUnitUser.getSelectUserNum() + 1);
                } else {
                    selectUnitUser.setSelectUserNum(selectUnitUser.getSelectUserNum() - 1);
                }
                break;
            }
        }
    }


}
