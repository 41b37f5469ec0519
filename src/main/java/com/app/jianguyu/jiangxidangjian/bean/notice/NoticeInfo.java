/*
 * Collects the fields of a notice to be sent. It is filled through setters alone and has no
 * getters, so the code never reads it back as an object. Attachments are listed as FileListBean
 * entries, each holding a file's name, storage key and size.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

import java.util.List;

/**
 * A notice to publish. isRange picks who receives it (1, 2 or 3) and isMessageRemind is "1" to also
 * send a message.
 */
public class NoticeInfo {

    private String unitId;
    private String title;
    private String text;
    /**
     * gmtPublish and gmtEnd are plain strings; no format, and no order between the two, is checked
     * here.
     */
    private String gmtPublish;
    private String gmtEnd;
    private int isRange;
    private String isMessageRemind;
    private List<FileListBean> fileList;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setGmtPublish(String gmtPublish) {
        this.gmtPublish = gmtPublish;
    }

    public void setGmtEnd(String gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public void setIsRange(int isRange) {
        this.isRange = isRange;
    }

    public void setIsMessageRemind(String isMessageRemind) {
        this.isMessageRemind = isMessageRemind;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public static class FileListBean {

        private String name;
        private String key;
        /**
         * fileSize is a String here, unlike the numeric sizes in UploadFileBean and
         * CreateTaskInfo.
         */
        private String fileSize;

        public void setName(String name) {
            this.name = name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }
}
