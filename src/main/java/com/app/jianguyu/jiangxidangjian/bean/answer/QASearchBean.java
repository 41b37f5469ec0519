/*
 * Wraps search results as one list of SearchAnswerBean rows, with no total or cursor.
 */
package com.app.jianguyu.jiangxidangjian.bean.answer;

import java.util.List;

public class QASearchBean {

    private List<SearchAnswerBean> list;

    public List<SearchAnswerBean> getList() {
        return list;
    }
}
