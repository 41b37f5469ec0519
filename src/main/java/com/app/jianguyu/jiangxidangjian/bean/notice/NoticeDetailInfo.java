/*
 * Holds the details of one notice: title, text, publisher, unit, timing strings, several int flags
 * and a list of attached files, each file a FileListBean with size, key and name. Both classes are
 * getter/setter holders that are also Parcelable. writeToParcel writes every field in a fixed
 * order and the protected Parcel constructor reads them back in exactly that order, so adding,
 * removing or reordering a field means editing both methods together. The file list is written
 * last and read last, after all the scalar fields.
 */
package com.app.jianguyu.jiangxidangjian.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailInfo implements Parcelable {

    private String gmt_create;
    private String create_user_id;
    private String file_name;
    private String path;
    /**
     * These flags are plain ints, not booleans; they pass through writeInt and readInt unchanged,
     * with no range check.
     */
    private int is_effective;
    private int is_message;
    private String user_name;
    private String title;
    private String permission_id;
    private String gmt_publish;
    private int is_delete;
    private String unit_name;
    private int is_range;
    private int is_draft;
    private String id;
    private String text;
    private String gmt_end;
    private String unit_id;

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIs_effective() {
        return is_effective;
    }

    public void setIs_effective(int is_effective) {
        this.is_effective = is_effective;
    }

    public int getIs_message() {
        return is_message;
    }

    public void setIs_message(int is_message) {
        this.is_message = is_message;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    public String getGmt_publish() {
        return gmt_publish;
    }

    public void setGmt_publish(String gmt_publish) {
        this.gmt_publish = gmt_publish;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public int getIs_range() {
        return is_range;
    }

    public void setIs_range(int is_range) {
        this.is_range = is_range;
    }

    public int getIs_draft() {
        return is_draft;
    }

    public void setIs_draft(int is_draft) {
        this.is_draft = is_draft;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGmt_end() {
        return gmt_end;
    }

    public void setGmt_end(String gmt_end) {
        this.gmt_end = gmt_end;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Java allows the field to be declared below its accessors. It is still the last value written
     * by writeToParcel and the last one read by the Parcel constructor.
     */
    private List<FileListBean> fileList;

    /**
     * One attached file, with all three fields held as strings. Its own parcel methods write and
     * read them in the order fileSize, key, name.
     */
    public static class FileListBean implements Parcelable {

        private String fileSize;
        private String key;
        private String name;

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel holds values by position, not by name, so this order must match the
            // FileListBean Parcel constructor.
            dest.writeString(this.fileSize);
            dest.writeString(this.key);
            dest.writeString(this.name);
        }

        public FileListBean() {
        }

        protected FileListBean(Parcel in) {
            this.fileSize = in.readString();
            this.key = in.readString();
            this.name = in.readString();
        }

        /**
         * Lets Android rebuild a FileListBean, which also lets a list of them travel inside a
         * NoticeDetailInfo parcel.
         */
        public static final Parcelable.Creator<FileListBean> CREATOR = new Parcelable.Creator<FileListBean>() {
            @Override
            public FileListBean createFromParcel(Parcel source) {
                return new FileListBean(source);
            }

            @Override
            public FileListBean[] newArray(int size) {
                return new FileListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor. Strings
        // and ints are interleaved, so a shift of one slot would read a string slot as an int.
        dest.writeString(this.gmt_create);
        dest.writeString(this.create_user_id);
        dest.writeString(this.file_name);
        dest.writeString(this.path);
        dest.writeInt(this.is_effective);
        dest.writeInt(this.is_message);
        dest.writeString(this.user_name);
        dest.writeString(this.title);
        dest.writeString(this.permission_id);
        dest.writeString(this.gmt_publish);
        dest.writeInt(this.is_delete);
        dest.writeString(this.unit_name);
        dest.writeInt(this.is_range);
        dest.writeInt(this.is_draft);
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.gmt_end);
        dest.writeString(this.unit_id);
        // writeList writes each FileListBean as a Parcelable value with its class name, and writes
        // a null list as the count -1.
        dest.writeList(this.fileList);
    }

    public NoticeDetailInfo() {
    }

    protected NoticeDetailInfo(Parcel in) {
        this.gmt_create = in.readString();
        this.create_user_id = in.readString();
        this.file_name = in.readString();
        this.path = in.readString();
        this.is_effective = in.readInt();
        this.is_message = in.readInt();
        this.user_name = in.readString();
        this.title = in.readString();
        this.permission_id = in.readString();
        this.gmt_publish = in.readString();
        this.is_delete = in.readInt();
        this.unit_name = in.readString();
        this.is_range = in.readInt();
        this.is_draft = in.readInt();
        this.id = in.readString();
        this.text = in.readString();
        this.gmt_end = in.readString();
        this.unit_id = in.readString();
        // A fresh list is created before readList fills it, so fileList is never null after
        // unparcelling; a list that was null when written comes back empty.
        this.fileList = new ArrayList<FileListBean>();
        // The class loader of FileListBean is passed so readList can find the FileListBean creator
        // when it rebuilds each element.
        in.readList(this.fileList, FileListBean.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a NoticeDetailInfo from a Parcel.
     */
    public static final Parcelable.Creator<NoticeDetailInfo> CREATOR = new Parcelable.Creator<NoticeDetailInfo>() {
        @Override
        public NoticeDetailInfo createFromParcel(Parcel source) {
            return new NoticeDetailInfo(source);
        }

        @Override
        public NoticeDetailInfo[] newArray(int size) {
            return new NoticeDetailInfo[size];
        }
    };
}
