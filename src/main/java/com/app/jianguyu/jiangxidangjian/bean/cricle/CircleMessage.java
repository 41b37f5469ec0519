/*
 * Holds one circle post with author, content, media keys, shared-link fields, counters, like state
 * and two child lists, and tells a multi-type list which layout to use. Counts, like state and
 * both lists have setters, so they can be changed in place after the object is built. ThumbBean
 * names who liked the post, and ReplyBean is itself a list row, so comments can share an adapter
 * with posts.
 */
package com.app.jianguyu.jiangxidangjian.bean.cricle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A post in the friend circle. pubType is 1 for text or pictures, 2 for a video and 3 for a shared
 * link; getItemType picks the row layout from it (0 pictures, 1 text only, 2 video, 3 link).
 */
public class CircleMessage implements MultiItemEntity {

    private long id;
    private int pubType;
    private String userId;
    private String userName;
    private int userSex;
    private String iconPath;
    private String unitName;
    private String content;
    /**
     * Kept as text; no parsing or formatting happens here.
     */
    private String time;
    private String localAddress;
    private int showType;
    private List<String> picKey;
    private String videoKey;
    private String videoHeadKey;
    private String shareTitle;
    private String sharePicUrl;
    private String shareTargetUrl;
    /**
     * likeNum and replyNum are stored apart from the lists and are never recomputed from them;
     * setThumbsList and setReplyList leave the counts untouched.
     */
    private int likeNum;
    private int replyNum;
    /**
     * A raw int; this class attaches no meaning to its values.
     */
    private int thumbState;
    private List<ThumbBean> thumbsList;
    private List<ReplyBean> replyList;

    @Override
    public int getItemType() {
        // pubType wins over pictures: a video post with picKey filled is still type 2. Any pubType
        // other than 2 or 3, including 1 and 0, falls through to the picture check.
        if (pubType == 2) {
            return 2;
        } else if (pubType == 3) {
            return 3;
        }
        // A null or empty picKey gives 1, text only; e.g. pubType 1 with two keys gives 0.
        return picKey != null && !picKey.isEmpty() ? 0 : 1;
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public int getShowType() {
        return showType;
    }

    public List<String> getPicKey() {
        return picKey;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoHeadKey() {
        return videoHeadKey;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getShareTargetUrl() {
        return shareTargetUrl;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getThumbState() {
        return thumbState;
    }

    public void setThumbState(int thumbState) {
        this.thumbState = thumbState;
    }

    public List<ThumbBean> getThumbsList() {
        return thumbsList;
    }

    public void setThumbsList(List<ThumbBean> thumbsList) {
        this.thumbsList = thumbsList;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * A plain pair of liker id and name, set only through its constructor.
     */
    public static class ThumbBean {

        private String thumbUserId;
        private String thumbUserName;

        public ThumbBean(String thumbUserId, String thumbUserName) {
            this.thumbUserId = thumbUserId;
            this.thumbUserName = thumbUserName;
        }

        public String getThumbUserId() {
            return thumbUserId;
        }

        public String getThumbUserName() {
            return thumbUserName;
        }
    }

    /**
     * A comment on a post (row type 5). answerUserId and answerUserName are set only when it
     * replies to another comment.
     */
    public static class ReplyBean implements MultiItemEntity {

        private String commentId;
        private String circleId;
        private String userId;
        private String userName;
        private String answerUserId;
        private String answerUserName;
        private String content;

        /**
         * Form for a top-level comment: it passes null for both answer fields, so getAnswerUserId
         * returns null for it.
         */
        public ReplyBean(String commentId, String circleId, String userId, String userName, String content) {
            this(commentId, circleId, userId, userName, null, null, content);
        }

        public ReplyBean(String commentId, String circleId, String userId, String userName, String answerUserId, String answerUserName, String content) {
            this.commentId = commentId;
            this.circleId = circleId;
            this.userId = userId;
            this.userName = userName;
            this.answerUserId = answerUserId;
            this.answerUserName = answerUserName;
            this.content = content;
        }

        @Override
        public int getItemType() {
            // The same for every comment, and distinct from the 0 to 3 that CircleMessage returns,
            // so the two never pick the same layout in one list.
            return 5;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAnswerUserId() {
            return answerUserId;
        }

        public String getAnswerUserName() {
            return answerUserName;
        }

        public String getContent() {
            return content;
        }
    }
}
