/*
 * Builds a task request through setters only, each storing its argument as given, so nothing here
 * checks or copies the values. Recipients come as unit ids in unitList and as UserListBean entries
 * holding a user id, unit id and mobile; attachments come as FileListBean entries. These nested
 * types are separate from the top-level UserListBean of the same package.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import java.util.List;

/**
 * Request body for creating a work task. sendType and unitList say who receives it; checkOrglive is
 * "1" when the task is tied to organisation life.
 */
public class CreateTaskInfo {

    private String title;
    private String content;
    private String endTime;
    private String createrUnitId;
    /**
     * source and sendType are stored as ints, and no range is checked for either here.
     */
    private int source;
    private int sendType;
    private String checkOrglive;
    private List<String> unitList;
    private List<UserListBean> userList;
    private List<FileListBean> fileList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCreaterUnitId(String createrUnitId) {
        this.createrUnitId = createrUnitId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setCheckOrglive(String checkOrglive) {
        this.checkOrglive = checkOrglive;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show up in this
     * request.
     */
    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public static class UserListBean {

        private String userId;
        private String unitId;
        private String mobile;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class FileListBean {

        private String name;
        private String key;
        /**
         * fileSize is an int here, so a size above Integer.MAX_VALUE cannot be held.
         */
        private int fileSize;

        public void setName(String name) {
            this.name = name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }
    }
}
