package com.app.jianguyu.jiangxidangjian.bean.mail;

public class MailBean {

    private int mail_id;

    public int getMail_id() {
        return mail_id;
    }
}
