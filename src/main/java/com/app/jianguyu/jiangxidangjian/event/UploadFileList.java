/*
 * Mutable holder for a list of upload file beans; the list stays null until setFiles is called and
 * is stored as the same reference that was passed in.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;

import java.util.List;

public class UploadFileList {

    private List<UploadFileBean> files;

    public List<UploadFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<UploadFileBean> files) {
        this.files = files;
    }
}
