/*
 * Binds notice-detail rows from MultiItemResult items. Each item's type picks the layout and how
 * getData is cast: NoticeDetailInfo for types 1, 3 and 4, and a FileListBean for type 2. The order
 * of the data list decides which rows appear and in what order. editMode only affects row 1's
 * content text. The download view is the Activity that FileUtil opens files from.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice.adapter;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.DownloadContract;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * Rows of the notice detail: 1 title and text, 2 the first attachment, 3 "all attachments",
 * 4 the issuing unit and the notice's time window.
 */
public class NoticeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

    // The screen that downloads the files; downloaded files open from it.
    private DownloadContract.DownloadView downloadView;
    // Once on, the text can be selected and copied.
    private boolean editMode;

    /**
     * Type 3 reuses the task-detail text row layout for its single line.
     */
    public NoticeDetailAdapter(List<MultiItemResult> data) {
        super(data);
        addItemType(1, R.layout.item_notice_detail_head);
        addItemType(2, R.layout.item_activity_record_file);
        addItemType(3, R.layout.item_task_detail_text);
        addItemType(4, R.layout.item_notice_detail_foot);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemResult item) {
        // Items of any type other than 1 to 4 bind nothing.
        switch (item.getItemType()) {
            case 1:
                NoticeDetailInfo info = (NoticeDetailInfo) item.getData();
                // The title goes through Html.fromHtml so its markup is rendered, while the
                // content is set as plain text.
                helper.setText(R.id.tv_notice_title, Html.fromHtml(info.getTitle()))
                        .setText(R.id.tv_notice_content, info.getText());
                ((TextView) helper.getView(R.id.tv_notice_content)).setTextIsSelectable(editMode);
                break;
            case 2:
                NoticeDetailInfo.FileListBean file = (NoticeDetailInfo.FileListBean) item.getData();
                helper.setText(R.id.tv_file_name, file.getName())
                        .setImageResource(R.id.iv_file, FileUtil.getFileIconRes(file.getName()));
                // The size is in bytes, as the notice form sends it.
                if (StringUtils2.isNotEmpty(file.getFileSize())) {
                    // Only non-empty sizes are parsed; parseDouble throws on text that is not a
                    // number.
                    helper.setText(R.id.tv_file_size, FileUtil.formatFileSize(Double.parseDouble(file.getFileSize())));
                }
                break;
            case 3:
                // Counts the notice's whole file list; for example, three files gives "查看所有附件
                // (3)".
                helper.setText(R.id.tv_text, "查看所有附件 (" + ((NoticeDetailInfo) item.getData()).getFileList().size() + ")");
                break;
            case 4:
                NoticeDetailInfo notice = (NoticeDetailInfo) item.getData();
                // The end time is added only when present: publish time P and end time E give "P 至
                // E", and with no end only P shows.
                helper.setText(R.id.tv_notice_unit, notice.getUnit_name())
                        .setText(R.id.tv_notice_time, notice.getGmt_publish()
                                + (StringUtils2.isNotEmpty(notice.getGmt_end()) ? " 至 " + notice.getGmt_end() : ""));
                break;
        }
    }

    public void setDownloadView(DownloadContract.DownloadView downloadView) {
        this.downloadView = downloadView;
    }

    /**
     * Affects only rows bound after the call; nothing here redraws rows already on screen.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void openFile(File file) {
        // Casts the download view to Activity, so setDownloadView must have been given an Activity
        // or this throws ClassCastException.
        FileUtil.openFile(file, (Activity) downloadView);
    }

    public String getMimeType(File file) {
        return FileUtil.getMimeType(file);
    }
}
