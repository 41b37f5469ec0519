/*
 * Holds a batch of activity records: a size number next to a list of InfoActivityRecordsBean
 * entries. Each entry stores one recorded activity, with its ids, title, tag, people, address,
 * times kept as text, lists of image paths and of attendee and absentee names, and a list of
 * attached files described by RecordFilesBean. Entries implement MultiItemEntity so a multi-type
 * list adapter from that library can ask each one for its view type, which here is a fixed number.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ActivityRecordBean {


    /**
     * Stored separately from the list; nothing here keeps it equal to the length of
     * infoActivityRecords, so the two can differ.
     */
    private int size;

    /**
     * Reads null until set; the getter returns the stored list itself, not a copy.
     */
    private List<InfoActivityRecordsBean> infoActivityRecords;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<InfoActivityRecordsBean> getInfoActivityRecords() {
        return infoActivityRecords;
    }

    public void setInfoActivityRecords(List<InfoActivityRecordsBean> infoActivityRecords) {
        this.infoActivityRecords = infoActivityRecords;
    }

    public static class InfoActivityRecordsBean implements MultiItemEntity {

        /**
         * The id and flag fields are ints and read 0 when never set, which cannot be told apart
         * from a real 0.
         */
        private int activity_id;
        private String activity_mes;
        /**
         * The time fields here (gmt_modify, record_time and gmt_create) are kept as strings and
         * never parsed, so their format is whatever was stored.
         */
        private String gmt_modify;
        private int record_id;
        private String record_time;
        /**
         * due_count is its own number; nothing compares it with the sizes of attendance or
         * Absentee.
         */
        private int due_count;
        /**
         * is_delete is only stored; no accessor here hides or filters an entry because of it.
         */
        private int is_delete;
        private String record_addr;
        private List<String> activityImgPaths;
        private List<String> attendance;
        /**
         * The field name starts with a capital letter while its accessors are getAbsentee and
         * setAbsentee.
         */
        private List<String> Absentee;
        private List<RecordFilesBean> recordFiles;

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        private String gmt_create;

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public String getNoter() {
            return noter;
        }

        public void setNoter(String noter) {
            this.noter = noter;
        }

        private String leader;
        private String noter;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        private String unitName;

        public String getRecorder_id() {
            return recorder_id;
        }

        public void setRecorder_id(String recorder_id) {
            this.recorder_id = recorder_id;
        }

        private String recorder_id;

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getActivity_mes() {
            return activity_mes;
        }

        public void setActivity_mes(String activity_mes) {
            this.activity_mes = activity_mes;
        }

        public int getActivity_tag_id() {
            return activity_tag_id;
        }

        public void setActivity_tag_id(int activity_tag_id) {
            this.activity_tag_id = activity_tag_id;
        }

        private int activity_tag_id;

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        private String speaker;

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getGmt_modify() {
            return gmt_modify;
        }

        public void setGmt_modify(String gmt_modify) {
            this.gmt_modify = gmt_modify;
        }

        public int getDue_count() {
            return due_count;
        }

        public void setDue_count(int due_count) {
            this.due_count = due_count;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getActivity_tag_name() {
            return activity_tag_name;
        }

        public void setActivity_tag_name(String activity_tag_name) {
            this.activity_tag_name = activity_tag_name;
        }

        private String activity_tag_name;

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        private String activity_title;
        private String hoster;

        public String getHoster() {
            return hoster;
        }

        public void setHoster(String hoster) {
            this.hoster = hoster;
        }

        public String getRecord_addr() {
            return record_addr;
        }

        public void setRecord_addr(String record_addr) {
            this.record_addr = record_addr;
        }

        public List<RecordFilesBean> getRecordFiles() {
            return recordFiles;
        }

        public void setRecordFiles(List<RecordFilesBean> recordFiles) {
            this.recordFiles = recordFiles;
        }

        public List<String> getAbsentee() {
            return Absentee;
        }

        public void setAbsentee(List<String> absentee) {
            // The parameter differs from the field only by the case of its first letter, so the
            // assignment reaches the field without this.
            Absentee = absentee;
        }

        public List<String> getActivityImgPaths() {
            return activityImgPaths;
        }

        public void setActivityImgPaths(List<String> activityImgPaths) {
            this.activityImgPaths = activityImgPaths;
        }

        public List<String> getAttendance() {
            return attendance;
        }

        public void setAttendance(List<String> attendance) {
            this.attendance = attendance;
        }

        /**
         * Returns 2 for every instance, whatever its fields hold, so all these entries share one
         * view type in a multi-item adapter.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        /**
         * Describes one attached file: a name, a size held as a double, and a key string; no unit
         * for the size is fixed here.
         */
        public static class RecordFilesBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            private double file_size;
            private String key;

            public double getFile_size() {
                return file_size;
            }

            public void setFile_size(double file_size) {
                this.file_size = file_size;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
