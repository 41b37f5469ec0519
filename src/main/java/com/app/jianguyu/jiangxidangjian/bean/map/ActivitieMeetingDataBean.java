/*
 * Holds pass and not-pass counts for four categories, dzbwyh, dydh, dxzh and dk, each in its own
 * nested class. The four nested classes have identical fields and accessors but are distinct
 * types. A value of one cannot be passed where another is expected, so code that treats them alike
 * must be repeated for each type. Any category that is not set stays null, so callers must check
 * before reading its counts.
 */
package com.app.jianguyu.jiangxidangjian.bean.map;

public class ActivitieMeetingDataBean {

    private DzbwyhBean dzbwyh;

    private DydhBean dydh;

    private DxzhBean dxzh;

    private DkBean dk;

    public DzbwyhBean getDzbwyh() {
        return dzbwyh;
    }

    public void setDzbwyh(DzbwyhBean dzbwyh) {
        this.dzbwyh = dzbwyh;
    }

    public DxzhBean getDxzh() {
        return dxzh;
    }

    public void setDxzh(DxzhBean dxzh) {
        this.dxzh = dxzh;
    }

    public DydhBean getDydh() {
        return dydh;
    }

    public void setDydh(DydhBean dydh) {
        this.dydh = dydh;
    }

    public DkBean getDk() {
        return dk;
    }

    public void setDk(DkBean dk) {
        this.dk = dk;
    }

    /**
     * passCount and notPassCount are independent ints and no total is stored, so a caller wanting
     * one must add them: for example, 3 passed and 1 not passed give 4. Both read 0 when unset.
     */
    public static class DzbwyhBean {
        private int passCount;
        private int notPassCount;

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        public int getNotPassCount() {
            return notPassCount;
        }

        public void setNotPassCount(int notPassCount) {
            this.notPassCount = notPassCount;
        }
    }

    /**
     * Same shape as DzbwyhBean, but a separate type.
     */
    public static class DydhBean {
        private int passCount;
        private int notPassCount;

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        public int getNotPassCount() {
            return notPassCount;
        }

        public void setNotPassCount(int notPassCount) {
            this.notPassCount = notPassCount;
        }
    }

    public static class DxzhBean {
        private int passCount;
        private int notPassCount;

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        public int getNotPassCount() {
            return notPassCount;
        }

        public void setNotPassCount(int notPassCount) {
            this.notPassCount = notPassCount;
        }
    }

    public static class DkBean {
        private int passCount;
        private int notPassCount;

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        public int getNotPassCount() {
            return notPassCount;
        }

        public void setNotPassCount(int notPassCount) {
            this.notPassCount = notPassCount;
        }
    }
}
