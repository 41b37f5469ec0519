/*
 * Carries one rolling message entry as seven fields with getters and setters and no logic between
 * them. message_type and show_times are ints, so an unset value reads 0 rather than null.
 * message_id, message_link, message_title, message_pic and message_text are strings that stay null
 * until they are set.
 */
package com.app.jianguyu.jiangxidangjian.bean.home;

public class RollDataBean {

    private String message_id;
    private String message_link;
    private String message_title;
    private String message_pic;
    /**
     * Kept as an int, so a caller that switches on it sees 0 for an entry that never had a type
     * assigned.
     */
    private int    message_type;
    private String message_text;
    private int    show_times;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public int getShow_times() {
        return show_times;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public String getMessage_link() {
        return message_link;
    }

    public void setMessage_link(String message_link) {
        this.message_link = message_link;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_pic() {
        return message_pic;
    }

    public void setMessage_pic(String message_pic) {
        this.message_pic = message_pic;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage_text() {
        return message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }
}
