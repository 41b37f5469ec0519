/*
 * Carries a task's full detail (title, content, a unit id and name, the receiving unit's name,
 * creator, state, start and end times, a check flag and attached files) and implements Parcelable
 * so a task can be handed to another screen. writeToParcel writes the eleven strings and then the
 * file list, and the Parcel constructor reads them back in that same order, so the two must always
 * change together. FileInfoBean is Parcelable too and goes in as a typed list, which ties the
 * outer layout to FileInfoBean's own.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * state is the task's state as text (for example "5" or "6"); isCreate is "true" for the creator.
 */
public class WorkTaskDetailBean implements Parcelable {

    private String title;
    private String content;
    private String unitId;
    private String unitName;
    private String receivedUnitName;
    private String createrId;
    private String isCreate;
    private String state;
    private String startTime;
    private String endTime;
    private String checkOrglive;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through the Parcel as
     * null.
     */
    private List<FileInfoBean> fileInfo;

    public WorkTaskDetailBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getReceivedUnitName() {
        return receivedUnitName;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getIsCreate() {
        return isCreate;
    }

    public String getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCheckOrglive() {
        return checkOrglive;
    }

    public List<FileInfoBean> getFileInfo() {
        return fileInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.unitId);
        dest.writeString(this.unitName);
        dest.writeString(this.receivedUnitName);
        dest.writeString(this.createrId);
        dest.writeString(this.isCreate);
        dest.writeString(this.state);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.checkOrglive);
        // Each FileInfoBean writes itself here, so its field order is part of this Parcel layout.
        dest.writeTypedList(this.fileInfo);
    }

    protected WorkTaskDetailBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.unitId = in.readString();
        this.unitName = in.readString();
        this.receivedUnitName = in.readString();
        this.createrId = in.readString();
        this.isCreate = in.readString();
        this.state = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.checkOrglive = in.readString();
        // Must stay last and use FileInfoBean.CREATOR to match the typed list written at the end
        // of writeToParcel; yields an ArrayList, or null if null was written.
        this.fileInfo = in.createTypedArrayList(FileInfoBean.CREATOR);
    }

    /**
     * The platform unparcels a task through this, for example from an Intent extra; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<WorkTaskDetailBean> CREATOR = new Parcelable.Creator<WorkTaskDetailBean>() {
        @Override
        public WorkTaskDetailBean createFromParcel(Parcel source) {
            return new WorkTaskDetailBean(source);
        }

        @Override
        public WorkTaskDetailBean[] newArray(int size) {
            return new WorkTaskDetailBean[size];
        }
    };

    /**
     * One attached file: name, key and size as text. It has setters, so files can be built in code
     * before parceling.
     */
    public static class FileInfoBean implements Parcelable {

        private String name;
        private String key;
        private String fileSize;

        public FileInfoBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order name, key, fileSize must match the Parcel constructor below.
            dest.writeString(this.name);
            dest.writeString(this.key);
            dest.writeString(this.fileSize);
        }

        protected FileInfoBean(Parcel in) {
            this.name = in.readString();
            this.key = in.readString();
            this.fileSize = in.readString();
        }

        /**
         * Needed by createTypedArrayList in the outer class to rebuild each file.
         */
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
}
