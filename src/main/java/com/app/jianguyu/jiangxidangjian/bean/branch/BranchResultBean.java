/*
 * Splits the reply into three lists, each of a different row class, so a multi-type adapter can
 * merge them into one list and pick each row's layout from getItemType. OrginBean and OtherBean
 * carry the same function name, code and tag id; OtherBean adds a count, the only field in the
 * file with a setter.
 */
package com.app.jianguyu.jiangxidangjian.bean.branch;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The branch home: organisation-life, study and other tiles. Each tile is a list row with its own
 * item type (2, 3 and 4).
 */
public class BranchResultBean {

    private List<OrginBean> orgin;
    private List<StudyBean> study;
    private List<OtherBean> other;

    public List<OrginBean> getOrgin() {
        return orgin;
    }

    public List<StudyBean> getStudy() {
        return study;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public static class OrginBean implements MultiItemEntity {

        private String funName;
        private String funCode;
        private int tagId;

        @Override
        public int getItemType() {
            // Fixed per class, not per instance: every OrginBean uses the same layout, and the
            // value must differ from StudyBean's 3 and OtherBean's 4 to keep the rows apart.
            return 2;
        }

        public String getFunName() {
            return funName;
        }

        public String getFunCode() {
            return funCode;
        }

        public int getTagId() {
            return tagId;
        }
    }

    public static class StudyBean implements MultiItemEntity {

        private String id;
        private String name;
        private String channelCode;

        @Override
        public int getItemType() {
            return 3;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getChannelCode() {
            return channelCode;
        }
    }

    public static class OtherBean implements MultiItemEntity {

        private String funName;
        private String funCode;
        private int tagId;
        private int count;

        @Override
        public int getItemType() {
            return 4;
        }

        public String getFunName() {
            return funName;
        }

        public String getFunCode() {
            return funCode;
        }

        public int getTagId() {
            return tagId;
        }

        public int getCount() {
            return count;
        }

        /**
         * Lets callers change the count in place, so redrawing that row shows the new number
         * without a new reply.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
