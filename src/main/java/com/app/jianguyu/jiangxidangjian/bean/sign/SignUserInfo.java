/*
 * Holds a sign-in roster: total, signed and unsigned counts plus one entry per user with name,
 * state, ids, location, icon, post, role, flow kind and unit name. The counts are stored as sent
 * and are not recomputed from the list, so signedCount + unSignedCount need not equal total or the
 * list size.
 */
package com.app.jianguyu.jiangxidangjian.bean.sign;

import java.util.List;

public class SignUserInfo {

    /**
     * total : 3
     * signedCount : 1
     * unSignedCount : 2
     * list : [{"userName":"GrzdQqPOVU","signState":0,"userId":"1","unit_id":"5","address":"菜鸟驿站","userIcon":"IGRUIOl2c2"}]
     */

    private int total;
    private int signedCount;
    private int unSignedCount;
    /**
     * Null until set; the counts above keep their values even when it is null or empty.
     */
    private List<SignUserInfoBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public int getUnSignedCount() {
        return unSignedCount;
    }

    public void setUnSignedCount(int unSignedCount) {
        this.unSignedCount = unSignedCount;
    }

    public List<SignUserInfoBean> getList() {
        return list;
    }

    public void setList(List<SignUserInfoBean> list) {
        this.list = list;
    }

    /**
     * Static nested type, so entries can be built on their own without a SignUserInfo.
     */
    public static class SignUserInfoBean {
        /**
         * userName : GrzdQqPOVU
         * signState : 0
         * userId : 1
         * unit_id : 5
         * address : 菜鸟驿站
         * userIcon : IGRUIOl2c2
         */

        private String userName;
        //0:未签到,1:已签到,4:下线党员未签到(白),5:下线党员已签到(粉),6:临时党员未签到(白),7:临时党员已签到(粉)
        private int signState;
        /**
         * userId and unit_id are Strings even when they hold digits, so compare them with equals,
         * not ==; unit_id keeps its snake_case name to match the sample key.
         */
        private String userId;
        private String unit_id;
        private String address;//位置信息
        private String userIcon;//图标地址
        /**
         * postName, roleName, unitName and isFlow are absent from the sample above, so when a
         * payload omits them the Strings stay null and isFlow stays 0.
         */
        private String postName; // 岗位名称
        private String roleName; // 角色名称
        /**
         * signState and isFlow are stored independently; nothing here checks that a state such as
         * 4 or 5 goes with a matching isFlow.
         */
        private int isFlow;//是否是下线党员(0:否,1:是,2:流入党员,3:临时党员)
        private String unitName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getIsFlow() {
            return isFlow;
        }

        public void setIsFlow(int isFlow) {
            this.isFlow = isFlow;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getSignState() {
            return signState;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }
    }
}
