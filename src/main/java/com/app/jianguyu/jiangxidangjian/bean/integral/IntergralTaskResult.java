/*
 * Splits tasks into two lists, ontask and offtask, of IntegralTaskBean. It also adds
 * IntegralTaskTitle, a heading item for a list that mixes item types. Both lists stay null until
 * they are set.
 */
package com.app.jianguyu.jiangxidangjian.bean.integral;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IntergralTaskResult {

    private List<IntegralTaskBean> ontask;
    private List<IntegralTaskBean> offtask;

    public List<IntegralTaskBean> getOntask() {
        return ontask;
    }

    public void setOntask(List<IntegralTaskBean> ontask) {
        this.ontask = ontask;
    }

    public List<IntegralTaskBean> getOfftask() {
        return offtask;
    }

    public void setOfftask(List<IntegralTaskBean> offtask) {
        this.offtask = offtask;
    }

    public static class IntegralTaskTitle implements MultiItemEntity {
        private int    drawIcon;
        /**
         * Public as well as exposed through getTitle and setTitle, so a direct write and the
         * setter change the same value.
         */
        public  String title;

        public IntegralTaskTitle(String title, int drawIcon) {
            this.title = title;
            this.drawIcon = drawIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDrawIcon() {
            return drawIcon;
        }

        public void setDrawIcon(int drawIcon) {
            this.drawIcon = drawIcon;
        }

        @Override
        public int getItemType() {
            // Fixed at 1 for every title, so a multi-type adapter always routes headings to the
            // view type registered for 1.
            return 1;
        }
    }
}
