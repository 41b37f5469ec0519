/*
 * Carries one page of Q&A rows: a long cursor plus a list of entries, each either a question or an
 * answer with its counters and images. An answer row reaches its question through a nested
 * InfoQuestionBean that holds only that question's id and text, so naming the question needs no
 * second lookup.
 */
package com.app.jianguyu.jiangxidangjian.bean.answer;

import java.util.List;

/**
 * One page of a member's questions and answers. askTime is the paging cursor sent back for the next
 * page.
 */
public class AnswerBean {

    /**
     * As a primitive long it is 0, never null, when the reply leaves it out.
     */
    private long askTime;
    private List<DataBean> data;

    public long getAskTime() {
        return askTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * qorA is 1 for a question and 2 for an answer; infoQuestion is the question an answer belongs
     * to.
     */
    public static class DataBean {

        private String id;
        private int qorA;
        private String question;
        private String description;
        private String answer;
        /**
         * All four counters are primitive ints, so a missing value reads as 0 rather than null.
         */
        private int answerCount;
        private int collectionCount;
        private int supportCount;
        private int clickCount;
        /**
         * Unlike the counters, this list can be null when never set, so check it before iterating.
         */
        private List<String> imgPath;
        private InfoQuestionBean infoQuestion;

        public String getId() {
            return id;
        }

        public int getQorA() {
            return qorA;
        }

        public String getQuestion() {
            return question;
        }

        public String getDescription() {
            return description;
        }

        public String getAnswer() {
            return answer;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public List<String> getImgPath() {
            return imgPath;
        }

        public InfoQuestionBean getInfoQuestion() {
            return infoQuestion;
        }
    }

    /**
     * Static and separate from DataBean, holding just enough to identify and title the parent
     * question.
     */
    public static class InfoQuestionBean {

        private String id;
        private String question;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }
    }
}
