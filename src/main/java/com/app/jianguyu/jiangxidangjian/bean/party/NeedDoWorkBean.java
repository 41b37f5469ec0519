/*
 * Groups two lists, one of activity entries and one of work entries. Each entry holds a tag id, a
 * function code and name, and two icon URLs. The two nested types have identical fields but remain
 * distinct types, so code that handles both has to treat them separately.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

import java.util.List;

/**
 * The kinds of organisation-life activities and work tasks a member can add to the to-do list.
 */
public class NeedDoWorkBean {

    private List<ActivityListForInsertBean> activityListForInsert;
    private List<WorkListForInsertBean> workListForInsert;

    public List<ActivityListForInsertBean> getActivityListForInsert() {
        return activityListForInsert;
    }

    public List<WorkListForInsertBean> getWorkListForInsert() {
        return workListForInsert;
    }

    public static class ActivityListForInsertBean {

        private int tagId;
        private String funCode;
        private String funName;
        private String iconUrl;
        /**
         * iconUrlDisabled is a second icon URL kept next to iconUrl; the class does not choose
         * between the two.
         */
        private String iconUrlDisabled;

        public int getTagId() {
            return tagId;
        }

        public String getFunCode() {
            return funCode;
        }

        public String getFunName() {
            return funName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIconUrlDisabled() {
            return iconUrlDisabled;
        }
    }

    /**
     * Same shape as ActivityListForInsertBean, but a change to one is not carried over to the
     * other.
     */
    public static class WorkListForInsertBean {

        private int tagId;
        private String funCode;
        private String funName;
        private String iconUrl;
        private String iconUrlDisabled;

        public int getTagId() {
            return tagId;
        }

        public String getFunCode() {
            return funCode;
        }

        public String getFunName() {
            return funName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIconUrlDisabled() {
            return iconUrlDisabled;
        }
    }
}
