/*
 * Carries one boolean, noticeCome, which is set at construction and can be changed later through
 * its setter.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

public class NoticeCome {
    private boolean noticeCome;

    public NoticeCome(boolean noticeCome) {
        this.noticeCome = noticeCome;
    }

    public boolean isNoticeCome() {
        return noticeCome;
    }

    public void setNoticeCome(boolean noticeCome) {
        this.noticeCome = noticeCome;
    }
}
