/*
 * Renders a shared library document in a chat and opens it when tapped. bindContentView reads a
 * FileAttachment, offsets the bubble by 89dp according to direction, shows the file name and a
 * formatted size, and uses Glide to load an icon chosen from the file name. onItemClick copies the
 * attachment's fields into a FileInfoBean. For http or https URLs only, it routes to the reader
 * with url, type, docid and title extras.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.FileAttachment;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.bumptech.glide.Glide;
import com.evverio.component.util.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 文库文档分享消息的展示样式类
 */
public class MsgViewHolderShareFile extends MsgViewHolderBase {
    private ImageView shareTypeImg;
    private TextView fileNameTv;
    private TextView fileSizeTv;
    private TextView lableTv;
    public MsgViewHolderShareFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected void inflateContentView() {
        shareTypeImg = findViewById(R.id.iv_file_type);
        fileNameTv = findViewById(R.id.tv_file_name);
        fileSizeTv = findViewById(R.id.tv_file_size);
        lableTv = findViewById(R.id.tv_share_label);
    }

    @Override
    protected void bindContentView() {
        if(message.getAttachment()==null){
            return;
        }
        FileAttachment mAttachment = (FileAttachment) message.getAttachment();
        //修改布局的边距
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Text colors are the same in both branches; direction only decides which side gets the
        // 89dp margin.
        if (isReceivedMessage()){
            //接收到的消息
            fileNameTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            fileSizeTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            itemParams.leftMargin = 0;
            itemParams.rightMargin = DensityUtils.dp2px(context, 89);
        }else{
            //发出的消息
            fileNameTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            fileSizeTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            itemParams.leftMargin = DensityUtils.dp2px(context, 89);
            itemParams.rightMargin = 0;
        }
        view.setLayoutParams(itemParams);
        fileNameTv.setText(mAttachment.getFileName());
        // The raw size string is set first so that it stays visible if the parse below fails.
        fileSizeTv.setText(mAttachment.getFileSize());
        try {
            // The size is parsed as a decimal, truncated to a whole number and multiplied by 1024
            // before formatting, so it is treated as kilobytes. For example, "2.5" becomes 2, and
            // formatSize receives 2048.
            long size = (long) Double.parseDouble(mAttachment.getFileSize());
            fileSizeTv.setText(FileUtil.formatSize(size*1024));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        lableTv.setText("文库文档");
        // The drawable id picked from the file name is loaded into the type icon.
        Glide.with(shareTypeImg).load(getFileTypeRes(mAttachment.getFileName())).into(shareTypeImg);
    }
    /**
     * Picks an icon by a case-sensitive substring match on the whole name, checked in the order
     * txt, pdf, xls, ppt, doc, and the first match wins. For example, "a.pdf.txt" gets the txt
     * icon, "sheet.xlsx" matches xls, and "A.PDF" matches nothing. A name with no match returns 0.
     */
    private int getFileTypeRes(String filename){
        if (filename.contains("txt")){
            return R.drawable.ic_chat_txt;
        }else if (filename.contains("pdf")){
            return R.drawable.ic_chat_pdf;
        }else if (filename.contains("xls")){
            return R.drawable.ic_chat_xls;
        }else if (filename.contains("ppt")){
            return R.drawable.ic_chat_ppt;
        }else if (filename.contains("doc")){
            return R.drawable.ic_chat_doc;
        }else {
            return  0;
        }
    }
    @Override
    protected void onItemClick() {
        if(message.getAttachment()==null){
            return;
        }
        FileInfoBean fileInfoBean = new FileInfoBean();
        FileAttachment mAttachment = (FileAttachment) message.getAttachment();
        fileInfoBean.setFileName(mAttachment.getFileName());
        fileInfoBean.setFileSize(mAttachment.getFileSize());
        fileInfoBean.setFileType(mAttachment.getFileType());
        fileInfoBean.setFileUrl(mAttachment.getFileUrl());
        fileInfoBean.setDocId(mAttachment.getDocId());
        // Only absolute web URLs open the reader; for any other URL, such as a local path, the tap
        // does nothing.
        if (mAttachment.getFileUrl().startsWith("https://") ||
                mAttachment.getFileUrl().startsWith("http://")){
            ARouter.getInstance().build("/base/reader")
                    .withString("url",mAttachment.getFileUrl())
                    .withString("type",mAttachment.getFileType())
                    .withString("docid",mAttachment.getDocId())
                    .withString("title",mAttachment.getFileName())
                    .navigation();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_share_file;
    }

    /**
     * Sent bubbles use the card selector as their background.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_card_right_selector;
    }
}
