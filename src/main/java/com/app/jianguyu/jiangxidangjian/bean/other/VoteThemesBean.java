/*
 * Describes one vote theme: its text, an id, a type number, a minimum and a maximum, and a list of
 * options. Each option in the nested OptionBean carries its own id, text, type, a choose flag and
 * several counts. Everything is plain storage: no method compares the minimum with the maximum or
 * with the number of options, and no count is worked out from the others.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

import java.util.List;

public class VoteThemesBean {


    private String vote_theme;
    private int vote_min;
    private int vote_theme_id;
    private int vote_type;
    private int vote_max;

    /**
     * The setter keeps the list reference it is given and the getter hands back that same list, so
     * edits through either side change this object; it reads null until set.
     */
    private List<OptionBean> options;

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    public String getVote_theme() {
        return vote_theme;
    }

    public void setVote_theme(String vote_theme) {
        this.vote_theme = vote_theme;
    }

    public int getVote_min() {
        return vote_min;
    }

    public void setVote_min(int vote_min) {
        this.vote_min = vote_min;
    }

    public int getVote_theme_id() {
        return vote_theme_id;
    }

    public void setVote_theme_id(int vote_theme_id) {
        this.vote_theme_id = vote_theme_id;
    }

    public int getVote_type() {
        return vote_type;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public int getVote_max() {
        return vote_max;
    }

    public void setVote_max(int vote_max) {
        this.vote_max = vote_max;
    }

    /**
     * The totals here (votedOptionTotal, chooseThisTotal and mesNum) are independent fields, and
     * setting chooseFlag does not change any of them.
     */
    public static class OptionBean {
        private int chooseFlag;
        private int vote_option_id;
        private String vote_option_mes;

        public int getVotedOptionTotal() {
            return votedOptionTotal;
        }

        public void setVotedOptionTotal(int votedOptionTotal) {
            this.votedOptionTotal = votedOptionTotal;
        }

        /**
         * Declared after its accessors, which Java allows; where fields sit in this class has no
         * effect on behaviour.
         */
        private int votedOptionTotal;

        public String getVote_option_mes() {
            return vote_option_mes;
        }

        public void setVote_option_mes(String vote_option_mes) {
            this.vote_option_mes = vote_option_mes;
        }

        public int getChooseFlag() {
            return chooseFlag;
        }

        public void setChooseFlag(int chooseFlag) {
            this.chooseFlag = chooseFlag;
        }

        public int getVote_option_id() {
            return vote_option_id;
        }

        public void setVote_option_id(int vote_option_id) {
            this.vote_option_id = vote_option_id;
        }

        private int vote_option_type;

        public int getVote_option_type() {
            return vote_option_type;
        }

        public void setVote_option_type(int vote_option_type) {
            this.vote_option_type = vote_option_type;
        }

        public int getMesNum() {
            return mesNum;
        }

        public void setMesNum(int mesNum) {
            this.mesNum = mesNum;
        }

        private int mesNum;
        private String vote_mes;

        public String getVote_mes() {
            return vote_mes;
        }

        public void setVote_mes(String vote_mes) {
            this.vote_mes = vote_mes;
        }

        public int getChooseThisTotal() {
            return chooseThisTotal;
        }

        public void setChooseThisTotal(int chooseThisTotal) {
            this.chooseThisTotal = chooseThisTotal;
        }

        private int chooseThisTotal;
    }
}
