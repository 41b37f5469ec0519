/*
 * Groups the files one user attached: the user's name and picture path, and a list of files each
 * with a name, a size as text and a key.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

public class WorkTaskAttachmentListBean {

    private String userName;
    private String imgPath;
    private List<FilesBean> files;

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    /**
     * Same three fields as WorkTaskDetailBean.FileInfoBean, but a separate class without
     * Parcelable support.
     */
    public static class FilesBean {

        private String name;
        private String fileSize;
        private String key;

        public String getName() {
            return name;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getKey() {
            return key;
        }
    }
}
