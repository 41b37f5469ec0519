/*
 * Turns custom attachment text into typed objects and back. parse reads the type code, classOf
 * picks the class, and Gson fills that class's fields from data. packData, called from
 * CustomAttachment.toJson, writes the same shape.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.extension;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * The app's custom attachments travel as {"type": code, "data": {the attachment's fields}}.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    static final int TYPE_CARD = 1;
    static final int TYPE_NEWS = 2;
    static final int TYPE_FILE = 3;
    static final int TYPE_PIC = 4;
    static final int TYPE_VIDEO = 5;
    static final int TYPE_CALL = 6;
    static final int TYPE_CALL_REPLY = 7;

    /**
     * A single Gson serves both directions; a Gson instance may be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Null for an unknown type or text that is not such JSON.
     */
    @Override
    public MsgAttachment parse(String attach) {
        // A malformed string, a missing or non-numeric type, or data that does not fit the class
        // all throw RuntimeExceptions that are caught below.
        try {
            JsonObject json = new JsonParser().parse(attach).getAsJsonObject();
            Class<? extends CustomAttachment> clazz = classOf(json.get("type").getAsInt());
            // A missing data key gives a null element, for which Gson returns null. For example,
            // type 1 with a data object becomes a CardAttachment, while type 9 maps to no class
            // and returns null.
            return clazz == null ? null : gson.fromJson(json.get("data"), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String packData(int type, CustomAttachment attachment) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        // toJsonTree uses the object's runtime class, so the subclass fields are written, while
        // the transient type field and null fields are left out.
        json.add("data", gson.toJsonTree(attachment));
        return json.toString();
    }

    private static Class<? extends CustomAttachment> classOf(int type) {
        switch (type) {
            case TYPE_CARD:
                return CardAttachment.class;
            case TYPE_NEWS:
                return NewsShareAttachment.class;
            case TYPE_FILE:
                return FileAttachment.class;
            case TYPE_PIC:
                return PicShareAttachment.class;
            case TYPE_VIDEO:
                return VideoShareAttachment.class;
            case TYPE_CALL:
                return CallAttachment.class;
            case TYPE_CALL_REPLY:
                return CallReplyAttachment.class;
            default:
                return null;
        }
    }
}
