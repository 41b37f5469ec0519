// Stand-in for the IM SDK's MsgAttachment (not served): a message payload that can be written as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
