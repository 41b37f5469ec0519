/*
 * Describes a collected document in two layers: an outer record with its own id, the user id, a
 * read time and a delete flag, and a nested InfoDocumentBean holding the document's own metadata.
 * Only the nested class implements Parcelable, so an InfoDocumentBean can be written to an Android
 * Parcel and rebuilt through its CREATOR, while the outer record holds it by reference and has no
 * parcel support of its own. The nested writeToParcel and Parcel constructor handle twenty-one
 * values in one matching order, which is the rule to keep when adding a field.
 */
package com.app.jianguyu.jiangxidangjian.bean.collect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Describe: 收藏的文档数据bean
 */

public class FavDocumentInfo {

    private String id;
    /**
     * Null until set; getInfoDocument returns this same object, so callers that change it change
     * this record.
     */
    private InfoDocumentBean infoDocument;
    private String userId;
    /**
     * A primitive long, so an unset read time is 0 rather than null.
     */
    private long readTime;
    /**
     * An int flag with no check; the nested bean keeps its own separate isDelete.
     */
    private int isDelete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoDocumentBean getInfoDocument() {
        return infoDocument;
    }

    public void setInfoDocument(InfoDocumentBean infoDocument) {
        this.infoDocument = infoDocument;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Parcelable on its own, so it can be passed through a Parcel without the outer record.
     */
    public static class InfoDocumentBean implements Parcelable{

        private String id;
        private String createUserId;
        /**
         * A primitive long, so it reads 0 until set and can never be null.
         */
        private long createTime;
        private String fileName;
        /**
         * Spelled mineType; the accessors keep that spelling, so name-based mapping must match it.
         */
        private String mineType;
        /**
         * A String, not a number, so any size arithmetic needs parsing first.
         */
        private String fileSize;
        private int readCount;
        private int collectionCount;
        private int downloadCount;
        private int recommendScore;
        private String url;
        private int importType;
        private int visibleType;
        private int isPublished;
        private int operatingType;
        private String checkReason;
        private int isDelete;
        private int source;
        /**
         * A float with no range check; any value set is stored and parcelled unchanged.
         */
        private float readProcess;
        /**
         * Both arrays are stored and returned by reference, and either may be null.
         */
        private String [] shareUsers;
        private String [] categories;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getMineType() {
            return mineType;
        }

        public void setMineType(String mineType) {
            this.mineType = mineType;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public int getRecommendScore() {
            return recommendScore;
        }

        public void setRecommendScore(int recommendScore) {
            this.recommendScore = recommendScore;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getImportType() {
            return importType;
        }

        public void setImportType(int importType) {
            this.importType = importType;
        }

        public int getVisibleType() {
            return visibleType;
        }

        public void setVisibleType(int visibleType) {
            this.visibleType = visibleType;
        }

        public int getIsPublished() {
            return isPublished;
        }

        public void setIsPublished(int isPublished) {
            this.isPublished = isPublished;
        }

        public int getOperatingType() {
            return operatingType;
        }

        public void setOperatingType(int operatingType) {
            this.operatingType = operatingType;
        }

        public String getCheckReason() {
            return checkReason;
        }

        public void setCheckReason(String checkReason) {
            this.checkReason = checkReason;
        }

        /**
         * Returns the stored array itself, so writing into it alters this bean.
         */
        public String []  getShareUsers() {
            return shareUsers;
        }

        public void setShareUsers(String []  shareUsers) {
            this.shareUsers = shareUsers;
        }

        public String []  getCategories() {
            return categories;
        }

        public void setCategories(String []  categories) {
            this.categories = categories;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public float getReadProcess() {
            return readProcess;
        }

        public void setReadProcess(float readProcess) {
            this.readProcess = readProcess;
        }

        @Override
        public int describeContents() {
            // Returns 0 since only strings, string arrays and numbers are written, no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is not the field order: isDelete, source and readProcess are written
            // after the two arrays, and the Parcel constructor follows this written order, not the
            // declaration order.
            dest.writeString(this.id);
            dest.writeString(this.createUserId);
            dest.writeLong(this.createTime);
            dest.writeString(this.fileName);
            dest.writeString(this.mineType);
            dest.writeString(this.fileSize);
            dest.writeInt(this.readCount);
            dest.writeInt(this.collectionCount);
            dest.writeInt(this.downloadCount);
            dest.writeInt(this.recommendScore);
            dest.writeString(this.url);
            dest.writeInt(this.importType);
            dest.writeInt(this.visibleType);
            dest.writeInt(this.isPublished);
            dest.writeInt(this.operatingType);
            dest.writeString(this.checkReason);
            // writeStringArray also accepts null, and createStringArray then yields null instead
            // of an empty array.
            dest.writeStringArray(this.shareUsers);
            dest.writeStringArray(this.categories);
            dest.writeInt(this.isDelete);
            dest.writeInt(this.source);
            dest.writeFloat(this.readProcess);
        }

        public InfoDocumentBean() {
        }

        /**
         * Reads the twenty-one values in exactly the order writeToParcel wrote them, with the
         * matching read call for each type.
         */
        protected InfoDocumentBean(Parcel in) {
            this.id = in.readString();
            this.createUserId = in.readString();
            this.createTime = in.readLong();
            this.fileName = in.readString();
            this.mineType = in.readString();
            this.fileSize = in.readString();
            this.readCount = in.readInt();
            this.collectionCount = in.readInt();
            this.downloadCount = in.readInt();
            this.recommendScore = in.readInt();
            this.url = in.readString();
            this.importType = in.readInt();
            this.visibleType = in.readInt();
            this.isPublished = in.readInt();
            this.operatingType = in.readInt();
            this.checkReason = in.readString();
            // createStringArray builds new arrays, so the rebuilt bean does not share arrays with
            // the one that was written.
            this.shareUsers = in.createStringArray();
            this.categories = in.createStringArray();
            this.isDelete = in.readInt();
            this.source = in.readInt();
            this.readProcess = in.readFloat();
        }

        /**
         * Creator resolves to Parcelable.Creator because the class implements Parcelable and so
         * inherits its nested types; Android looks up this field by name.
         */
        public static final Creator<InfoDocumentBean> CREATOR = new Creator<InfoDocumentBean>() {
            @Override
            public InfoDocumentBean createFromParcel(Parcel source) {
                return new InfoDocumentBean(source);
            }

            @Override
            public InfoDocumentBean[] newArray(int size) {
                // Allocates an empty array of the asked size; its elements stay null.
                return new InfoDocumentBean[size];
            }
        };
    }
}
