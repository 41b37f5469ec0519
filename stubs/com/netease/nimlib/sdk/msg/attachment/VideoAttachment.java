// Stand-in for the IM SDK's VideoAttachment (not served): the size of a sent video.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends SizedAttachment {
}
