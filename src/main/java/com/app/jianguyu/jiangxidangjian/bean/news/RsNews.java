/*
 * Carries one news article for a multi-type list and lets it pass between Android components
 * through a Parcel. getItemType works out the row kind from video and imgs each time it is called,
 * so setImgs changes the row the item maps to. writeToParcel and the Parcel constructor write and
 * read the twelve fields in the same fixed order.
 */
package com.app.jianguyu.jiangxidangjian.bean.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news item. type 1 marks a pinned item. getItemType picks the row: 1 with a video, 2 with more
 * than one picture (imgs is comma separated), otherwise 0.
 */
public class RsNews implements Parcelable, MultiItemEntity {

    private int id;
    private int channelId;
    /**
     * No setter exists for type, so it keeps whatever value the object was built or unparceled
     * with.
     */
    private int type;
    private String title;
    private String source;
    private String date;
    private String imgs;
    private String video;
    private String poster;
    private String uri;
    private int clickCount;
    private int commentCount;

    public RsNews() {
    }

    @Override
    public int getItemType() {
        // A video wins over pictures: a non-empty video returns 1 even when imgs lists several
        // pictures. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(video)) {
            return 1;
        }
        // Example: imgs "a.jpg,b.jpg" splits into 2 parts and gives 2, while "a.jpg" gives 1 part
        // and so 0, as does null. String.split drops trailing empty strings, so "a.jpg," also
        // counts as one part and yields 0.
        return imgs != null && imgs.split(",").length > 1 ? 2 : 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getVideo() {
        return video;
    }

    public String getPoster() {
        return poster;
    }

    public String getUri() {
        return uri;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write lines up with one read in RsNews(Parcel); a new field has to go in at the
        // same position in both.
        dest.writeInt(this.id);
        dest.writeInt(this.channelId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.date);
        dest.writeString(this.imgs);
        dest.writeString(this.video);
        dest.writeString(this.poster);
        dest.writeString(this.uri);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.commentCount);
    }

    protected RsNews(Parcel in) {
        this.id = in.readInt();
        this.channelId = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.source = in.readString();
        this.date = in.readString();
        this.imgs = in.readString();
        this.video = in.readString();
        this.poster = in.readString();
        this.uri = in.readString();
        this.clickCount = in.readInt();
        this.commentCount = in.readInt();
    }

    public static final Parcelable.Creator<RsNews> CREATOR = new Parcelable.Creator<RsNews>() {
        @Override
        public RsNews createFromParcel(Parcel source) {
            return new RsNews(source);
        }

        @Override
        public RsNews[] newArray(int size) {
            return new RsNews[size];
        }
    };
}
