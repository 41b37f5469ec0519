/*
 * Models one in-app message and chooses the list row layout that shows it. getItemType reads the
 * module string in messageType first, then the msgType or pubType entry of the news map, and
 * returns one of five int view types that the multi-item adapter uses to pick a layout. The class
 * is also Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in
 * the same order.
 */
package com.app.jianguyu.jiangxidangjian.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.Map;

public class Message implements Parcelable, MultiItemEntity {
    /**
     * View-type codes returned by getItemType, numbered 0 to 4; adapter layouts must be registered
     * under the same numbers.
     */
    public static final int NEWS_OR_QA_PIC_TYPE = 0;
    public static final int NEWS_OR_QA_VIDEO_TYPE = 1;
    public static final int NEWS_OR_QA_TEXT_TO_PIC_TYPE = 2;
    public static final int SYSTEM_ONLY_SHOW_TYPE = 3;//纯显示的消息类型
    public static final int QA_INVITE_TYPE = 4;//邀请解答

    /**
     * Values of messageType; only QUESTION_ANS_MODULE and FRIEND_CIRCLE_MODULE among these have
     * their own branch in getItemType.
     */
    public static final String REPLACEMENT_MODULE = "replacement";
    public static final String ACTIVITY_MODULE = "activity";//两学一做活动
    public static final String EXAMINE_MODULE = "examine";//信访检查
    public static final String JYXIANCE_MODULE = "jyxiance";
    public static final String TASK_MODULE = "task";//任务
    public static final String QUESTION_ANS_MODULE = "questionans";//群众问答消息
    public static final String FRIEND_CIRCLE_MODULE = "friendCircle";//友邻圈

    //内容类型
    public static final String ANSWERQUESTION_TYPE = "answerType";//问题解答
    /**
     * Values of the msgType key in news; WENKU_MODULE, listed among them, is compared against
     * messageType instead.
     */
    public static final String SUPPORTANSWER_TYPE = "supportAnswer";//答案获得点赞
    public static final String SUPPORTCOMMENT_TYPE = "supportComment";//评论获得点赞
    public static final String INVITEANSWER_TYPE = "inviteAnswer";//邀请回答提问
    public static final String REVIEWANSWER_TYPE = "reviewAnswer";//审核解答
    public static final String REVIEWQUESTION_TYPE = "reviewQuestion";//审核提问
    public static final String COMMITANSWER_TYPE = "commitAnswer";//提交解答
    public static final String WENKU_MODULE = "wenku";//文库模块
    public static final String REVIEWDOCUMENT_TYPE = "reviewDocument";//审核文档
    public static final String COLLECTIONQUESTION_TYPE = "collectionQuestion";//收藏问题
    public static final String CIRCLECOMMENT_TYPE = "comment";//友邻圈评论
    public static final String CIRCLETHUMBS_TYPE = "thumbs";//友邻圈点赞

    private String id;
    private String messageType;
    /**
     * getItemType and writeToParcel both dereference this map, so it must be set before either is
     * called.
     */
    private Map<String,String> news;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Map<String, String> getNews() {
        return news;
    }

    public void setNews(Map news) {
        this.news = news;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getItemType() {
        // Worked cases: answerType gives 0, supportAnswer gives 2 and reviewQuestion gives 3; any
        // other msgType here, such as inviteAnswer, falls through to the check below and gives 4.
        if (QUESTION_ANS_MODULE.equals(messageType)) {
            String msgType = news.get("msgType");
            if (ANSWERQUESTION_TYPE.equals(msgType) || COMMITANSWER_TYPE.equals(msgType) || COLLECTIONQUESTION_TYPE.equals(msgType)) {
                return NEWS_OR_QA_PIC_TYPE;
            } else if (SUPPORTANSWER_TYPE.equals(msgType) || SUPPORTCOMMENT_TYPE.equals(msgType)) {
                return NEWS_OR_QA_TEXT_TO_PIC_TYPE;
            } else if (REVIEWQUESTION_TYPE.equals(msgType) || REVIEWANSWER_TYPE.equals(msgType)) {
                return SYSTEM_ONLY_SHOW_TYPE;
            }
        } else if (WENKU_MODULE.equals(messageType)) {
            String msgType = news.get("msgType");
            if (REVIEWDOCUMENT_TYPE.equals(msgType)) {
                return SYSTEM_ONLY_SHOW_TYPE;
            }
        } else if (FRIEND_CIRCLE_MODULE.equals(messageType)){
            String pubType = news.get("pubType");
            if ("1".equals(pubType))    //图文
                return 0;
            else if ("2".equals(pubType))   //视频
                return 1;
            else
                return 0;
        }
        // This check is reached by every module except friendCircle whose branch did not return.
        // inviteAnswer gives 4, and anything else, including an unknown module, gives 3.
        if (INVITEANSWER_TYPE.equals(news.get("msgType"))){
            return QA_INVITE_TYPE;
        }
        return SYSTEM_ONLY_SHOW_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.messageType);
        // The map is written as its size followed by key/value pairs, and the Parcel constructor
        // reads the size first to know how many pairs to take.
        dest.writeInt(this.news.size());
        for (Map.Entry<String, String> entry : this.news.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.userId);
    }

    public Message() {
    }

    protected Message(Parcel in) {
        this.id = in.readString();
        this.messageType = in.readString();
        int newsSize = in.readInt();
        // The map is rebuilt as a HashMap sized from the count, so the entries come back but the
        // original map type and iteration order may not.
        this.news = new HashMap<>(newsSize);
        for (int i = 0; i < newsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.news.put(key, value);
        }
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
