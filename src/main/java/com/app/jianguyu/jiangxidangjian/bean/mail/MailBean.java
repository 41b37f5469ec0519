package com.app.jianguyu.jiangxidangjian.bean.mail;

/**
 * One row of a mail folder list.
 */
public class MailBean {
    private int mail_id;
    private String mail_title;
    private String mail_content;
    private String sender;
    private long send_time;

    public int getMail_id() {
        return mail_id;
    }

    public String getMail_title() {
        return mail_title;
    }

    public String getMail_content() {
        return mail_content;
    }

    public String getSender() {
        return sender;
    }

    public long getSend_time() {
        return send_time;
    }
}
