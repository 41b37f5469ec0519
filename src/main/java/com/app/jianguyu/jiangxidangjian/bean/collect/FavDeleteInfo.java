package com.app.jianguyu.jiangxidangjian.bean.collect;

import java.util.List;

/**
 * Request body for deleting collections. category is the collection tab (0 news, 1 questions, 2
 * activities, 3 documents, 4 study); only the list of that kind is filled.
 */
public class FavDeleteInfo {

    private int category;
    private List<String> infomationList;
    private List<String> questionIdList;
    private List<String> activityIdList;
    private List<String> documentIdList;
    private List<String> studyIdList;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setInfomationList(List<String> infomationList) {
        this.infomationList = infomationList;
    }

    public void setQuestionIdList(List<String> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public void setActivityIdList(List<String> activityIdList) {
        this.activityIdList = activityIdList;
    }

    public void setDocumentIdList(List<String> documentIdList) {
        this.documentIdList = documentIdList;
    }

    public void setStudyIdList(List<String> studyIdList) {
        this.studyIdList = studyIdList;
    }
}
