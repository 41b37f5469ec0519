/*
 * Event with no fields; its type alone signals a login to subscribers.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class LoginEvent {
}
