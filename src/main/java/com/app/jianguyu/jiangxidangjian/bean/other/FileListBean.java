/*
 * Holds one entry of a document list: a title, an integer level, a numeric id next to a separate
 * string number, the creator and unit names, and a send time. Each getter returns its field
 * unchanged and each setter overwrites it with no checks; unset strings read null and unset ints
 * read 0.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

public class FileListBean {


    private String title;

    private int level;

    private int Senddocument_id;

    private String Senddocument_no;

    private String creator_user;

    private String unit_name;

    /**
     * The send time is stored as text and never parsed here, so its format is whatever the setter
     * was given.
     */
    private String send_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSenddocument_id() {
        return Senddocument_id;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without needing this.
     */
    public void setSenddocument_id(int senddocument_id) {
        Senddocument_id = senddocument_id;
    }

    public String getSenddocument_no() {
        return Senddocument_no;
    }

    public void setSenddocument_no(String senddocument_no) {
        Senddocument_no = senddocument_no;
    }

    public String getCreator_user() {
        return creator_user;
    }

    public void setCreator_user(String creator_user) {
        this.creator_user = creator_user;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
