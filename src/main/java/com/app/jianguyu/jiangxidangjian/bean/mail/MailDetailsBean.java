/*
 * Wraps one mail's details together with a status flag and an info string, all kept as plain
 * fields with accessors. DetailsBean holds the mail's own fields: ids, sender and receiver, title
 * and content, attachment ids and names, several int flags and three long time values. No method
 * validates or links the fields, and each getter returns exactly what its setter last stored.
 */
package com.app.jianguyu.jiangxidangjian.bean.mail;

public class MailDetailsBean {

    /**
     * The upper-case name gives the accessors isSTATUS and setSTATUS. An unset flag reads false,
     * so a missing status looks the same as a false one.
     */
    private boolean STATUS;
    private String  INFO;
    /**
     * Null until setDetails is called, so readers of getDetails must handle null before reaching
     * the mail fields.
     */
    private DetailsBean details;

    public DetailsBean getDetails() {
        return details;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    public boolean isSTATUS() {
        return STATUS;
    }

    public void setSTATUS(boolean STATUS) {
        this.STATUS = STATUS;
    }

    public static class DetailsBean {

        private String create_unit;
        /**
         * gmt_create, gmt_modify and send_time are longs, so they can hold values beyond int
         * range. Each reads 0 when never set.
         */
        private long   gmt_create;
        private long   gmt_modify;
        /**
         * mail_id is an int while create_id and receiverUserIds are strings, so these identifiers
         * cannot be compared without converting one side.
         */
        private int    mail_id;
        /**
         * fileIds and fileNames are separate single strings, and nothing here keeps them in step
         * with each other.
         */
        private String fileIds;
        private int collectionFlag;
        private String sender;
        private String mail_content;
        /**
         * fatherContent and fatherTitle are stored apart from mail_content and mail_title, so
         * showing them together is up to the caller.
         */
        private String fatherContent;
        private String fatherTitle;
        private String create_id;
        private int reback_type;
        private long send_time;
        private String mail_title;
        /**
         * receiveState is a String while send_state is an int, so the two states need different
         * comparisons.
         */
        private String receiveState;
        private String createUnitName;
        /**
         * is_delete, collectionFlag, reback_type and send_state are ints whose meanings are not
         * defined here. Each reads 0 when unset.
         */
        private int is_delete;
        private String userMailType;
        private int send_state;
        /**
         * receiver, sender and receiverUserIds are separate strings, and setting one does not
         * update the others.
         */
        private String receiver;
        private String fileNames;
        private String unitNames;

        /**
         * These accessors appear above the field they use. Java resolves the field regardless of
         * declaration order, so moving the declaration does not change behaviour.
         */
        public String getReceiverUserIds() {
            return receiverUserIds;
        }

        public void setReceiverUserIds(String receiverUserIds) {
            this.receiverUserIds = receiverUserIds;
        }

        private String receiverUserIds; // 邮件接收者ID

        public String getFileNames() {
            return fileNames;
        }

        public void setFileNames(String fileNames) {
            this.fileNames = fileNames;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public int getSend_state() {
            return send_state;
        }

        public void setSend_state(int send_state) {
            this.send_state = send_state;
        }

        public String getFatherContent() {
            return fatherContent;
        }

        public void setFatherContent(String fatherContent) {
            this.fatherContent = fatherContent;
        }

        public String getUserMailType() {
            return userMailType;
        }

        public void setUserMailType(String userMailType) {
            this.userMailType = userMailType;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public String getCreateUnitName() {
            return createUnitName;
        }

        public void setCreateUnitName(String createUnitName) {
            this.createUnitName = createUnitName;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getMail_title() {
            return mail_title;
        }

        public void setMail_title(String mail_title) {
            this.mail_title = mail_title;
        }

        public String getReceiveState() {
            return receiveState;
        }

        public void setReceiveState(String receiveState) {
            this.receiveState = receiveState;
        }

        public String getFileIds() {
            return fileIds;
        }

        public void setFileIds(String fileIds) {
            this.fileIds = fileIds;
        }

        public long getGmt_modify() {
            return gmt_modify;
        }

        public void setGmt_modify(long gmt_modify) {
            this.gmt_modify = gmt_modify;
        }

        public long getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(long gmt_create) {
            this.gmt_create = gmt_create;
        }

        public long getSend_time() {
            return send_time;
        }

        public void setSend_time(long send_time) {
            this.send_time = send_time;
        }

        public int getReback_type() {
            return reback_type;
        }

        public void setReback_type(int reback_type) {
            this.reback_type = reback_type;
        }

        public String getCreate_id() {
            return create_id;
        }

        public void setCreate_id(String create_id) {
            this.create_id = create_id;
        }

        public String getCreate_unit() {
            return create_unit;
        }

        public void setCreate_unit(String create_unit) {
            this.create_unit = create_unit;
        }

        public String getMail_content() {
            return mail_content;
        }

        public void setMail_content(String mail_content) {
            this.mail_content = mail_content;
        }

        public String getFatherTitle() {
            return fatherTitle;
        }

        public void setFatherTitle(String fatherTitle) {
            this.fatherTitle = fatherTitle;
        }

        public String getUnitNames() {
            return unitNames;
        }

        public void setUnitNames(String unitNames) {
            this.unitNames = unitNames;
        }

        public int getCollectionFlag() {
            return collectionFlag;
        }

        public void setCollectionFlag(int collectionFlag) {
            this.collectionFlag = collectionFlag;
        }

        public int getMail_id() {
            return mail_id;
        }

        public void setMail_id(int mail_id) {
            this.mail_id = mail_id;
        }
    }
}
