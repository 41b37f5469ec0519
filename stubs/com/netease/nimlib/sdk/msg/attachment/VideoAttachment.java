// Stand-in for the IM SDK's VideoAttachment (not served): the size of a sent video.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment implements MsgAttachment {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("w", width).put("h", height).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
