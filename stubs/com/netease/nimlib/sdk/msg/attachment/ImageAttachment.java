// Stand-in for the IM SDK's ImageAttachment (not served): the size of a sent image.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends SizedAttachment {
}
