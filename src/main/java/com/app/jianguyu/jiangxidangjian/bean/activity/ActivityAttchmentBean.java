/*
 * Carries a reply as two levels of lists: one outer entry per member, holding that member's name,
 * avatar path and own list of files. Each file has a name, a size and a key. Every field is
 * private with only a getter, so values arrive only by something that writes fields directly, as a
 * reflection-based JSON reader does.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import java.util.List;

/**
 * Attachments of an activity, grouped by the member who uploaded them.
 */
public class ActivityAttchmentBean {

    private List<FileListBeanX> fileList;

    public List<FileListBeanX> getFileList() {
        return fileList;
    }

    public static class FileListBeanX {

        private String userName;
        private String userImgPath;
        private List<FileListBean> fileList;

        public String getUserName() {
            return userName;
        }

        public String getUserImgPath() {
            return userImgPath;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {

            private String fileName;
            /**
             * The size is kept as text as received, and no number is parsed from it here.
             */
            private String fileSize;
            private String key;

            public String getFileName() {
                return fileName;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
