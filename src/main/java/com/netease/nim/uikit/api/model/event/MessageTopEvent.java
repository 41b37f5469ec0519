package com.netease.nim.uikit.api.model.event;

/**
 * 置顶修改的事件
 */

public class MessageTopEvent {
}
