package com.app.jianguyu.jiangxidangjian.bean.hearttoheart;

import java.util.List;

public class HeartToHeartDetailBean {

    private HeartToHeartBean heartToHeart;

    public HeartToHeartBean getHeartToHeart() {
        return heartToHeart;
    }

    /**
     * userSex is 0 for a man. The start and end times come formatted as yyyy-MM-dd HH:mm.
     */
    public static class HeartToHeartBean {

        private int type;
        private String heartTypeName;
        private String title;
        private String content;
        private String address;
        private String foarmtStartTime;
        private String foarmtEndTime;
        private String userName;
        private String userIocn;
        private int userSex;
        private String unitName;
        private int supporterCount;
        private int isSupporter;
        private List<FileListBean> fileList;

        public int getType() {
            return type;
        }

        public String getHeartTypeName() {
            return heartTypeName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getFoarmtStartTime() {
            return foarmtStartTime;
        }

        public String getFoarmtEndTime() {
            return foarmtEndTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIocn() {
            return userIocn;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getSupporterCount() {
            return supporterCount;
        }

        public int getIsSupporter() {
            return isSupporter;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {

            private String name;
            private String key;
            private String fileSize;
            private String fileUrl;

            public String getName() {
                return name;
            }

            public String getKey() {
                return key;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
