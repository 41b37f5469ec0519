package com.app.jianguyu.jiangxidangjian.bean.integral;

public class RedHeartOperatorBean {

    /**
     * isSign and signState are 1 once the member has signed in today.
     */
    public static class UserInfo {

        private String userName;
        private int score;
        private int totalScore;
        private String desc;
        private int isSign;
        private int signState;

        public String getUserName() {
            return userName;
        }

        public int getScore() {
            return score;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public int getSignState() {
            return signState;
        }
    }
}
