// Stand-in for the IM SDK's AVChatData (not served): an incoming audio/video call. No call reaches this
// process, so the app only passes it on.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatData implements Serializable {
}
