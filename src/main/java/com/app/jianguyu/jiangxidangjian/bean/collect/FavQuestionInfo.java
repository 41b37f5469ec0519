/*
 * Wraps a collected question: its own id plus a nested record with type, text, and answer and
 * collection counts. The outer id and infoQuestion.id are separate fields, so the collection entry
 * and the question it points to can be addressed apart.
 */
package com.app.jianguyu.jiangxidangjian.bean.collect;

public class FavQuestionInfo {

    private String id;
    private InfoQuestionBean infoQuestion;

    public String getId() {
        return id;
    }

    public InfoQuestionBean getInfoQuestion() {
        return infoQuestion;
    }

    /**
     * type 2 is a topic, any other type a question.
     */
    public static class InfoQuestionBean {

        private String id;
        private int type;
        private String question;
        private int answerCount;
        private int collectionCount;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getQuestion() {
            return question;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }
    }
}
