/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.app.jianguyu.jiangxidangjian.bean.party;

public class JoinMemBean {
}
