package com.app.jianguyu.jiangxidangjian.bean.home;

/**
 * A downloadable H5 module, kept in the local database. fileName is the folder it was unpacked
 * into.
 */
public class Html5Module {

    private long id;
    private String downLoadUrl;
    private String module;
    private int version;
    private String fileName;

    public Html5Module() {
    }

    public Html5Module(long id, String downLoadUrl, String module, int version, String fileName) {
        this.id = id;
        this.downLoadUrl = downLoadUrl;
        this.module = module;
        this.version = version;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
