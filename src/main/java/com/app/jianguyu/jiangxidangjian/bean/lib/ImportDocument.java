package com.app.jianguyu.jiangxidangjian.bean.lib;

/**
 * A document imported into the library. importType tells how it came in (2 from the reader, 3 from
 * voice input).
 */
public class ImportDocument {

    private String fileName;
    private String mineType;
    private double fileSize;
    private String url;
    private int visibleType;
    private int importType;
    private int appDownload;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }

    public void setImportType(int importType) {
        this.importType = importType;
    }

    public void setAppDownload(int appDownload) {
        this.appDownload = appDownload;
    }
}
