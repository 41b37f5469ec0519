/*
 * Event with no fields; its type alone signals a created task.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class TaskCreatedEvent {
}
