package com.app.jianguyu.jiangxidangjian.bean.hearttoheart;

import java.util.List;

public class HeartToHeartListBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * comentCount and supporterCount of -1 mark a copy built from an edit form rather than from the
     * server.
     */
    public static class ListBean {

        private long id;
        private int type;
        private String typeName;
        private String title;
        private String content;
        private String address;
        private String startTime;
        private String endTime;
        private String userName;
        private String userUrl;
        private int userSex;
        private String unitName;
        private int comentCount;
        private int supporterCount;
        private List<FileBean> file;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getComentCount() {
            return comentCount;
        }

        public void setComentCount(int comentCount) {
            this.comentCount = comentCount;
        }

        public int getSupporterCount() {
            return supporterCount;
        }

        public void setSupporterCount(int supporterCount) {
            this.supporterCount = supporterCount;
        }

        public List<FileBean> getFile() {
            return file;
        }

        public void setFile(List<FileBean> file) {
            this.file = file;
        }

        public static class FileBean {

            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
