/*
 * Records a visited page's URL, title, type, time and channel id. Every field has a setter, but
 * only url can be read back through a getter.
 */
package com.app.jianguyu.jiangxidangjian.bean.other;

/**
 * A web page in the browsing history.
 */
public class WebCollectRecord {

    private String url;
    private String title;
    private String type;
    private String time;
    private int channelId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
