/*
 * Renders a task's detail screen as one list of mixed rows. Each row's item type picks a layout in
 * the constructor and a branch in convert, and that branch casts getData() to the class it
 * expects. Two flags set from outside are read on every bind: whether the participants are
 * expanded and whether the viewer issued the task. A caller that changes either flag must refresh
 * the affected rows itself. The participant row's title only registers a child click, so the
 * expand and collapse toggle belongs to whoever listens for child clicks. openFile and getMimeType
 * pass straight to FileUtil.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskAnswerBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * Rows of the task detail, each taking the full width of the 4-span grid: 6 text, 5 the
 * participant button, 7 a divider (true: thick), 1 the first attachment, 2 "all attachments",
 * 4 the feedback title, 3 one feedback, 8 "no feedback".
 */
public class ToDoDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {

    /**
     * The context FileUtil.openFile is given; it stays null until setActivity is called, so
     * setActivity must come before openFile.
     */
    private Activity activity;
    /**
     * Only picks the participant button's label; setting it rebinds nothing.
     */
    private boolean participantExpanded;
    // The issuer sees which unit each feedback comes from.
    private boolean creator;

    public ToDoDetailAdapter(List<MultiItemResult> data) {
        super(data);
        addItemType(1, R.layout.item_activity_record_file);
        addItemType(2, R.layout.item_task_detail_text);
        addItemType(3, R.layout.item_task_detail_feedback);
        addItemType(4, R.layout.item_task_detail_text);
        addItemType(5, R.layout.item_task_detail_participant);
        addItemType(6, R.layout.item_task_detail_text);
        addItemType(7, R.layout.item_task_detail_divider);
        addItemType(8, R.layout.item_task_detail_text);
        // Returning the layout manager's own span count, rather than a fixed number, keeps every
        // row full width even if the grid's span count changes.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return gridLayoutManager.getSpanCount();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemResult item) {
        // Types 2, 4, 6 and 8 have no case of their own and fall to default, which requires a
        // String as data; any other data class throws ClassCastException there.
        switch (item.getItemType()) {
            case 1:
                WorkTaskDetailBean.FileInfoBean file = (WorkTaskDetailBean.FileInfoBean) item.getData();
                helper.setText(R.id.tv_file_name, file.getName())
                        .setImageResource(R.id.iv_file, FileUtil.getFileIconRes(file.getName()));
                // The size is kept in KB.
                if (StringUtils2.isNotEmpty(file.getFileSize())) {
                    // Multiplying turns KB into bytes for formatFileSize, e.g. "2.5" becomes
                    // 2560.0. A non-numeric size throws NumberFormatException, and an empty one
                    // leaves the size view untouched.
                    helper.setText(R.id.tv_file_size, FileUtil.formatFileSize(Double.parseDouble(file.getFileSize()) * 1024));
                }
                break;
            case 3:
                WorkTaskAnswerBean.ListBean answer = (WorkTaskAnswerBean.ListBean) item.getData();
                // setGone shows the unit name only while creator is true and hides it otherwise.
                helper.setText(R.id.tv_user_name, answer.getUserName())
                        .setText(R.id.tv_unit_name, answer.getUnitName())
                        .setGone(R.id.tv_unit_name, creator)
                        .setText(R.id.tv_time, answer.getCreateTime())
                        .setText(R.id.tv_content, answer.getFeedback());
                break;
            case 5:
                helper.setText(R.id.tv_task_detail_participant, participantExpanded ? "收起参与人" : "查看参与人");
                // The click goes to the adapter's item-child-click listener with this row's
                // position; this class does not toggle participantExpanded itself.
                helper.addOnClickListener(R.id.rcl_task_detail_participant_title);
                break;
            case 7:
                boolean thick = (Boolean) item.getData();
                // Heights are raw pixels, 20 for a thick divider and 2 for a thin one. The layout
                // params are changed in place, so the new height applies when the row is laid out
                // after binding.
                helper.getView(R.id.v_divider).getLayoutParams().height = thick ? 20 : 2;
                break;
            default:
                helper.setText(R.id.tv_text, (String) item.getData());
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isParticipantExpanded() {
        return participantExpanded;
    }

    public void setParticipantExpanded(boolean participantExpanded) {
        this.participantExpanded = participantExpanded;
    }

    public void setCreator(boolean creator) {
        this.creator = creator;
    }

    public void openFile(File file) {
        FileUtil.openFile(file, activity);
    }

    public String getMimeType(File file) {
        return FileUtil.getMimeType(file);
    }
}
