/*
 * Binds file and person rows from MultiItemResult items and keeps a per-item selection flag for
 * edit mode. setEditMode, toggleSelected and setAllSelected change the flags and redraw, and
 * isAllSelected reads them back. Bulk selection only ever marks file rows. The activity given to
 * setActivity is the one FileUtil opens files from, so it must be set before openFile runs.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.app.Activity;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * Attachment list rows: type 1 a file, type 2 the person who sent the files below it (no data
 * for a plain list). In edit mode each file row shows whether it is selected.
 */
public class AttachmentDownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

    private Activity activity;
    private boolean editMode;

    public AttachmentDownloadAdapter(List<MultiItemResult> data) {
        super(data);
        addItemType(1, R.layout.item_attachment_download_file);
        addItemType(2, R.layout.item_attachment_download_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemResult item) {
        // Any type other than 1 is drawn as a person row.
        if (item.getItemType() == 1) {
            // setGone makes iv_select visible only while editMode is on. The size is stored in KB
            // and turned into bytes, so "2" becomes 2048 before formatting, and an empty size
            // shows nothing.
            FileItem file = (FileItem) item.getData();
            helper.setText(R.id.tv_file_name, file.name)
                    .setImageResource(R.id.iv_file, FileUtil.getFileIconRes(file.name))
                    .setGone(R.id.iv_select, editMode);
            // The size is kept in KB.
            helper.setText(R.id.tv_file_size, StringUtils2.isNotEmpty(file.fileSize)
                    ? FileUtil.formatFileSize(Double.parseDouble(file.fileSize) * 1024) : "");
            // The check mark is redrawn from the item's flag on every bind, so a recycled row
            // never keeps another item's state.
            helper.getView(R.id.iv_select).setSelected(item.isSelect());
        } else {
            PersonItem person = (PersonItem) item.getData();
            // A person row with null data stays in the list but hides ll_person entirely.
            helper.setGone(R.id.ll_person, person != null);
            if (person != null) {
                helper.setText(R.id.tv_user_name, person.userName);
                ((RoundImageView) helper.getView(R.id.riv_user_icon)).setUserInfo(person.imgPath, person.userName, true);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops the selection.
        if (!editMode) {
            setAllSelected(false);
        }
    }

    public void refreshData(List<MultiItemResult> data) {
        // Swaps in the new list; selection flags then come from the new items.
        setNewData(data);
    }

    public void toggleSelected(int position) {
        // Flips one item's flag whatever its type; unlike setAllSelected, this can mark a person
        // row.
        MultiItemResult item = getData().get(position);
        item.setSelect(!item.isSelect());
        notifyItemChanged(position);
    }

    /** Selects or clears every file row; person rows are never selected. */
    public void setAllSelected(boolean selected) {
        for (MultiItemResult item : getData()) {
            // With selected false every item is cleared, person rows included.
            item.setSelect(selected && item.getItemType() == 1);
        }
        notifyDataSetChanged();
    }

    /** True when there is at least one file and every file is selected. */
    public boolean isAllSelected() {
        int files = 0;
        for (MultiItemResult item : getData()) {
            if (item.getItemType() == 1) {
                if (!item.isSelect()) {
                    return false;
                }
                files++;
            }
        }
        // An empty list, or one with only person rows, is not all selected. Two selected files
        // give true, while one unselected file returns false at once.
        return files > 0;
    }

    public void openFile(File file) {
        // activity stays null until setActivity is called.
        FileUtil.openFile(file, activity);
    }

    public String getMimeType(File file) {
        return FileUtil.getMimeType(file);
    }

    /**
     * Its public fields are read directly in convert, and fileSize is parsed as a double count of
     * KB.
     */
    public static class FileItem {
        public String name;
        public String fileSize;
        public String key;
    }

    public static class PersonItem {
        public String userName;
        public String imgPath;
    }
}
