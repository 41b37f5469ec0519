package com.app.jianguyu.jiangxidangjian.bean.study;

import com.app.jianguyu.jiangxidangjian.bean.IPhoto;

/**
 * A picture of a report. url is the signed address of fileName, filled on the device.
 */
public class ReportDetailBean implements IPhoto {

    private String fileName;
    private String size;
    public String url;

    @Override
    public String getImageUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSize() {
        return size;
    }
}
