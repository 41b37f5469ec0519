package com.app.jianguyu.jiangxidangjian.bean.map;

import java.util.List;

public class CatchUpLearningBean {

    private List<StudyTimeBean> studyTime;

    public List<StudyTimeBean> getStudyTime() {
        return studyTime;
    }

    public static class StudyTimeBean {

        private String day;
        private int count;
        private int peopleNum;

        public String getDay() {
            return day;
        }

        public int getCount() {
            return count;
        }

        public int getPeopleNum() {
            return peopleNum;
        }
    }
}
