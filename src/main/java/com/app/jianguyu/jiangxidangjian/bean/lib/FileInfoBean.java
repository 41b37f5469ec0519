package com.app.jianguyu.jiangxidangjian.bean.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A library document to share: its name, size in KB, type (the file suffix), download url and
 * document id.
 */
public class FileInfoBean implements Parcelable {

    private String fileName;
    private String fileSize;
    private String fileType;
    private String fileUrl;
    private String docId;

    public FileInfoBean() {
    }

    public FileInfoBean(String fileName, String fileSize, String fileType, String fileUrl, String docId) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.fileSize);
        dest.writeString(this.fileType);
        dest.writeString(this.fileUrl);
        dest.writeString(this.docId);
    }

    protected FileInfoBean(Parcel in) {
        this.fileName = in.readString();
        this.fileSize = in.readString();
        this.fileType = in.readString();
        this.fileUrl = in.readString();
        this.docId = in.readString();
    }

    public static final Parcelable.Creator<FileInfoBean> CREATOR = new Parcelable.Creator<FileInfoBean>() {
        @Override
        public FileInfoBean createFromParcel(Parcel source) {
            return new FileInfoBean(source);
        }

        @Override
        public FileInfoBean[] newArray(int size) {
            return new FileInfoBean[size];
        }
    };
}
