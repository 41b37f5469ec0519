package com.app.jianguyu.jiangxidangjian.event;

/**
 * Posted after a like, comment or delete changed a circle post.
 */
public class CircleChangedEvent {
}
