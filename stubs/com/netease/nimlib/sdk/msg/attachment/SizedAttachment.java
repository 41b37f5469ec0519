// Part of the IM SDK stand-in: what the image and video attachments share, the size of the sent
// picture or film.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

abstract class SizedAttachment implements MsgAttachment {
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
