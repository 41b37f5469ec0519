// Stand-in for the IM SDK's MsgAttachmentParser (not served): turns the JSON of a custom attachment back
// into the app's attachment object.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
